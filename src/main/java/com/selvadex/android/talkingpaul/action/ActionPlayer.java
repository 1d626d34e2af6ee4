/*
 * Drives the character animation: each renderFrame call advances the current ActionGroup and moves
 * to a follow-up group when it finishes. It then draws the frame into a reused bitmap and starts
 * the clip's sound at the first frame. Touch gestures enter through dispatchEvent, are mapped by
 * area and type to a group id, and switch groups once the splash group has finished. Clip changes
 * and group switches are relayed to the registered ActionEventListeners.
 */
package com.selvadex.android.talkingpaul.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.selvadex.android.talkingpaul.action.audio.AudioPlayer;
import com.selvadex.android.talkingpaul.action.decoder.VideoFrameDecoder;
import com.selvadex.android.talkingpaul.action.groups.SplashAction;
import com.selvadex.android.talkingpaul.gesture.GestureEvent;

import java.util.ArrayList;

public class ActionPlayer implements ActionListener {
	private ActionGroup currentGroup;
	/**
	 * Keyed by ActionGroupFactory ids, and filled by setGroups before any switch or release.
	 */
	private SparseArray groups;
	private boolean splashShown = false;
	private Context context;
	private ArrayList listeners = new ArrayList();
	private Bitmap frame;
	private AudioPlayer speech;
	private VideoFrameDecoder frameDecoder;

	public ActionPlayer(Context context, AudioPlayer speech,
			VideoFrameDecoder frameDecoder) {
		this.context = context;
		this.speech = speech;
		this.frameDecoder = frameDecoder;
		currentGroup = new SplashAction("splash",
				ActionGroupFactory.getActionId("splash"));
		// Not ready, so the splash counts as idle only before its first clip begins.
		currentGroup.setReady(false);
	}

	// event type 2 carries direction bits, event type 1 a tap count
	private int resolveGroupId(GestureEvent event) {
		int groupId = -1;
		// Example: direction 3 has both bits set and picks swipe_left unless that group is already
		// playing, in which case it picks swipe_right. A count of 1 gives poke_head, and six or
		// more gives hit_down.
		if (event.getType() == 2) {
			if ((event.getDirection() & 2) != 0
					&& currentGroup.getGroupId() != ActionGroupFactory
							.getActionId("swipe_left")) {
				groupId = ActionGroupFactory.getActionId("swipe_left");
			} else if ((event.getDirection() & 1) != 0
					&& currentGroup.getGroupId() != ActionGroupFactory
							.getActionId("swipe_right")) {
				groupId = ActionGroupFactory.getActionId("swipe_right");
			}
		} else if (event.getType() == 1) {
			if (event.getCount() > 0) {
				if (event.getCount() > 5) {
					groupId = ActionGroupFactory.getActionId("hit_down");
				} else {
					groupId = ActionGroupFactory.getActionId("poke_head");
				}
			}
		}
		return groupId;
	}

	private int resolveSecondaryGroupId(GestureEvent event) {
		// Type 2 gives pet. Type 1 gives fightback when the count is positive and stays pet
		// otherwise. Any other type gives -1.
		int groupId = ActionGroupFactory.getActionId("pet");
		if (event.getType() != 2) {
			if (event.getType() == 1) {
				if (event.getCount() > 0) {
					groupId = ActionGroupFactory.getActionId("fightback");
				}
			} else {
				groupId = -1;
			}
		}
		return groupId;
	}

	private ActionGroup pickGroup() {
		ActionGroup actionGroup = null;
		if (currentGroup != null
				&& currentGroup.getGroupId() == ActionGroupFactory
						.getActionId("splash")) {
			actionGroup = (ActionGroup) groups.get(ActionGroupFactory
					.getActionId("first"));
		} else {
			actionGroup = (ActionGroup) groups.get(ActionGroupFactory
					.getActionId("default"));
		}
		return actionGroup;
	}

	private void beginSpeech() {
		// True only at frame 0 of a clip with sounds, so a sound starts once each time a clip
		// starts or repeats.
		if (currentGroup.shouldPlaySound()) {
			speech.pause();

			speech.play(currentGroup.nextSoundName());
		}
	}

	private void endSpeech() {
		if (currentGroup.shouldPlaySound()) {
			speech.start();
		}
	}

	public ActionGroup getCurrentGroup() {
		return currentGroup;
	}

	public ActionGroup getGroup(int groupId) {
		ActionGroup group = null;
		if (groups != null) {
			group = (ActionGroup) groups.get(groupId);
		}

		return group;
	}

	@Override
	public void onActionChanged(int groupId, String prevActionName,
			String nextActionName) {
		for (int i = 0; i < listeners.size(); i++) {
			ActionEventListener listener = (ActionEventListener) listeners
					.get(i);
			listener.onActionChanged(groupId, prevActionName, nextActionName);
		}
	}

	public synchronized void switchToGroup(int groupId, boolean immediate) {
		if (splashShown) {
			// Non-immediate requests are dropped while the current group is busy; immediate ones,
			// such as from playFirstGroup, cut in.
			if (!immediate && currentGroup != null && !currentGroup.isIdle()) {
				return;
			}

			ActionGroup group = (ActionGroup) groups.get(groupId);

			// Listeners see the outgoing group's position before reset clears it. The target id
			// must exist in groups.
			for (int i = 0; i < listeners.size(); i++) {
				ActionEventListener listener = (ActionEventListener) listeners
						.get(i);
				listener.onFrameAdvanced(currentGroup.getGroupId(),
						currentGroup.getCurrentClipName(),
						currentGroup.getFrameIndex(), group.getGroupId());
			}

			if (currentGroup != null) {
				// reset also drops the old group's listener, so only the current group reports
				// clip changes.
				currentGroup.reset();
			}
			currentGroup = group;
			currentGroup.setListener(this);
		}
	}

	public void setGroups(SparseArray groups) {
		this.groups = groups;
	}

	public void addListener(ActionEventListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void dispatchEvent(GestureEvent event) {
		if (currentGroup != null) {
			// A busy interruptible group receives the gesture itself; otherwise the gesture may
			// select a new group.
			if (currentGroup.isIdle() || !currentGroup.isInterruptible()) {
				int groupId = -1;
				// Only the low four bits of the area are read, and each case is a single bit, so
				// combined bits such as 3 match no case and are ignored.
				switch (event.getArea() & 0xf) {
				case 1:
					groupId = resolveGroupId(event);
					break;
				case 2:
					groupId = resolveSecondaryGroupId(event);
					break;
				case 4:
					if (event.getType() == 1) {
						groupId = ActionGroupFactory.getActionId("poke_foot_left");
					}
					break;
				case 8:
					if (event.getType() == 1) {
						groupId = ActionGroupFactory.getActionId("poke_foot_right");
					}
					break;
				}

				if (groupId != -1) {
					// Repeating the gesture of the current group, when that group is
					// interruptible, hands the event to the group instead of restarting it.
					if (currentGroup.getGroupId() == groupId) {
						if (currentGroup.isInterruptible()) {
							currentGroup.onEvent(event);
							return;
						}
					}
					switchToGroup(groupId, false);
				}
			} else {
				currentGroup.onEvent(event);
			}
		}
	}

	public void setSplashEnabled(boolean enabled) {
		if (currentGroup != null
				&& currentGroup.getGroupId() == ActionGroupFactory
						.getActionId("splash")) {
			SplashAction splashGroup = (SplashAction) currentGroup;
			splashGroup.setRecycleAfterLoop(enabled);
		}
	}

	public synchronized Bitmap renderFrame() {
		if (currentGroup == null) {
			switchToGroup(ActionGroupFactory.getActionId("first"), false);
		}

		// A return of -1 means the group played its last clip. A finished splash is what lets
		// switchToGroup act from then on.
		if (currentGroup.advanceFrame() == -1) {
			if (currentGroup.getGroupId() == ActionGroupFactory
					.getActionId("splash")) {
				splashShown = true;
			}

			ActionGroup group = pickGroup();
			switchToGroup(group.getGroupId(), false);

			// frame index now points to first frame of next clip
			currentGroup.advanceFrame();
		}

		// draw action group layer
		Bitmap bitmap;
		if (currentGroup.getGroupId() == ActionGroupFactory
				.getActionId("splash")) {
			bitmap = currentGroup.drawFrame(context, null, null);
		} else {
			// Allocated once with the decoder's frame size and reused for every later frame until
			// release.
			if (frame == null) {
				frame = Bitmap.createBitmap(frameDecoder.getFrameWidth(),
						frameDecoder.getFrameHeight(), Bitmap.Config.RGB_565);
			}

			beginSpeech();
			frame = currentGroup.drawFrame(context, frame, frameDecoder);
			endSpeech();
			bitmap = frame;
		}

		return bitmap;
	}

	public void playFirstGroup() {
		switchToGroup(ActionGroupFactory.getActionId("first"), true);
	}

	public void release() {
		currentGroup = null;

		if (frame != null && !frame.isRecycled()) {
			frame.recycle();
			frame = null;
		}

		// Cleared so a restarted player waits for a new splash before switching groups.
		splashShown = false;
		groups.clear();
		listeners.clear();
	}
}
