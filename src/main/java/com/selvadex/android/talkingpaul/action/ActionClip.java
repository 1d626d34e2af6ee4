/*
 * Describes one clip of an action group: a frame range given by start frame and duration, a repeat
 * count, and sound groups that nextSound walks through in order.
 */
package com.selvadex.android.talkingpaul.action;

import java.util.ArrayList;

public class ActionClip {
	String name;
	ArrayList sounds;
	int startFrame;
	int duration;
	int repeatTimes;
	private int soundIndex = -1;

	public ActionClip(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setStartFrame(int frame) {
		startFrame = frame;
	}

	public void setSounds(ArrayList sounds) {
		this.sounds = sounds;
	}

	public int getStartFrame() {
		return startFrame;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	public void setRepeatTimes(int times) {
		repeatTimes = times;
	}

	public int getRepeatTimes() {
		return repeatTimes;
	}

	public boolean hasSounds() {
		return sounds != null && sounds.size() > 0;
	}

	/**
	 * Advances round-robin over the sound groups and picks a random name from the chosen group.
	 * With three groups, successive calls use groups 0, 1, 2, then 0 again. Returns null when
	 * there are no groups.
	 */
	public String nextSound() {
		String soundName = null;
		if (sounds != null && sounds.size() > 0) {
			soundIndex++;
			if (soundIndex >= sounds.size()) {
				soundIndex = 0;
			}

			SoundGroup soundGroup = (SoundGroup) sounds.get(soundIndex);
			soundName = soundGroup.pickRandomSound();
		}
		return soundName;
	}

	public void resetSoundIndex() {
		soundIndex = -1;
	}
}
