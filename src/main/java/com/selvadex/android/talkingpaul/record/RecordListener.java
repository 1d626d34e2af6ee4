/*
 * Callbacks AudioRecordHandler fires when a take's file is opened and when it is closed.
 */
package com.selvadex.android.talkingpaul.record;

public interface RecordListener {
    void onSaved();
    void onFinished();
}
