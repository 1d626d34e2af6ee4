/*
 * Receives whistle events, each carrying the buffered chunk bytes and one level index per chunk.
 */
package com.selvadex.android.talkingpaul.record;

public interface WhistleListener {

	public void onWhistleStart(byte[] data, int[] levels);

	public void onWhistleContinue(byte[] data, int[] levels);

	public void onWhistleEnd(byte[] data, int[] levels);

}
