/*
 * Shows one still image from the asset splash.png instead of decoded video frames. When the group
 * has no clips, it adds a clip named splash. The bitmap is loaded on the first draw and reused
 * after that. When recycleAfterLoop is set, advanceFrame recycles the bitmap and returns -1 once
 * the frame counter passes 15.
 */
package com.selvadex.android.talkingpaul.action.groups;

import android.content.Context;
import android.graphics.Bitmap;

import com.selvadex.android.talkingpaul.action.ActionClip;
import com.selvadex.android.talkingpaul.action.ActionGroup;
import com.selvadex.android.talkingpaul.action.decoder.VideoFrameDecoder;
import com.selvadex.android.talkingpaul.util.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;

public class SplashAction extends ActionGroup {

    private Bitmap splashBitmap;
    private boolean recycleAfterLoop = false;

    public SplashAction(String name, int id) {
        super(name, id);
    }

    @Override
    public Bitmap drawFrame(Context context, Bitmap bitmap, VideoFrameDecoder decoder) {
        // The bitmap and decoder arguments are ignored; the splash bitmap is returned in their
        // place.
        if (splashBitmap == null) {
            InputStream is = null;
            try {
                is = context.getAssets().open("splash.png");
                splashBitmap = BitmapUtils.decodeStream(is);
            } catch (IOException e) {

            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
        return splashBitmap;
    }

    public void setRecycleAfterLoop(boolean value) {
        recycleAfterLoop = value;
    }

    @Override
    protected ActionClip getFirstClip() {
        // Gives the base getFirstClip a clip to return when the group was loaded with none.
        if (clips.size() == 0) {
            ActionClip clip = new ActionClip("splash");
            clips.add(clip);
        }
        return super.getFirstClip();
    }

    @Override
    public int advanceFrame() {
        int ret;
        frameIndex++;
        // Once the counter reaches 16 with the flag set, the bitmap is recycled and -1 is
        // returned; without the flag the counter keeps rising.
        if (recycleAfterLoop && frameIndex > 15) {
            if (splashBitmap != null && !splashBitmap.isRecycled()) {
                splashBitmap.recycle();
                // Setting it to null makes a later drawFrame load the image again instead of
                // returning the recycled bitmap.
                splashBitmap = null;
            }
            ret = -1;
        } else {
            ret = frameIndex;
        }
        return ret;
    }
}
