/*
 * Shows a frame chosen by a RecordController instead of advancing by time. advanceFrame takes the
 * controller's result as the frame index and clamps it into the current clip, and drawFrame
 * decodes that frame into the caller's bitmap.
 */
package com.selvadex.android.talkingpaul.action.groups;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.selvadex.android.talkingpaul.action.ActionGroup;
import com.selvadex.android.talkingpaul.action.decoder.VideoFrameDecoder;
import com.selvadex.android.talkingpaul.record.RecordController;

public class RecordAction extends ActionGroup {

    private RecordController recordController;

    public RecordAction(String name, int id) {
        super(name, id);
    }

    @Override
    public Bitmap drawFrame(Context context, Bitmap bitmap, VideoFrameDecoder decoder) {
        Bitmap ret = null;
        // With a null bitmap or decoder nothing is drawn and null is returned.
        if (bitmap != null && decoder != null) {
            ret = bitmap;
            decoder.seekToFrame(frameIndex);
            // Cleared to transparent first, so nothing from the previous frame remains where
            // decoding leaves pixels untouched.
            ret.eraseColor(Color.TRANSPARENT);
            decoder.decodeFrame(ret);
        }
        return ret;
    }

    public void setRecordController(RecordController controller) {
        recordController = controller;
    }

    @Override
    public void reset() {
        super.reset();
        // reset drops the controller, so setRecordController must be called again after each
        // reset.
        recordController = null;
    }

    @Override
    public int advanceFrame() {
        // Without a controller the current index is only clamped.
        if (recordController != null) {
            frameIndex = recordController.getResult();
        }
        // With a duration of 30, a result of 42 becomes 29 and -3 becomes 0; a duration of 0 sets
        // no upper limit.
        if (frameIndex < 0) {
            frameIndex = 0;
        } else {
            int duration = getCurrentDuration();
            if (duration > 0 && frameIndex >= duration) {
                frameIndex = duration - 1;
            }
        }
        return frameIndex;
    }
}
