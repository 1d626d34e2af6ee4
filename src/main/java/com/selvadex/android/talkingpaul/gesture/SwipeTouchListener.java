package com.selvadex.android.talkingpaul.gesture;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.selvadex.android.talkingpaul.action.ActionPlayer;
import com.selvadex.android.talkingpaul.util.DisplayUtils;

/**
 * Turns touches on the view into tap and swipe events. onTouch always returns true, so the view
 * gets no other touch handling.
 */
public class SwipeTouchListener implements View.OnTouchListener {

	private Rect upperRect;
	private Rect middleRect;
	private Rect lowerLeftRect;
	private Rect lowerRightRect;
	private Rect outerRect;

	private int direction = 0;
	private int lastArea = -1;
	private float currentX;
	private float currentY;
	private float downX;
	private float downY;
	private int area = -1;

	private Context context;
	private ActionPlayer listener;
	
	private int tapCount = 1;

	private long lastTapTime = 0;
	private View view;

	private boolean swiping = false;

	private int slopPx;

	public SwipeTouchListener(Context context, ActionPlayer listener, View view) {
		this.context = context;
		this.listener = listener;
		this.view = view;
		if (this.view != null)
			this.view.setOnTouchListener(this);
		slopPx = (int) DisplayUtils.dpToPx(context, 15);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// the layout is defined on a 360x640 reference image
		float widthScale = screenWidth / 360f;
		float heightScale = screenHeight / 640f;
		// The larger factor lets the reference image cover the screen; the overflowing axis is
		// centred by offsetX or offsetY.
		float scale = Math.max(widthScale, heightScale);
		float offsetX, offsetY;
		// Width sets the scale. Only medium-density screens shift rectangles up, by half the
		// vertical overflow minus 15dp: 600x1024 gives scale 1.667, offsetY = (1066.7 - 1024) / 2
		// - 15 = 6.3 px.
		if (scale == widthScale) {
			offsetX = 0;
			// medium-density screens
			if (dm.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
				offsetY =  (640f * scale - screenHeight) / 2
						- DisplayUtils.dpToPx(context, 15);
			}else {
				offsetY = 0;
			}
		} else {
			// Height sets the scale: 400x800 gives scale 1.25, offsetX = (450 - 400) / 2 = 25 px.
			offsetX = (360f * scale - screenWidth) / 2;
			offsetY = 0;
		}
		int left, top, right, bottom;
		left = (int) (90f * scale - offsetX);
		top = (int) (100f * scale - offsetY);
		right = (int) (270f * scale - offsetX);
		bottom = (int) (265f * scale - offsetY);
		// Upper, middle and lower rows are stacked, each top being the previous bottom.
		upperRect = new Rect(left, top, right, bottom);

		left = (int) (40f * scale - offsetX);
		top = upperRect.bottom;
		right = (int) (315f * scale - offsetX);
		bottom = (int) (450f * scale - offsetY);
		middleRect = new Rect(left, top, right, bottom);

		left = (int) (90f * scale - offsetX);
		top = middleRect.bottom;
		right = (int) (180f * scale - offsetX);
		bottom = (int) (540f * scale - offsetY);
		lowerLeftRect = new Rect(left, top, right, bottom);

		left = lowerLeftRect.right;
		top = lowerLeftRect.top;
		right = (int) (270f * scale - offsetX);
		bottom = lowerLeftRect.bottom;
		lowerRightRect = new Rect(left, top, right, bottom);

		left = (int) (11f * scale - offsetX);
		top = (int) (80f * scale - offsetY);
		right = (int) (348f * scale - offsetX);
		bottom = (int) (422f * scale - offsetY);
		outerRect = new Rect(left, top, right, bottom);
	}

	/**
	 * Returns the area bits for a point: 1 upper, 2 middle, 4 lower left,
	 * 8 lower right, plus 0x10 when inside the outer rectangle.
	 */
	private int areaAt(int x, int y) {

		// The four inner areas are exclusive and the first match wins; 0x10 can be added to any of
		// them.
		int area = 0;
		if (upperRect.contains(x, y)) {
			area |= 1;
		} else if (middleRect.contains(x, y)) {
			area |= 2;
		} else if (lowerLeftRect.contains(x, y)) {
			area |= 4;
		} else if (lowerRightRect.contains(x, y)) {
			area |= 8;
		}
		if (outerRect.contains(x, y))
			area |= 0x10;
		return area;

	}

	private void sendUpEvent() {
		GestureEvent event = new GestureEvent();
		// Must run before onTouch resets swiping, since the count depends on it.
		event.setCount(nextTapCount());
		// type 1: tap
		event.setType(1);
		event.setDirection(direction);
		event.setArea(area);
		listener.dispatchEvent(event);
	}

	private void sendMoveEvent(float deltaX, float deltaY) {
		int dir = computeDirection(deltaX, deltaY);
		if (dir == 0)
			return;
		// Only the first direction of a swipe and later changes are dispatched; repeats are
		// dropped.
		if (!swiping) {
			swiping = true;
			direction = dir;
		} else {
			if (dir == direction)
				return;
			direction = dir;

		}
		GestureEvent event = new GestureEvent();
		// type 2: swipe
		event.setType(2);
		event.setDirection(dir);
		event.setArea(area);
		listener.dispatchEvent(event);
	}

	/**
	 * Taps on the same area within 350 ms count up; any other tap restarts at 1. A swipe reports
	 * -1 and clears the timer, so the next tap starts over.
	 */
	private int nextTapCount() {
		if (!swiping) {
			long currentTime = SystemClock.uptimeMillis();
			if (lastArea == area) {
				if (currentTime - lastTapTime <= 350L) {
					tapCount++;
				} else {
					tapCount = 1;
				}
			} else tapCount = 1;
			lastTapTime = currentTime;
		} else {
			tapCount = -1;
			lastTapTime = 0;
		}
		return tapCount;
	}

	/**
	 * Compute the swipe direction based on the change on X, Y. It will also
	 * reset (downX, downY) to be the starting point of a new swiping. The
	 * method doesn't always return a direction when it is called; the change
	 * has to exceed the slop distance.
	 * 
	 * @param deltaX
	 *            , the change on direction X
	 * @param deltaY
	 *            , the change on direction Y
	 * @return the new swipe direction bits (1 or 2 for X, 8 or 4 for Y), will
	 *         return 0 if not sure yet.
	 */
	private int computeDirection(float deltaX, float deltaY) {
		int direction = 0;
		// Each axis moves its own origin once past the slop. Right and down together give 1 | 8 =
		// 9.
		if (Math.abs(deltaX) > slopPx) {
			direction = deltaX > 0 ? 1 : 2;
			downX = currentX;
		}
		if (Math.abs(deltaY) > slopPx) {
			direction |= deltaY > 0 ? 8 : 4;
			downY = currentY;
		}
		return direction;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			currentX = downX = event.getX();
			currentY = downY = event.getY();
			// The previous area is kept for the multi-tap check.
			lastArea = area;
			area = areaAt((int) downX, (int) downY);
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			currentY = event.getY();
			sendMoveEvent(currentX - downX, currentY - downY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			sendUpEvent();
			direction = 0;
			swiping = false;
			currentX = -1;
			currentY = -1;
			break;
		}
		return true;
	}

}
