/*
 * Tests WhistleDetector on 8820-byte frames: loud ones from MainActivityTest.chunk and all-zero
 * quiet ones. The listener records each callback's kind and the length of its levels array. The
 * detector first takes frames without reporting anything. It then reports a start, continues and
 * an end, and the test checks that whole sequence.
 */
package com.selvadex.android.talkingpaul.record;

import static com.selvadex.android.talkingpaul.activity.MainActivityTest.chunk;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhistleDetectorTest {
	private final List<String> calls = new ArrayList<String>();
	private final WhistleDetector detector = new WhistleDetector(new WhistleListener() {
		public void onWhistleStart(byte[] data, int[] levels) {
			calls.add("start " + levels.length);
		}

		public void onWhistleContinue(byte[] data, int[] levels) {
			calls.add("continue " + levels.length);
		}

		public void onWhistleEnd(byte[] data, int[] levels) {
			calls.add("end " + levels.length);
		}
	}, 8820);
	private final byte[] loud = chunk(8820, 10000);
	private final byte[] quiet = new byte[8820];

	private void process(byte[] data, int times) {
		for (int i = 0; i < times; i++) {
			detector.process(data);
		}
	}

	@Test
	public void calibratesFirstThenStartsOnTwoLoudFramesAndEndsOnFiveQuietOnes() {
		// None of these 21 frames gives a callback, and getLevelIndex returns -1 for silence
		// afterwards.
		process(loud, 20);
		process(quiet, 1);
		assertEquals("calibration reports nothing", "[]", calls.toString());
		assertEquals(-1, detector.getLevelIndex(quiet));

		process(loud, 1);
		// A single loud frame followed by a quiet one does not start a whistle. The two loud
		// frames give "start 2" and the next gives "continue 1". Four quiet frames and a loud one
		// give "continue 5", and five quiet frames give "end 5".
		process(quiet, 1);
		process(loud, 2);
		process(loud, 1);
		process(quiet, 4);
		process(loud, 1);
		process(quiet, 5);
		assertEquals("[start 2, continue 1, continue 5, end 5]", calls.toString());
	}
}
