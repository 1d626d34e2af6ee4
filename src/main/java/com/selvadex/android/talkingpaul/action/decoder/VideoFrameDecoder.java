/*
 * Wraps one shared IVFDecoderJNI in a singleton and forwards each call to it unchanged. Every
 * caller uses the same native object, so the source, the seek position and the frame size are
 * common to all of them.
 */
package com.selvadex.android.talkingpaul.action.decoder;

import android.graphics.Bitmap;

import java.io.FileDescriptor;

public class VideoFrameDecoder {
    /**
     * Built eagerly when the class loads, which also runs IVFDecoderJNI's static block and loads
     * the native library.
     */
    private static VideoFrameDecoder instance = new VideoFrameDecoder();

    public static VideoFrameDecoder getInstance() {
        return instance;
    }
    private IVFDecoderJNI nativeDecoder;

    private VideoFrameDecoder() {
        nativeDecoder = new IVFDecoderJNI();
    }

    public void seekToFrame(int frameIndex) {
        nativeDecoder.seekToFrame(frameIndex);
    }

    public void setSource(FileDescriptor fd, long offset, long length) {
        nativeDecoder.setSource(fd, offset, length);
    }

    public boolean decodeFrame(Bitmap bitmap) {
        return nativeDecoder.decodeFrame(bitmap);
    }

    public void release() {
        nativeDecoder.release();
    }

    public int getFrameWidth() {
        return nativeDecoder.frameWidth();
    }

    public int getFrameHeight() {
        return nativeDecoder.frameHeight();
    }
}
