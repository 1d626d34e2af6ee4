/*
 * Callbacks that receive audio chunks as they are handled and a signal when the audio has ended.
 */
package com.selvadex.android.talkingpaul.record;

public interface AudioDataListener {
	public void onAudioData(byte[] data);

	public void onRecordingEnd();
}
