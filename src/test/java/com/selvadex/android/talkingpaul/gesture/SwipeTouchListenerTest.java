/*
 * Tests SwipeTouchListener by feeding it synthetic touch events and recording each GestureEvent it
 * sends to its ActionPlayer as one line of text. Each test then compares the whole record with an
 * expected list. Taps and swipes start at the HEAD and BELLY points from MainActivityTest, which
 * land in areas 17 and 18 on this fixed screen. Every event in these tests is built at the current
 * Robolectric uptime, so only an explicit clock advance puts time between taps.
 */
package com.selvadex.android.talkingpaul.gesture;

import static com.selvadex.android.talkingpaul.activity.MainActivityTest.BELLY;
import static com.selvadex.android.talkingpaul.activity.MainActivityTest.HEAD;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.selvadex.android.talkingpaul.action.ActionPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * An mdpi screen has a density of 1, so the pixel offsets below equal dp on this fixed 360x640 dp
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SwipeTouchListenerTest {
	private final List<String> events = new ArrayList<String>();
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The overridden dispatchEvent records each event instead of playing it. The other two
	 * constructor arguments are null.
	 */
	private final SwipeTouchListener listener = new SwipeTouchListener(context,
			new ActionPlayer(context, null, null) {
				@Override
				public void dispatchEvent(GestureEvent event) {
					events.add("type " + event.getType() + " area " + event.getArea() + " dir "
							+ event.getDirection() + " count " + event.getCount());
				}
			}, null);

	private void send(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Only the event matters here, so the view argument is null.
		listener.onTouch(null, MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private void tap(int[] at) {
		send(MotionEvent.ACTION_DOWN, at[0], at[1]);
		send(MotionEvent.ACTION_UP, at[0], at[1]);
	}

	@Test
	public void tapsOnOneAreaWithin350msCountUpAndOthersStartOver() {
		tap(HEAD);
		tap(HEAD);
		// Moving the clock 351 ms forward puts the third tap outside the 350 ms window, so its
		// count restarts at 1. The BELLY tap changes area, so it also starts at 1.
		ShadowSystemClock.advanceBy(Duration.ofMillis(351));
		tap(HEAD);
		tap(BELLY);
		assertEquals("[type 1 area 17 dir 0 count 1, type 1 area 17 dir 0 count 2, "
				+ "type 1 area 17 dir 0 count 1, type 1 area 18 dir 0 count 1]", events.toString());
	}

	@Test
	public void swipesReportEachNewDirectionOnceAndEndWithCountMinusOne() {
		send(MotionEvent.ACTION_DOWN, HEAD[0], HEAD[1]);
		send(MotionEvent.ACTION_MOVE, HEAD[0] - 20, HEAD[1]);
		// The second 20 px move to the left repeats direction 2 and adds no event. The next
		// downward move reports direction 8.
		send(MotionEvent.ACTION_MOVE, HEAD[0] - 40, HEAD[1]);
		send(MotionEvent.ACTION_MOVE, HEAD[0] - 40, HEAD[1] + 20);
		send(MotionEvent.ACTION_UP, HEAD[0] - 40, HEAD[1] + 20);
		send(MotionEvent.ACTION_DOWN, HEAD[0], HEAD[1]);
		// A single diagonal move reports direction 5. The release then reports type 1 with that
		// direction and count -1.
		send(MotionEvent.ACTION_MOVE, HEAD[0] + 20, HEAD[1] - 20);
		send(MotionEvent.ACTION_UP, HEAD[0] + 20, HEAD[1] - 20);
		assertEquals("[type 2 area 17 dir 2 count 1, type 2 area 17 dir 8 count 1, "
				+ "type 1 area 17 dir 8 count -1, type 2 area 17 dir 5 count 1, "
				+ "type 1 area 17 dir 5 count -1]", events.toString());
	}
}
