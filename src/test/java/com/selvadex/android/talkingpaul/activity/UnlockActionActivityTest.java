package com.selvadex.android.talkingpaul.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvadex.android.talkingpaul.R;
import com.selvadex.android.talkingpaul.unlockaction.UnlockActionViewpager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnlockActionActivityTest {

	private static int indicatorImage(LinearLayout indicators, int i) {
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

		pager.setCurrentItem(2);
		assertEquals(R.drawable.circle_empty, indicatorImage(indicators, 0));
		assertEquals(R.drawable.circle_full, indicatorImage(indicators, 2));
	}
}
