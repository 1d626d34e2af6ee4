/*
 * Builds one second of a 440 Hz sine at 44100 Hz as 16-bit little-endian samples with a peak of
 * 10000. It runs them through SoundTouchJNI.interpolate and checks that the output is shorter and
 * still loud.
 */
package com.selvadex.android.talkingpaul.record;

import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundTouchJNITest {

	@Test
	public void oneSecondOfSineComesOutFasterAndAudible() {
		ByteBuffer sine = ByteBuffer.allocate(44100 * 2).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < 44100; i++) {
			sine.putShort((short) (10000 * Math.sin(2 * Math.PI * 440 * i / 44100)));
		}
		byte[] out = new SoundTouchJNI(44100).interpolate(sine.array(), sine.capacity(), true);

		// tempo 1.6: about 1 / 1.6 of the samples
		assertTrue(out.length > 44100 * 2 / 2 && out.length < 44100 * 2 * 7 / 10);
		ByteBuffer samples = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN);
		double sum = 0;
		while (samples.remaining() >= 2) {
			short s = samples.getShort();
			sum += s * s;
		}
		// out.length / 2 is the number of samples. A sine with a peak of 10000 has an RMS of about
		// 7071, so anything above 3000 means the sound was not lost.
		assertTrue(Math.sqrt(sum / (out.length / 2)) > 3000);
	}
}
