/*
 * Drives the real MainActivity under Robolectric. frames(count) moves the paused main looper on by
 * 66 ms for each frame, so the activity's frame loop runs a known number of times, while touch and
 * click send events to talkingView and to the buttons. group and clip read the player's state, and
 * shown and mouthHeight inspect the bitmap on screen. Each test builds a fresh activity with setup
 * and ends it with pause, stop and destroy, which stops the frame loop and releases the players
 * between tests.
 */
package com.selvadex.android.talkingpaul.activity;

import static com.selvadex.android.talkingpaul.action.AnimationTest.centreHue;
import static com.selvadex.android.talkingpaul.action.AnimationTest.clipHue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.selvadex.android.talkingpaul.R;
import com.selvadex.android.talkingpaul.action.ActionEventListener;
import com.selvadex.android.talkingpaul.action.ActionGroupFactory;
import com.selvadex.android.talkingpaul.ads.AdManager2;
import com.selvadex.android.talkingpaul.util.StorageUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

/** The main screen on a 360x640 mdpi screen, where SwipeTouchListener's areas sit 15 px lower. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MainActivityTest {
	/**
	 * Touch points in view pixels. Head and belly share x 180, and the two feet sit 45 pixels to
	 * either side of it.
	 */
	public static final int[] HEAD = {180, 200};
	public static final int[] BELLY = {180, 370};
	public static final int[] LEFT_FOOT = {135, 510};
	public static final int[] RIGHT_FOOT = {225, 510};

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ImageView talkingView;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		talkingView = (ImageView) activity.findViewById(R.id.talkingView);
	}

	@After
	public void destroy() {
		// Going through the lifecycle in order lets onPause remove the frame loop and onDestroy
		// release the decoder singleton before the next test.
		controller.pause().stop().destroy();
	}

	static void frames(int count) {
		// For example, frames(17) idles the looper for 1122 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(66L * count));
	}

	private String group() {
		int id = activity.actionPlayer.getCurrentGroup().getGroupId();
		// Must hold every group's name; an id with no name here makes group return null.
		String[] names = {"splash", "first", "default", "poke_head", "fightback", "poke_foot_left",
				"poke_foot_right", "hit_down", "swipe_left", "swipe_right", "pet", "listen", "talk",
				"eat_bamboo", "drink_beer", "play_ball", "kongfu"};
		for (String name : names) {
			if (ActionGroupFactory.getActionId(name) == id) {
				return name;
			}
		}
		return null;
	}

	private String clip() {
		return activity.actionPlayer.getCurrentGroup().getCurrentClipName();
	}

	private Bitmap shown() {
		return ((BitmapDrawable) talkingView.getDrawable()).getBitmap();
	}

	private void touch(int[] at, int dx, int dy) {
		long now = SystemClock.uptimeMillis();
		// All events share one down time. A move is sent only for a nonzero offset, so (0, 0) is a
		// tap, and any other offset is a swipe that ends at the moved point.
		talkingView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
		if (dx != 0 || dy != 0) {
			talkingView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, at[0] + dx, at[1] + dy, 0));
		}
		talkingView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + dx, at[1] + dy, 0));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void splashThenFirstThenDefaultAreShownInTheTalkingView() throws Exception {
		assertEquals("splash", group());
		// 17 frames take the player past the splash into first, and 20 more bring it to default.
		frames(17);
		assertEquals("first", group());
		assertEquals(clipHue(activity, "first"), centreHue(shown()), 4f);
		frames(20);
		assertEquals("default", group());
		assertEquals(clipHue(activity, clip()), centreHue(shown()), 4f);
	}

	@Test
	public void tapsAndSwipesOnThePandaPlayTheirGroups() {
		frames(40);
		touch(HEAD, 0, 0);
		assertEquals("poke_head", group());
		touch(HEAD, -40, 0);
		assertEquals("swipe_left", group());
		touch(HEAD, 40, 0);
		assertEquals("swipe_right", group());
		touch(BELLY, 0, 0);
		assertEquals("fightback", group());
		touch(LEFT_FOOT, 0, 0);
		assertEquals("poke_foot_left", group());
		touch(RIGHT_FOOT, 0, 0);
		assertEquals("poke_foot_right", group());
		// a belly swipe pets the panda until the finger is lifted
		touch(BELLY, 0, 40);
		assertEquals("pet", group());
		// 14 frames reach pet_end, and 10 more return the panda to default.
		frames(14);
		assertEquals("pet_end", clip());
		frames(10);
		assertEquals("default", group());
		// The head tap that follows these five plays hit_down instead of poke_head.
		for (int i = 1; i <= 5; i++) {
			touch(HEAD, 0, 0);
			assertEquals("poke_head", group());
		}
		touch(HEAD, 0, 0);
		assertEquals("hit_down", group());
	}

	@Test
	public void actionButtonsPlayTheirGroupsAndATapInterruptsKungFu() {
		// The preference is set first, so the kung fu button plays the group instead of opening
		// the unlock screen.
		StorageUtils.setPreference(activity, "is_unlock_action", true);
		frames(40);
		click(R.id.button_beer);
		assertEquals("drink_beer", group());
		// once started, drinking is not interruptible: other switches wait until it ends
		frames(1);
		click(R.id.button_bamboo);
		touch(HEAD, 0, 0);
		assertEquals("drink_beer", group());
		// 18 frames let drinking finish, so the bamboo click then takes effect.
		frames(18);
		click(R.id.button_bamboo);
		assertEquals("eat_bamboo", group());
		frames(18);
		click(R.id.button_ball);
		assertEquals("play_ball", group());
		frames(40);
		click(R.id.button_kongfu);
		assertEquals("kongfu", group());
		// After 8 frames kung fu is in its repeat clip. Since the group is interruptible, a head
		// tap switches it to kongfu_interrupted, and after 9 more frames it is back in default.
		frames(8);
		assertEquals("kongfu_repeat", clip());
		touch(HEAD, 0, 0);
		assertEquals("kongfu_interrupted", clip());
		frames(9);
		assertEquals("default", group());
	}

	/**
	 * 16-bit little-endian PCM of a 440 Hz sine at 44100 samples a second; size bytes give size /
	 * 2 samples. 8820 bytes are 4410 samples, which is 0.1 s, and an amplitude of 0 is silence.
	 */
	public static byte[] chunk(int size, int amplitude) {
		ByteBuffer samples = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < size / 2; i++) {
			samples.putShort((short) (amplitude * Math.sin(2 * Math.PI * 440 * i / 44100)));
		}
		return samples.array();
	}

	/**
	 * Counts pixels in the centre column whose red is above 0xa0, which gives the height of the
	 * drawn mouth.
	 */
	private int mouthHeight() {
		Bitmap frame = shown();
		int height = 0;
		for (int y = 0; y < frame.getHeight(); y++) {
			if (Color.red(frame.getPixel(frame.getWidth() / 2, y)) > 0xa0) {
				height++;
			}
		}
		return height;
	}

	@Test
	public void speechHeardWithTheMicOnIsListenedToAndTalkedBack() throws Exception {
		// Kept in one-element arrays so the anonymous source and listener can change them.
		final int[] reads = {0};
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// 20 quiet reads calibrate, then 10 loud ones are speech, then quiet again
				int read = reads[0]++;
				// Reads 0 to 19 are silent, 20 to 29 have amplitude 10000, and every read after
				// that is silent again.
				System.arraycopy(chunk(size, read >= 20 && read < 30 ? 10000 : 0), 0, data, offset, size);
				return size;
			}
		});
		final List<Integer> switches = new ArrayList<Integer>();
		// Records each frame's next group id, so the test can check that listen came before talk.
		activity.actionPlayer.addListener(new ActionEventListener() {
			public void onFrameAdvanced(int groupId, String clipName, int frameIndex, int nextGroupId) {
				switches.add(nextGroupId);
			}

			public void onActionChanged(int groupId, String prevActionName, String nextActionName) {
			}
		});
		click(R.id.button_mic);
		assertTrue(activity.findViewById(R.id.button_mic).isSelected());
		frames(40);
		// Polls every 10 ms, up to 500 times, because looper time alone does not bring the player
		// to talk.
		for (int i = 0; i < 500 && !"talk".equals(group()); i++) {
			Thread.sleep(10);
		}
		assertEquals("talk", group());
		assertTrue(switches.indexOf(ActionGroupFactory.getActionId("listen")) >= 0);
		assertTrue(switches.indexOf(ActionGroupFactory.getActionId("listen"))
				< switches.indexOf(ActionGroupFactory.getActionId("talk")));

		// the mouth follows the level of the sound played back
		activity.recordController.stopPlayback();
		Thread.sleep(100);
		// After playback has stopped, a loud chunk followed by a silent one must change the
		// mouth's height by more than 40 pixels.
		activity.recordController.onAudioData(chunk(8820, 12000));
		frames(1);
		int loud = mouthHeight();
		activity.recordController.onAudioData(chunk(8820, 0));
		frames(1);
		int quiet = mouthHeight();
		assertTrue(loud + " vs " + quiet, loud > quiet + 40);
		// Clearing the source leaves the default recording source for later tests.
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void kungFuStaysLockedUntilTheUnlockPreferenceIsSet() {
		frames(40);
		click(R.id.button_kongfu);
		// Without the preference, the tap opens the unlock screen and the panda stays in default.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(UnlockActionActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("default", group());

		StorageUtils.setPreference(activity, "is_unlock_action", true);
		click(R.id.button_kongfu);
		assertEquals("kongfu", group());
		// A null next started activity shows that this second tap opened no screen.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareAppBroadcastShowsTheAdAndAnAdPausesTheAnimation() {
		final List<String> shown = new ArrayList<String>();
		// The receiver reads this field when the broadcast arrives, so the stub records the
		// share_app request.
		activity.adController = new AdManager2(activity) {
			@Override
			public void showAd(String location) {
				shown.add(location);
			}
		};
		activity.sendBroadcast(new Intent("com.selvadex.talkingpaul.showShareAppAd"));
		// The broadcast is delivered through the main looper, so one frame of idling runs it.
		frames(1);
		assertEquals("[share_app]", shown.toString());

		frames(40);
		// Calling the callbacks directly: after onAdShown the frame index stays the same for 5
		// frames, and after onAdClosed it moves again.
		activity.onAdShown();
		int frame = activity.actionPlayer.getCurrentGroup().getFrameIndex();
		frames(5);
		assertEquals(frame, activity.actionPlayer.getCurrentGroup().getFrameIndex());
		activity.onAdClosed();
		frames(5);
		assertTrue(frame != activity.actionPlayer.getCurrentGroup().getFrameIndex());
	}
}
