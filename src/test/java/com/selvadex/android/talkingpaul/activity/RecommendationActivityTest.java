/*
 * Tests the recommendation screen in three cases: with the list that MainActivity unpacks from the
 * bundled zip, with a three-page list written by hand, and with no list at all. For the bundled
 * list it checks the pages, the page indicators, the app grid, the store intent and the logged
 * event. It also checks that the current page survives when the activity is recreated.
 */
package com.selvadex.android.talkingpaul.activity;

import static org.junit.Assert.assertEquals;
import static com.selvadex.android.talkingpaul.activity.UnlockActionActivityTest.indicatorImage;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvadex.android.talkingpaul.R;
import com.selvadex.android.talkingpaul.recommend.RecommendViewpager;
import com.selvadex.android.talkingpaul.util.StorageUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RecommendationActivityTest {

	@Test
	public void installedListShowsItsPagesAndATapOpensTheStore() {
		// the main screen installs the bundled list
		Robolectric.buildActivity(MainActivity.class).create().destroy();
		// setupActivity runs the whole start of the lifecycle, so the pager and indicators are
		// filled in before the assertions.
		RecommendationActivity activity = Robolectric.setupActivity(RecommendationActivity.class);
		RecommendViewpager pager = (RecommendViewpager) activity.findViewById(R.id.pager);
		LinearLayout indicators = (LinearLayout) activity.findViewById(R.id.indicatorContainer);
		// The bundled list has two pages, with one indicator each, and the first indicator starts
		// filled.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, indicators.getChildCount());
		assertEquals(R.drawable.circle_full, indicatorImage(indicators, 0));

		TextView title = (TextView) pager.getChildAt(0).findViewById(R.id.title_view);
		assertEquals("Talking friends", title.getText().toString());
		GridView apps = (GridView) pager.getChildAt(0).findViewById(R.id.app_grid);
		assertEquals(3, apps.getAdapter().getCount());
		TextView name = (TextView) apps.getChildAt(1).findViewById(R.id.app_name);
		assertEquals("Talking Parrot", name.getText().toString());
		// Tapping the second app in the grid starts an ACTION_VIEW intent for its market URI and
		// logs one FlurryAgent event with the app's name.
		apps.getChildAt(1).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.talkingparrot", store.getDataString());
		assertEquals("Recommendation {App Name=Talking Parrot}", ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);

		// with no store app on the device the tap does nothing
		shadowOf(activity.getApplication()).checkActivities(true);
		apps.getChildAt(1).performClick();
		// The log count stays at 1, so the second tap logged no event.
		assertEquals(1, ShadowLog.getLogsForTag("FlurryAgent").size());

		// Moving to page two moves the filled indicator with it.
		pager.setCurrentItem(1);
		assertEquals(R.drawable.circle_empty, indicatorImage(indicators, 0));
		assertEquals(R.drawable.circle_full, indicatorImage(indicators, 1));
	}

	@Test
	public void aScreenRestoredOnItsThirdPageShowsIt() throws Exception {
		// Writes the list straight to the path the main screen installs to, without going through
		// the zip.
		File list = StorageUtils.getRecommendationXml(RuntimeEnvironment.getApplication());
		Files.write(list.toPath(), ("<list><page categoryName=\"Games\"></page><page categoryName=\"Tools\"></page>"
				+ "<page categoryName=\"Music\"></page></list>").getBytes());
		ActivityController<RecommendationActivity> controller = Robolectric.buildActivity(RecommendationActivity.class).setup();
		((RecommendViewpager) controller.get().findViewById(R.id.pager)).setCurrentItem(2);
		// recreate destroys the activity and builds a new one from its saved state, which must
		// bring the pager back to page index 2.
		controller.recreate();
		RecommendViewpager pager = (RecommendViewpager) controller.get().findViewById(R.id.pager);
		assertEquals(2, pager.getCurrentItem());
		// After the restore, the pager's second child view holds the Music page.
		TextView title = (TextView) pager.getChildAt(1).findViewById(R.id.title_view);
		assertEquals("Music", title.getText().toString());
	}

	@Test
	public void withoutAnInstalledListTheScreenCloses() {
		// No list has been installed in this test's storage, so the screen finishes itself during
		// setup.
		assertTrue(Robolectric.setupActivity(RecommendationActivity.class).isFinishing());
	}
}
