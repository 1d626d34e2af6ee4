/*
 * Runs on the AudioPlayer's background looper and carries out each queued command on one
 * MediaPlayer. That player is created on the first PLAY and discarded on release or when a load
 * fails. The prepared flag records whether a file is loaded, and START, PAUSE and STOP do nothing
 * while it is false. PLAY prepares synchronously, so a START queued right after it finds the
 * player ready. The handler also listens to the player, but only onError acts.
 */
package com.selvadex.android.talkingpaul.action.audio;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class PlayerHandler extends Handler implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

    final AudioPlayer owner;
    private MediaPlayer mediaPlayer;
    private String currentFile;
    private AssetManager am;
    /**
     * True only between a successful prepare and the next STOP, error, failed PLAY or RELEASE.
     */
    private boolean prepared = false;

    public static final int PLAY = 0;
    public static final int START = 1;
    public static final int PAUSE = 2;
    public static final int STOP = 3;
    public static final int RELEASE = 4;

    public PlayerHandler(AudioPlayer player, Looper looper, AssetManager am) {
        super(looper);
        owner = player;
        this.am = am;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PLAY:
                // A PLAY message without a String payload is ignored.
                if (msg.obj != null && (msg.obj instanceof String)) {
                    String file = (String) msg.obj;
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setOnCompletionListener(this);
                        mediaPlayer.setOnPreparedListener(this);
                        mediaPlayer.setOnSeekCompleteListener(this);
                        mediaPlayer.setOnErrorListener(this);
                    }
                    // reset puts a reused player back in the idle state, so setDataSource is
                    // accepted after an earlier file.
                    mediaPlayer.reset();
                    prepared = false;
                    currentFile = file;
                    try {
                        // openFd works only on asset files stored uncompressed in the package.
                        AssetFileDescriptor descriptor = am.openFd(currentFile);
                        try {
                            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                        } finally {
                            // the player keeps its own copy of the descriptor
                            descriptor.close();
                        }
                        mediaPlayer.prepare();
                        prepared = true;
                    } catch (Exception e) {
                        // Any failure releases and drops the player; the next PLAY builds a new
                        // one.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            prepared = false;
                            mediaPlayer = null;
                        }
                        Log.e("player", e.toString());
                    }
                }
                break;
            case START:
                if (prepared) {
                    mediaPlayer.start();
                }
                break;
            case PAUSE:
                if (prepared && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                break;
            case STOP:
                if (prepared) {
                    mediaPlayer.stop();
                    // A stopped MediaPlayer must be prepared again, so START is ignored until the
                    // next PLAY.
                    prepared = false;
                }
                break;
            case RELEASE:
                if (mediaPlayer != null) {
                    // stop is called only while the player is playing; release follows either way.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                    prepared = false;
                    // am is cleared; AudioPlayer.release also ends this thread, so no PLAY follows.
                    am = null;
                }
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != null) {
            // reset returns the player to idle, and clearing prepared keeps START from touching it
            // before the next PLAY.
            mp.reset();
            prepared = false;
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }
}
