/*
 * Holds a list of sound names and returns one picked at random.
 */
package com.selvadex.android.talkingpaul.action;

import java.util.ArrayList;

public class SoundGroup {
	private boolean randomEnabled;
	private ArrayList sounds;

	/**
	 * Returns null for a missing or empty list; otherwise RandomUtil picks the index.
	 */
	public String pickRandomSound() {
		if (sounds != null && sounds.size() > 0) {
			int index = RandomUtil.nextIndex(sounds.size());
			return (String) sounds.get(index);
		} else {
			return null;
		}
	}

	public void setSounds(ArrayList soundList) {
		sounds = soundList;
	}

	public void setRandomEnabled(boolean enabled) {
		randomEnabled = enabled;
	}
}
