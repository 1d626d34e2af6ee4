/*
 * Java side of the native soundtouch library. The constructor sets a tempo of 1.6 and a pitch of
 * 1.0 for the given sample rate, and interpolate returns the processed bytes of each block.
 */
package com.selvadex.android.talkingpaul.record;

import android.util.Log;

public class SoundTouchJNI {
	static {
		try {
			System.loadLibrary("soundtouch");
		} catch (UnsatisfiedLinkError e) {
			Log.e("SoundTouchJNI", "can not load libary soundtouch");
		}
	}

	public SoundTouchJNI(int sampleRate) {
		init(1.6f, 1.0f, sampleRate);
	}

	native void init(float tempo, float pitch, int sampleRate);

	native byte[] interpolate(byte[] srcData, int size, boolean firstBlock);
}
