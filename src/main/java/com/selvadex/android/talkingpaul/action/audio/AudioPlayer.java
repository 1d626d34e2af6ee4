/*
 * Lets callers drive audio playback without blocking. Each public method only posts a message to a
 * PlayerHandler running on a dedicated HandlerThread, and that thread does the MediaPlayer work in
 * call order. play loads an asset file and start begins playback, so play must come before start.
 */
package com.selvadex.android.talkingpaul.action.audio;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class AudioPlayer {

    private HandlerThread thread;
    private Handler playerHandler;

    public AudioPlayer(AssetManager am) {
        thread = new HandlerThread("mediaPlayer");
        thread.start();
        // getLooper waits until the thread's looper exists, so the handler is bound to it at once.
        playerHandler = new PlayerHandler(this, thread.getLooper(), am);
    }

    public void start() {
        playerHandler.obtainMessage(PlayerHandler.START).sendToTarget();
    }

    public void play(String file) {
        Message msg = playerHandler.obtainMessage(PlayerHandler.PLAY);
        msg.obj = file;
        msg.sendToTarget();
    }

    public void pause() {
        playerHandler.obtainMessage(PlayerHandler.PAUSE).sendToTarget();
    }

    public void stop() {
        playerHandler.obtainMessage(PlayerHandler.STOP).sendToTarget();
    }

    public void release() {
        playerHandler.obtainMessage(PlayerHandler.RELEASE).sendToTarget();
        // The thread ends once RELEASE has run; later calls are dropped.
        playerHandler.post(new Runnable() {
            public void run() {
                thread.quit();
            }
        });
    }
}
