/*
 * Robolectric tests that drive UnlockActionActivity through its views and check what the user
 * would see. The first test pages the preview pager and checks that the single filled indicator
 * dot follows the current page. The second taps the share layout to open its menu, then presses
 * and releases the Facebook icon. It checks the pressed image, the "is_unlock_action" preference,
 * the label and the toast. It ends by starting MainActivity, which reads that stored preference,
 * and clicking its kung fu button. Time is advanced with MainActivityTest.frames between steps, so
 * checks see the state after those frames.
 */
package com.selvadex.android.talkingpaul.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvadex.android.talkingpaul.R;
import com.selvadex.android.talkingpaul.action.ActionGroupFactory;
import com.selvadex.android.talkingpaul.unlockaction.UnlockActionShareLinearLayout;
import com.selvadex.android.talkingpaul.util.StorageUtils;
import com.selvadex.android.talkingpaul.unlockaction.UnlockActionViewpager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnlockActionActivityTest {

	/**
	 * Robolectric's drawable shadow records the resource id a drawable was built from, so each
	 * dot's image can be compared with R.drawable ids.
	 */
	static int indicatorImage(LinearLayout indicators, int i) {
		return shadowOf(((ImageView) indicators.getChildAt(i)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void previewPagesHaveIndicatorsThatFollowThePage() {
		UnlockActionActivity activity = Robolectric.setupActivity(UnlockActionActivity.class);
		UnlockActionViewpager pager = (UnlockActionViewpager) activity.findViewById(R.id.unlockActionPager);
		LinearLayout indicators = (LinearLayout) activity.findViewById(R.id.unlockActionIndicatorContainer);

		assertEquals(6, pager.getAdapter().getCount());
		assertEquals(6, indicators.getChildCount());
		assertEquals(R.drawable.circle_full, indicatorImage(indicators, 0));
		assertEquals(R.drawable.circle_empty, indicatorImage(indicators, 1));

		// After moving to page 2, dot 0 turns empty and dot 2 full, so the dots follow
		// setCurrentItem as well as the first layout.
		pager.setCurrentItem(2);
		assertEquals(R.drawable.circle_empty, indicatorImage(indicators, 0));
		assertEquals(R.drawable.circle_full, indicatorImage(indicators, 2));
	}

	/**
	 * Down time and event time are both the current uptime, and meta state is 0. The coordinates
	 * are in the space of the view the event is dispatched to.
	 */
	private static void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void sharingFromTheMenuUnlocksKungFuOnTheMainScreen() {
		UnlockActionActivity activity = Robolectric.setupActivity(UnlockActionActivity.class);
		UnlockActionShareLinearLayout share = (UnlockActionShareLinearLayout) activity.findViewById(R.id.shareLinearLayout);
		TextView label = (TextView) activity.findViewById(R.id.label);
		View menu = activity.findViewById(R.id.menuLayout);
		ImageView facebook = (ImageView) activity.findViewById(R.id.facebook);

		// This point is 10 px inside the label's right edge and 10 px from the top. A full down/up
		// pair is sent, so the layout sees a complete tap.
		touch(share, MotionEvent.ACTION_DOWN, label.getRight() - 10, 10);
		touch(share, MotionEvent.ACTION_UP, label.getRight() - 10, 10);
		MainActivityTest.frames(10);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(View.INVISIBLE, label.getVisibility());

		// x adds the left edge of the menu's parent to the icon's own left offset, and y uses the
		// icon's top alone. The extra 10 px put the touch inside the icon rather than on its edge.
		int x = ((ViewGroup) menu.getParent()).getLeft() + facebook.getLeft() + 10;
		int y = facebook.getTop() + 10;
		touch(share, MotionEvent.ACTION_DOWN, x, y);
		assertEquals(R.drawable.share_unlock_action_facebook_pressed,
				shadowOf(facebook.getDrawable()).getCreatedFromResId());
		// While the finger is still down, the icon shows its pressed image but the preference is
		// still false. The unlock only happens on release.
		assertFalse(StorageUtils.getPreference(activity, "is_unlock_action"));
		touch(share, MotionEvent.ACTION_UP, x, y);
		MainActivityTest.frames(1);

		assertTrue(StorageUtils.getPreference(activity, "is_unlock_action"));
		assertEquals(View.VISIBLE, label.getVisibility());
		assertEquals(activity.getString(R.string.lock_screen_share_intrusive_wechat), label.getText().toString());
		assertEquals(activity.getString(R.string.lock_screen_share_wechat),
				((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

		// This MainActivity is created after the preference was stored, so the kung fu button it
		// shows is already unlocked.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		MainActivityTest.frames(40);
		main.findViewById(R.id.button_kongfu).performClick();
		assertEquals(ActionGroupFactory.getActionId("kongfu"), main.actionPlayer.getCurrentGroup().getGroupId());
		// The activity is paused, stopped and destroyed in that order, so its lifecycle is shut
		// down before the test ends.
		controller.pause().stop().destroy();
	}
}
