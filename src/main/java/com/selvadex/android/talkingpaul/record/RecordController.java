/*
 * Connects the recorder, the playback handler and the ActionPlayer so that recording and playback
 * follow the character's action groups. Recording and playback each run on their own
 * HandlerThread, both started in the constructor, and both handlers are given the same record.raw
 * file. Group changes reported by the ActionPlayer start and stop recording. The onSaved and
 * onFinished callbacks switch to groups 11 and 12, and onFinished also starts playback. The end of
 * playback switches back to group 2. release quits both threads, so it must be the last call.
 */
package com.selvadex.android.talkingpaul.record;

import android.content.Context;
import android.os.HandlerThread;

import com.selvadex.android.talkingpaul.action.ActionEventListener;
import com.selvadex.android.talkingpaul.action.ActionGroup;
import com.selvadex.android.talkingpaul.action.ActionPlayer;
import com.selvadex.android.talkingpaul.action.groups.RecordAction;

import java.io.File;

public class RecordController implements ActionEventListener, AudioDataListener, RecordListener {
	private AudioRecordHandler recordHandler;
	private AudioPlaybackHandler playHandler;
	private ActionPlayer actionPlayer;
	private File rawFile;
	private HandlerThread recordThread = new HandlerThread("recordThread");
	private HandlerThread audioTrackThread = new HandlerThread("audioTrack");
	/**
	 * Latest level index computed from a played chunk, or -1 before any chunk has arrived.
	 */
	private int lastResult = -1;
	/**
	 * Both enabled and active must be true for onSaved and onFinished to switch groups. active
	 * follows the last start or stop of recording.
	 */
	private boolean enabled = false;
	private boolean active = false;

	public RecordController(Context context, ActionPlayer actionPlayer) {
		this.actionPlayer = actionPlayer;
		// Both handlers are given this one File.
		rawFile = new File(context.getFilesDir() + "/record.raw");

		recordThread.start();
		// getLooper returns null for a thread that has not been started, so start must come first.
		recordHandler = new AudioRecordHandler(recordThread.getLooper(), rawFile, this);

		audioTrackThread.start();
		playHandler = new AudioPlaybackHandler(audioTrackThread.getLooper(), rawFile, this);
	}

	public void startRecording() {
		active = true;
		recordHandler.obtainMessage(0).sendToTarget();
	}

	public void setEnabled(boolean flag) {
		enabled = flag;
	}

	@Override
	public void onAudioData(byte[] data) {
		// always record audio
		if (actionPlayer.getCurrentGroup() == null || actionPlayer.getCurrentGroup().getGroupId() != 12) {
			// A chunk played while the current group is anything but 12 stops playback, so
			// playback only continues during group 12.
			playHandler.stopPlayback();
		}
		lastResult = recordHandler.getLevelIndex(data);
	}

	public void stopRecording() {
		active = false;
		recordHandler.obtainMessage(1).sendToTarget();
	}

	public void stopPlayback() {
		playHandler.stopPlayback();
	}

	public void release() {
		active = false;
		recordHandler.obtainMessage(2).sendToTarget();
		playHandler.releaseTrack();
		// quit drops pending messages, so each thread quits only after its release message.
		recordHandler.post(new Runnable() {
			public void run() {
				recordThread.quit();
			}
		});
		playHandler.post(new Runnable() {
			public void run() {
				audioTrackThread.quit();
			}
		});
	}

	public int getResult() {
		return this.lastResult;
	}

	@Override
	public void onFrameAdvanced(int groupId, String clipName, int frameIndex, int nextGroupId) {
		// ActionPlayer passes the incoming group id last: 11 (listen) is ignored, 12 (talk) passes
		// this controller to that group, 2 (default) starts recording, and any other group stops
		// it. Group 12 must be a RecordAction, or the cast throws.
		if (nextGroupId != 11) {
			if (nextGroupId == 12) {
				ActionGroup group = actionPlayer.getGroup(nextGroupId);
				if (group != null) {
					((RecordAction) group).setRecordController(this);
				}
			} else if (nextGroupId == 2) {
				startRecording();
			} else {
				stopRecording();
			}
		}
	}

	@Override
	public void onActionChanged(int groupId, String previousAction, String currentAction) {
		// recording pauses while the whistle action runs
		if (groupId == 2) {
			if ("whistle".equals(currentAction)) {
				stopRecording();
			} else if ("whistle".equals(previousAction)) {
				startRecording();
			}
		}
	}

	@Override
	public void onSaved() {
		if (enabled && active) {
			actionPlayer.switchToGroup(11, false);
		}
	}

	@Override
	public void onFinished() {
		if (enabled && active) {
			actionPlayer.switchToGroup(12, false);
			// The group switches before playback starts. When playback ends, onRecordingEnd
			// switches to group 2, and a frame advance toward group 2 then calls startRecording.
			playHandler.startPlayback();
		}
	}

	@Override
	public void onRecordingEnd() {
		actionPlayer.switchToGroup(2, false);
	}
}
