/*
 * Plays a raw 16-bit mono PCM file at 44100 Hz through a streaming AudioTrack on the given looper,
 * feeding the file in chunks and passing each chunk to a listener. The public methods only post
 * messages, so all track and stream work runs on that looper's thread. Message 0 starts playback,
 * message 1 writes one chunk and posts itself again until the file runs out, message 2 stops, and
 * message 3 releases the track. A marker at the file's last frame fires onMarkerReached, which
 * stops playback and reports the end.
 */
package com.selvadex.android.talkingpaul.record;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.AudioTrack.OnPlaybackPositionUpdateListener;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

public class AudioPlaybackHandler extends Handler implements OnPlaybackPositionUpdateListener {
	private int streamType = AudioManager.STREAM_MUSIC;
	private int sampleRate = 44100;
	private int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
	private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

	/**
	 * A tenth of a second of audio in bytes at 2 bytes per mono sample: 44100 * 2 / 10 = 8820.
	 * This size is used both for the read buffer and for the track's buffer.
	 */
	private int bufferSize = sampleRate * 2 / 10;
	private int mode = AudioTrack.MODE_STREAM;
	private AudioTrack audioTrack;
	private byte[] buffer;
	private FileInputStream inputStream;
	private File audioFile;
	private int bytesRead;
	private AudioDataListener listener;

	public AudioPlaybackHandler(Looper looper, File audioFile, AudioDataListener listener) {
		super(looper);
		this.listener = listener;
		if (audioFile == null) {
			throw new RuntimeException("the file while need play is null");
		}
		this.audioFile = audioFile;
		AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		buffer = new byte[bufferSize];
	}

	public void startPlayback() {
		obtainMessage(0).sendToTarget();
	}

	public void stopPlayback() {
		obtainMessage(2).sendToTarget();
	}

	public void releaseTrack() {
		obtainMessage(3).sendToTarget();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The track is created once and reused by later starts until it is released.
			if (audioTrack == null) {
				audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, mode);
				audioTrack.setPlaybackPositionUpdateListener(this);
			}
			audioTrack.play();
			try {
				inputStream = new FileInputStream(audioFile);
				// The marker counts frames, and a 16-bit mono frame is two bytes, so file length /
				// 2 is the last frame. For example, an 88200-byte file marks frame 44100, one
				// second in.
				audioTrack.setNotificationMarkerPosition((int) (audioFile.length() / 2));
			} catch (FileNotFoundException e) {
				Log.e("TalkingPaul", e.toString());
				audioTrack.stop();
			}
			// Reading starts after play() and takes one chunk per message, so stop and release
			// messages that are queued in the meantime can run between chunks.
			obtainMessage(1).sendToTarget();
			break;
		case 1:
			if (inputStream != null && audioTrack != null) {
				try {
					bytesRead = inputStream.read(buffer);
					if (bytesRead > 0) {
						audioTrack.write(buffer, 0, bytesRead);
						if (listener != null) {
							// The listener gets the shared buffer, which the next read overwrites,
							// or a copy of the bytes read when the chunk is short.
							listener.onAudioData(bytesRead == buffer.length ? buffer : Arrays.copyOf(buffer, bytesRead));
						}
						// Posting again instead of looping lets messages 2 and 3 interleave, and
						// their removeMessages(1) cancels the pending chunk.
						obtainMessage(1).sendToTarget();
					} else {
						// At end of file the stream is closed and the chain ends. The marker, not
						// this branch, reports the end to the listener.
						inputStream.close();
					}
				} catch (IOException e) {
					Log.e("TalkingPaul", e.toString());
				}
			}
			break;
		case 2:
			// Acts only while the track is playing, so repeated stop requests do nothing.
			if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
				audioTrack.stop();
				removeMessages(1);
				try {
					inputStream.close();
				} catch (IOException e) {
					Log.e("TalkingPaul", e.toString());
				}
			}
			break;
		case 3:
			if (audioTrack != null) {
				if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
					audioTrack.stop();
					removeMessages(1);
				}
				audioTrack.release();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onMarkerReached(AudioTrack track) {
		// Posts the stop instead of stopping directly, so it runs on the handler's looper in order
		// with the queued chunk messages.
		stopPlayback();
		if (listener != null) {
			listener.onRecordingEnd();
		}
	}

	@Override
	public void onPeriodicNotification(AudioTrack track) {
	}
}
