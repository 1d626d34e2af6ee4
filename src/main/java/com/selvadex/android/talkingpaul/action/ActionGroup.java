/*
 * Plays an ordered list of clips frame by frame: advanceFrame moves a frame counter through each
 * clip's duration and repeat count, then on to the next clip. switchClip resets that counter and
 * notifies the ActionListener, and drawFrame decodes the frame for the current position.
 * ActionPlayer calls advanceFrame, shouldPlaySound and drawFrame each frame, and calls reset when
 * it leaves the group.
 */
package com.selvadex.android.talkingpaul.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selvadex.android.talkingpaul.action.decoder.VideoFrameDecoder;
import com.selvadex.android.talkingpaul.gesture.GestureEvent;

import java.util.ArrayList;

public class ActionGroup {
	protected int frameIndex;
	protected ArrayList clips = new ArrayList();
	protected int repeatCount = 1;
	private String name;
	private int groupId;
	private ActionClip currentClip;
	private ActionListener listener;
	private boolean ready = true;
	private boolean interruptible = false;

	public ActionGroup(String name, int groupId) {
		this.name = name;
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}

	public Bitmap drawFrame(Context context, Bitmap bitmap,
			VideoFrameDecoder frameDecoder) {
		if (bitmap != null && frameDecoder != null) {
			// At a clip's first frame the decoder seeks to the clip's start, and later frames
			// decode sequentially from there, so frames have to be drawn in order.
			if (frameIndex == 0) {
				frameDecoder.seekToFrame(currentClip.getStartFrame());
			}

			bitmap.eraseColor(0);
			frameDecoder.decodeFrame(bitmap);
		} else {
			bitmap = null;
		}
		return bitmap;
	}

	protected ActionClip findClipByName(String name) {
		ActionClip clip = null;
		if (!TextUtils.isEmpty(name)) {
			for (int i = 0; i < clips.size(); i++) {
				ActionClip candidate = (ActionClip) clips.get(i);
				if (name.equals(candidate.getName())) {
					clip = candidate;
					break;
				}
			}
		}
		return clip;
	}

	public synchronized void onEvent(GestureEvent event) {

	}

	public void addClip(ActionClip clip) {
		clips.add(clip);
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	public boolean isIdle() {
		// True whenever ready is set. When not ready, it is true only while no clip is playing, so
		// a not-ready group stops counting as idle once it starts.
		return !ready && currentClip == null ? true : ready;
	}

	/**
	 * Returns the clip after the given one, or null at the end of the list. A clip that is not in
	 * the list gives index -1 and so yields the first clip.
	 */
	protected ActionClip nextClip(ActionClip clip) {
		int currentIndex = clips.indexOf(clip);
		int nextIndex = currentIndex + 1;
		ActionClip nextClip = null;

		if (nextIndex < clips.size()) {
			nextClip = (ActionClip) clips.get(nextIndex);
		}

		return nextClip;
	}

	public void setInterruptible(boolean enabled) {
		interruptible = enabled;
	}

	public boolean isInterruptible() {
		return interruptible;
	}

	protected synchronized void switchClip(ActionClip clip) {
		if (listener != null) {
			String prevName = currentClip == null ? null : currentClip.getName();
			listener.onActionChanged(groupId, prevName, clip==null?null:clip.getName());
		}

		if (currentClip != null) {
			currentClip.resetSoundIndex();
		}
		currentClip = clip;
		// Set to -1 so the next increment in advanceFrame lands on frame 0.
		frameIndex = -1;
		repeatCount = 1;
	}

	public int getCurrentDuration() {
		int currentDuration = -1;
		if (currentClip != null) {
			currentDuration = currentClip.getDuration();
		}
		return currentDuration;
	}

	protected ActionClip getFirstClip() {
		// Throws IndexOutOfBoundsException if no clips were added.
		return (ActionClip) clips.get(0);
	}

	public void reset() {
		currentClip = null;
		frameIndex = -1;
		repeatCount = 1;
		listener = null;
	}

	public String getCurrentClipName() {
		String clipName = null;
		if (currentClip != null) {
			clipName = currentClip.getName();
		}
		return clipName;
	}

	public int getFrameIndex() {
		return frameIndex;
	}

	// return -1 if group has finished play
	public int advanceFrame() {
		if (currentClip == null) {
			switchClip(getFirstClip());
		}

		// Worked example: a clip with duration 3 and repeat 2 yields frames 0, 1, 2, 0, 1, 2, and
		// then the next clip starts at 0. After the last clip, currentClip is null and -1 is
		// returned.
		frameIndex++;
		if (frameIndex >= currentClip.getDuration()) {
			if (repeatCount < currentClip.getRepeatTimes()) {
				repeatCount++;
				frameIndex = 0;
			} else {
				ActionClip clip = nextClip(currentClip);
				switchClip(clip);
				frameIndex++;
			}
		}

		if (currentClip == null) {
			frameIndex = -1;
		}

		return frameIndex;
	}

	public boolean shouldPlaySound() {
		boolean shouldPlay = currentClip != null
				&& (frameIndex == 0 && currentClip.hasSounds());
		return shouldPlay;
	}

	public String nextSoundName() {
		String soundName = null;
		if (currentClip != null) {
			soundName = currentClip.nextSound();
		}
		return soundName;
	}
}
