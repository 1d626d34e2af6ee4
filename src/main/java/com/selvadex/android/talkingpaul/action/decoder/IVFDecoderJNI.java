/*
 * Declares the native decoder calls backed by the vpx library: set a file-descriptor source, seek,
 * decode a frame into a Bitmap, read the frame size and release.
 */
package com.selvadex.android.talkingpaul.action.decoder;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileDescriptor;

public class IVFDecoderJNI {
    static {
        try {
            System.loadLibrary("vpx");
        } catch (UnsatisfiedLinkError ex) {
            // The failure is only logged, so the class still loads; any native call made
            // afterwards throws UnsatisfiedLinkError.
            Log.e("IVFDecoderJNI", "can not load libary vpx");
        }
    }

    IVFDecoderJNI() {
    }

    native void setSource(FileDescriptor fd, long offset, long length);

    native void seekToFrame(int frameIndex);

    native boolean decodeFrame(Bitmap bitmap);

    native void release();

    native int frameWidth();

    native int frameHeight();
}
