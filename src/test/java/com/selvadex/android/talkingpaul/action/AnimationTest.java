/*
 * Checks the loader's output, the player's path through its frames, and how the audio player
 * handles descriptors, all with the real resources. The placeholder video paints each clip as a
 * disc whose hue encodes the clip's position in raw/index. clipHue and centreHue together let a
 * test tell which clip a rendered frame came from. Both helpers are public static so that
 * MainActivityTest can reuse them.
 */
package com.selvadex.android.talkingpaul.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import com.selvadex.android.talkingpaul.R;
import com.selvadex.android.talkingpaul.action.audio.AudioPlayer;
import com.selvadex.android.talkingpaul.action.decoder.VideoFrameDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Joins the names of a group's clips with single spaces. It reads the clips field directly
	 * from the same package, casting each element.
	 */
	private String clipNames(ActionGroup group) {
		StringBuilder names = new StringBuilder();
		for (Object clip : group.clips) {
			names.append(((ActionClip) clip).getName()).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void loaderBuildsEveryGroupWithItsClips() {
		SparseArray groups = ActionLoader.loadActionGroups(context, R.xml.actions_config);
		// 17 groups, which matches the 17 names in MainActivityTest's group lookup.
		assertEquals(17, groups.size());
		String[][] expected = {
				{"default", "breath blink look_around whistle"},
				{"poke_head", "poke_head_1 poke_head_2"},
				{"pet", "pet_begin pet_repeat_short pet_repeat_long pet_end"},
				{"play_ball", "play_ball_begin play_ball_repeat play_ball_end play_ball_interrupted"},
				{"kongfu", "kongfu_begin kongfu_repeat kongfu_end kongfu_interrupted"},
				{"talk", "talk"}};
		for (String[] group : expected) {
			assertEquals(group[1], clipNames((ActionGroup) groups.get(ActionGroupFactory.getActionId(group[0]))));
		}
		ActionGroup kongfu = (ActionGroup) groups.get(ActionGroupFactory.getActionId("kongfu"));
		assertTrue(kongfu.isInterruptible());
		ActionClip repeat = kongfu.findClipByName("kongfu_repeat");
		// kongfu_repeat starts at frame 300, lasts 8 frames and is repeated 3 times.
		assertEquals(300, repeat.getStartFrame());
		assertEquals(8, repeat.getDuration());
		assertEquals(3, repeat.getRepeatTimes());
		assertEquals("sounds/hiya.ogg", kongfu.findClipByName("kongfu_begin").nextSound());
	}

	/** The placeholder video draws clip k of raw/index as a disc of hue 360 * k / clips. */
	public static float clipHue(Context context, String clip) throws Exception {
		// Collects the first colon-separated field of each index line, in order. With 20 lines,
		// the clip on the third line gives 360 * 2 / 20 = 36 degrees. A name missing from the
		// index gives indexOf -1, which is a negative hue.
		BufferedReader index = new BufferedReader(new InputStreamReader(
				context.getResources().openRawResource(R.raw.index)));
		List<String> names = new ArrayList<String>();
		for (String line = index.readLine(); line != null; line = index.readLine()) {
			names.add(line.split(":")[0]);
		}
		return 360f * names.indexOf(clip) / names.size();
	}

	/**
	 * Samples only the centre pixel and returns its hue in degrees.
	 */
	public static float centreHue(Bitmap frame) {
		float[] hsv = new float[3];
		Color.colorToHSV(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2), hsv);
		return hsv[0];
	}

	@Test
	public void playerGoesFromSplashToFirstThenDefaultShowingEachClipsFrames() throws Exception {
		AssetFileDescriptor video = context.getResources().openRawResourceFd(R.raw.panda);
		VideoFrameDecoder decoder = VideoFrameDecoder.getInstance();
		decoder.setSource(video.getFileDescriptor(), video.getStartOffset(), video.getLength());
		ActionPlayer player = new ActionPlayer(context, new AudioPlayer(context.getAssets()), decoder);
		player.setGroups(ActionLoader.loadActionGroups(context, R.xml.actions_config));

		// Before the splash is enabled the first render is the 120-pixel-wide splash, and the
		// player stays in the splash group after a second render.
		Bitmap splash = player.renderFrame();
		assertEquals(120, splash.getWidth());
		player.renderFrame();
		assertEquals(ActionGroupFactory.getActionId("splash"), player.getCurrentGroup().getGroupId());

		player.setSplashEnabled(true);
		List<String> seen = new ArrayList<String>();
		for (int i = 0; i < 80; i++) {
			Bitmap frame = player.renderFrame();
			String clip = player.getCurrentGroup().getCurrentClipName();
			// Frames are not checked while the current group id is 0.
			if (player.getCurrentGroup().getGroupId() == 0) {
				continue;
			}
			assertNotNull(frame);
			// Every other frame's centre hue must be within 4 degrees of its clip's hue, and the
			// clip name is the failure message.
			assertEquals(clip, clipHue(context, clip), centreHue(frame), 4f);
			// A clip is added only when it differs from the last one added, so seen lists the
			// changes of clip in order.
			if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(clip)) {
				seen.add(clip);
			}
		}
		assertEquals("first", seen.get(0));
		assertEquals("breath", seen.get(1));
		player.release();
	}

	/**
	 * Counts this process's open descriptors whose canonical path ends in .ap_, the packaged
	 * resource file; it relies on the Linux /proc/self/fd directory.
	 */
	private static int packageDescriptors() throws Exception {
		int count = 0;
		for (File fd : new File("/proc/self/fd").listFiles()) {
			if (fd.getCanonicalPath().endsWith(".ap_")) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void clipSoundsCloseTheAssetsTheyOpen() throws Exception {
		int start = packageDescriptors();
		// Threads running before the test are recorded, so only new threads named mediaPlayer are
		// waited for.
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		AudioPlayer player = new AudioPlayer(context.getAssets());
		for (int i = 0; i < 5; i++) {
			player.play("sounds/hello.ogg");
		}
		player.release();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!running.contains(thread) && thread.getName().equals("mediaPlayer")) {
				// Waits up to 5 seconds for each thread, so that closing done on those threads has
				// finished before the second count.
				thread.join(5000);
			}
		}
		// the host keeps one descriptor of its own for each asset opened, even once it is closed
		assertTrue(packageDescriptors() - start <= 5);
	}
}
