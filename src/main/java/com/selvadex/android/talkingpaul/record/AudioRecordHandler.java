/*
 * Records microphone audio on the handler's looper thread and writes processed takes to a file,
 * driven by message codes. Message 0 creates and starts the AudioRecord and posts message 3, which
 * reads one chunk, gives it to the WhistleDetector and reposts itself while recording is not
 * stopped. Messages 1 and 2 stop or release the recorder and reset the detector. The detector is
 * built with this handler, whose whistle callbacks gather chunks into a one-second ByteBuffer,
 * pass each full batch through SoundTouchJNI.interpolate and write it to outputFile.
 */
package com.selvadex.android.talkingpaul.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioRecordHandler extends Handler implements WhistleListener {

    private int source = AudioSource.MIC;
    private int sampleRate = 44100;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Default chunk is 44100 * 2 / 10 = 8820 bytes, a tenth of a second of 16-bit mono audio; the
     * constructor raises it to the platform minimum when that is larger.
     */
    private int bufferSize = sampleRate * 2 / 10;
    private AudioRecord recorder;
    private byte[] buffer;
    private File outputFile;
    private WhistleDetector whistleDetector;

    private int bytesRead = 0;
	private FileOutputStream output;
    private SoundTouchJNI soundTouch;
    private ByteBuffer byteBuffer;
    
    private RecordListener listener;
    
    public AudioRecordHandler(Looper looper, File outputFile, RecordListener listener) {
        super(looper);
        
        this.outputFile = outputFile;
        this.listener = listener;
        
        int minSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);

        if (minSize > bufferSize) {
            bufferSize = minSize;
        }

        whistleDetector = new WhistleDetector(this, bufferSize);
        soundTouch = new SoundTouchJNI(sampleRate);
        
		// Holds sampleRate * 2 = 88200 bytes, one second of 16-bit mono audio, so output is
		// written in blocks of about one second.
		byteBuffer = ByteBuffer.allocate(sampleRate * 2);
		byteBuffer.order(ByteOrder.nativeOrder());
    }
    
    private byte[] toByteArray(ByteBuffer buffer) {
        // flip sets the limit to the current position and the position to zero, so only the bytes
        // put since the last clear are copied; callers clear the buffer afterwards.
        buffer.flip();

        int len = buffer.limit();

        byte[] bytes = new byte[len];

        buffer.get(bytes);

        return bytes;
    }

    public int getLevelIndex(byte[] buffer) {
        return whistleDetector.getLevelIndex(buffer);
    }

	/**
	 * Begins a new take: it closes any open stream, empties the batch and reopens outputFile,
	 * which truncates the previous recording, then calls listener.onSaved.
	 */
	@Override
	public void onWhistleStart(byte[] buffer, int[] levelsToMatch) {
		try {
			if (output != null) {
				output.close();
				output = null;
			}
			
			byteBuffer.clear();
			output = new FileOutputStream(outputFile);
			
			if (byteBuffer.capacity() - byteBuffer.position() >= buffer.length) {
                byteBuffer.put(buffer);
				
			} else {
				// not enough room: process and write what is buffered first
				byte[] processedBuffer = toByteArray(byteBuffer);
				output.write(soundTouch.interpolate(processedBuffer, processedBuffer.length, false));
				byteBuffer.clear();
				byteBuffer.put(buffer);
			}
			
			if (listener != null) {
				listener.onSaved();
			}
			
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Relies on output having been opened by onWhistleStart.
	 */
	@Override
	public void onWhistleContinue(byte[] buffer, int[] levelsToMatch) {
		try {
			// Free room is capacity minus position: ten 8820-byte chunks fill 88200 bytes exactly,
			// so the eleventh finds 0 free and the whole second is interpolated and written before
			// it is stored.
			if (byteBuffer.capacity() - byteBuffer.position() >= buffer.length) {
                byteBuffer.put(buffer);
				
			} else {
				byte[] processedBuffer = toByteArray(byteBuffer);
				output.write(soundTouch.interpolate(processedBuffer, processedBuffer.length, false));
				byteBuffer.clear();

                byteBuffer.put(buffer);
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Writes what is still batched, then closes the file and stops the recorder, which makes
	 * message 3 stop reposting because it checks for RECORDSTATE_STOPPED.
	 */
	@Override
	public void onWhistleEnd(byte[] buffer, int[] levelsToMatch) {
		try {
			byte[] processedBuffer = toByteArray(byteBuffer);
			output.write(soundTouch.interpolate(processedBuffer, processedBuffer.length, false));
			byteBuffer.clear();
			
			output.flush();
			output.close();
			output = null;
			recorder.stop();
			
			if (listener != null) {
				listener.onFinished();
			}
			
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // start recording
                if (recorder == null) {
                    // Created once and reused on later starts, with an internal buffer of three
                    // chunks, e.g. 26460 bytes by default.
                    recorder = new AudioRecord(source, sampleRate, channelConfig, audioFormat, bufferSize * 3);
                }

                recorder.startRecording();

                obtainMessage(3).sendToTarget();
                break;

            case 1: // stop recording
                if (recorder != null) {
                    // Dropping pending read messages ends the loop right away.
                    removeMessages(3);
                    recorder.stop();
                    whistleDetector.reset();
                }

                break;

            case 2: // release the recorder
                if (recorder != null) {
                    recorder.release();
                    whistleDetector.reset();
                }

                break;
            case 3: // read the next chunk
                if (buffer == null) {
                    buffer = new byte[bufferSize];
                }

                if (recorder != null && recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                    // Reads up to one chunk; because each pass reposts message 3, other messages
                    // can run between reads.
                    bytesRead = recorder.read(buffer, 0, bufferSize);

                    if (bytesRead > 0 && AudioRecord.ERROR_INVALID_OPERATION != bytesRead) {
                        whistleDetector.process(buffer);
                    }

                    obtainMessage(3).sendToTarget();
                }

                break;
        }
    }
}
