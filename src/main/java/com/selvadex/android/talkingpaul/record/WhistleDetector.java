/*
 * Turns chunks of 16-bit PCM audio into whistle start, continue and end events. The first
 * calibrationFrames chunks average their loudness into a baseline that is clamped to 260–270.
 * After calibration, each chunk is mapped to a level index and drives a small state machine: two
 * loud chunks in a row start a whistle, and five quiet chunks in a row, or a loud chunk 20 seconds
 * after the start, end it. Chunks and their indices are buffered in samples and indices between
 * events and handed to the listener as arrays. Each chunk must be at most maxSampleCount bytes,
 * since the buffer holds five chunks.
 */
package com.selvadex.android.talkingpaul.record;

import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class WhistleDetector {
	// 哨声持续超过此时长时报告结束
	private static final long MAX_WHISTLE_DURATION_MS = 20000;
	/**
	 * Number of chunks averaged into the baseline. Each chunk adds level / calibrationFrames.
	 */
	public static int calibrationFrames = 20;
	private WhistleListener listener;
	private int calibrationCount;

	private ByteBuffer samples;
	private IntBuffer indices;

	private boolean calibrating = true;
	private boolean detecting = true;
	/**
	 * pending 持续次数
	 */
	private int pendingCount;
	/**
	 * silent 持续次数
	 */
	private int silentCount;
	/**
	 * 基线
	 */
	private float baseline;
	private long lastTriggerTime = 0;

	public WhistleDetector(WhistleListener listener, int maxSampleCount) {
		this.listener = listener;
		detecting = true;
		calibrating = true;
		samples = ByteBuffer.allocate(maxSampleCount* 5);
		samples.order(ByteOrder.nativeOrder());
		indices = IntBuffer.allocate(5);
	}

	/**
	 * Bands of 10 above the baseline map to indices 3 to 15, and anything at or below the baseline
	 * gives -1. With a baseline of 260, a level of 275 falls in (270, 280] and gives 4, while 400
	 * is over 380 and gives 15.
	 */
	private int toLevelIndex(float level) {
		int levelIndex = -1;
		if (level > baseline && level <= baseline + 10) {
			levelIndex = 3;
		} else if (level > baseline + 10 && level <= baseline + 20) {
			levelIndex = 4;
		} else if (level > baseline + 20 && level <= baseline + 30) {
			levelIndex = 5;
		} else if (level > baseline + 30 && level <= baseline + 40) {
			levelIndex = 6;
		} else if (level > baseline + 40 && level <= baseline + 50) {
			levelIndex = 7;
		} else if (level > baseline + 50 && level <= baseline + 60) {
			levelIndex = 8;
		} else if (level > baseline + 60 && level <= baseline + 70) {
			levelIndex = 9;
		} else if (level > baseline + 70 && level <= baseline + 80) {
			levelIndex = 10;
		} else if (level > baseline + 80 && level <= baseline + 90) {
			levelIndex = 11;
		} else if (level > baseline + 90 && level <= baseline + 100) {
			levelIndex = 12;
		} else if (level > baseline + 100 && level <= baseline + 110) {
			levelIndex = 13;
		} else if (level > baseline + 110 && level <= baseline + 120) {
			levelIndex = 14;
		} else if (level > baseline + 120) {
			levelIndex = 15;
		}
		return levelIndex;
	}

	/**
	 * flip makes the bytes written so far readable, so the array holds exactly the buffered
	 * chunks. Callers clear the buffer afterwards before writing again.
	 */
	private byte[] toByteArray(ByteBuffer samples) {
		((Buffer) samples).flip();
		byte[] dst = new byte[samples.limit()];
		samples.get(dst);
		return dst;
	}

	private int[] toIntArray(IntBuffer indices) {
		((Buffer) indices).flip();
		int[] dst = new int[indices.limit()];
		indices.get(dst);
		return dst;
	}

	/**
	 * Starts at -160 and adds each sample squared, divided by the sample count in integer
	 * arithmetic. A positive sum becomes 20 times its natural log. For two samples of 1000: -160 +
	 * 2 * 500000 = 999840, and 20 * ln(999840) ≈ 276. A silent chunk stays at -160.
	 */
	private float computeLevel(byte[] data) {
		float level = -160;
		if (data != null && data.length > 0) {
			short[] s16 = toShortArray(data);
			for (int i = 0; i < s16.length; i++) {
				level += (float) (s16[i] * s16[i] / s16.length);
			}
			if (level > 0) {
				level = (float) (20.0 * Math.log(level));
			}
		}
		return level;
	}

	private short[] toShortArray(byte[] bytes) {
		// Low byte first, then the high byte. An odd trailing byte becomes a sample whose high
		// byte is 0, and the compound assignment narrows the result to a signed short.
		short[] s16 = new short[bytes.length % 2 == 0 ? bytes.length / 2 : (bytes.length / 2 + 1)];
		for (int i = 0; i < s16.length; i++) {
			s16[i] = (short) (bytes[i * 2] & 0xFF);
			short highByte = 0;
			if (i * 2 + 1 < bytes.length) {
				highByte = (short) (bytes[i * 2 + 1] & 0xFF);
			}
			s16[i] |= (highByte << 8);
		}
		return s16;
	}

	/**
	 * Goes back to waiting for a whistle start. The baseline and calibration are kept.
	 */
	public void reset() {
		pendingCount = 0;
		silentCount = 0;
		((Buffer) samples).clear();
		((Buffer) indices).clear();
	}

	public void process(byte[] data) {
		float level = computeLevel(data);
		if (calibrationCount < calibrationFrames) {
			// A running average. For example, 20 silent chunks at -160 each add -8, giving a total
			// of -160, which the clamp below lifts to 260.
			baseline += (level / calibrationFrames);
			calibrationCount++;
			if (calibrationCount == calibrationFrames) {
				if (baseline < 260) {
					baseline = 260;
				} else if (baseline > 270) {
					baseline = 270;
				}
				calibrating = false;
			}
		} else if (detecting) {
			int idx = toLevelIndex(level);
			// 连续两帧有声才算哨声开始
			if (pendingCount < 2) {
				if (idx >= 0) {
					indices.put(idx);
					samples.put(data);
					pendingCount++;
					// The start event carries both triggering chunks. The start time is recorded
					// only when there is a listener.
					if (pendingCount == 2) {
						if (listener != null) {
							this.lastTriggerTime = SystemClock.uptimeMillis();
							listener.onWhistleStart(toByteArray(samples), toIntArray(indices));
						}
						((Buffer) samples).clear();
						((Buffer) indices).clear();
					}
				} else {
					((Buffer) samples).clear();
					((Buffer) indices).clear();
					// A quiet chunk before the second loud one discards the first, so the two loud
					// chunks must be consecutive.
					pendingCount = 0;
				}
			} else if (silentCount < 5) {
				// 连续五帧无声才算哨声结束
				if (idx < 0) {
					// Quiet chunks are kept, so the end event carries all five of them.
					indices.put(idx);
					samples.put(data);
					silentCount++;
					if (silentCount == 5) {
						if (listener != null)
							listener.onWhistleEnd(toByteArray(samples), toIntArray(indices));
						reset();
					}
				} else {
					// A loud chunk ends the silence run. It is sent together with any quiet chunks
					// buffered before it, as a continue event, or as an end event once 20 seconds
					// have passed since the start.
					indices.put(idx);
					samples.put(data);
					if (listener != null) {
						long current = SystemClock.uptimeMillis();
						if (current - this.lastTriggerTime >= MAX_WHISTLE_DURATION_MS) {
							listener.onWhistleEnd(toByteArray(samples), toIntArray(indices));
							// Two more loud chunks are then needed to start a new whistle.
							pendingCount = 0;
						} else {
							listener.onWhistleContinue(toByteArray(samples), toIntArray(indices));
						}
					}
					((Buffer) samples).clear();
					((Buffer) indices).clear();
					silentCount = 0;
				}
			}
		}
	}

	/**
	 * Rates one chunk against the current baseline without changing any detector state. Before
	 * calibration ends, the baseline is still a partial sum.
	 */
	public int getLevelIndex(byte[] data) {
		return toLevelIndex(computeLevel(data));
	}
}
