/*
 * Tests the about screen: which page is loaded for each language, a Facebook share run on the main
 * looper until it finishes, and a Twitter sign-in error that must reach the share handler.
 * aboutPageIn changes the qualifiers and then opens the loaded asset, so a page that is not there
 * fails the test.
 */
package com.selvadex.android.talkingpaul.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvadex.android.talkingpaul.R;
import com.selvadex.android.talkingpaul.ads.AdManager2;
import com.selvadex.android.talkingpaul.share.ShareController;
import com.selvadex.android.talkingpaul.util.StorageUtils;

import cn.sharesdk.framework.AbstractWeibo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TalkingAboutActivityTest {

	private String aboutPageIn(String language) throws Exception {
		// The new qualifiers apply to activities created after this call.
		RuntimeEnvironment.setQualifiers(language);
		TalkingAboutActivity activity = Robolectric.setupActivity(TalkingAboutActivity.class);
		String url = shadowOf((WebView) activity.findViewById(R.id.webView_about)).getLastLoadedUrl();
		// Opening the asset throws if the file is missing.
		activity.getAssets().open(url.substring("file:///android_asset/".length())).close();
		return url;
	}

	@Test
	public void aboutPageFollowsTheLanguageWithEnglishForOthers() throws Exception {
		assertEquals("file:///android_asset/html/about_zh.html", aboutPageIn("zh"));
		// A language with no page of its own, such as French, falls back to English.
		assertEquals("file:///android_asset/html/about_en.html", aboutPageIn("fr"));
	}

	@Test
	public void facebookShareToastsThePlatformThenTheFirstUnlockAndShowsTheAd() {
		TalkingAboutActivity activity = Robolectric.setupActivity(TalkingAboutActivity.class);
		final List<String> ads = new ArrayList<String>();
		// The stub replaces the ad manager after setup, so the share flow that follows records its
		// ad locations here.
		activity.adController = new AdManager2(activity) {
			@Override
			public void showAd(String location) {
				ads.add(location);
			}
		};
		activity.findViewById(R.id.facebookBtn).performClick();

		List<String> toasts = new ArrayList<String>();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Runs one task at a time and reads the latest toast after each, because a later toast
		// would hide an earlier one. The same text shown twice in a row is recorded once.
		while (!looper.isIdle()) {
			looper.runOneTask();
			if (ShadowToast.getLatestToast() != null) {
				String text = ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
				if (toasts.isEmpty() || !toasts.get(toasts.size() - 1).equals(text)) {
					toasts.add(text);
				}
			}
		}
		// First the platform toast, then the first-unlock message. The share also sets the unlock
		// preference and requests the share_app ad.
		assertEquals("[Shared on Facebook, " + activity.getString(R.string.unlock_success_first) + "]",
				toasts.toString());
		assertTrue(StorageUtils.getPreference(activity, "is_unlock_action"));
		assertEquals("[share_app]", ads.toString());

		// The back button finishes the activity with the faded_out exit animation.
		activity.findViewById(R.id.backBtn).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.faded_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void aPlatformErrorWhileSigningInReachesTheHandler() {
		Handler handler = new Handler(Looper.getMainLooper());
		ShareController shareController = new ShareController(RuntimeEnvironment.getApplication(), handler);
		AbstractWeibo twitter = AbstractWeibo.getWeibo(RuntimeEnvironment.getApplication(), "Twitter");
		shareController.shareWith(twitter);
		twitter.getWeiboActionListener().onError(twitter, 1, new Exception("no network"));
		// The error callback must leave a message whose what is 3 queued on the handler.
		assertTrue(handler.hasMessages(3));
	}
}
