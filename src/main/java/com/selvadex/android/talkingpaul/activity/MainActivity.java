/*
 * Runs the main screen. onCreate connects an ActionPlayer to the shared VideoFrameDecoder, an
 * AudioPlayer and the loaded action groups, and then adds the touch, record and ad controllers.
 * frameTask runs on a Handler: it takes one rendered frame from the player and posts itself again
 * every FRAME_MS. The loop starts in onResume and stops in onPause, and the ad callbacks also stop
 * and restart it, together with the audio. Buttons reach action groups by name through play. The
 * mic button turns recording on and off, and kung fu depends on a stored preference. onDestroy
 * releases the receiver, the ads, the recorder, both players and the decoder singleton.
 */
package com.selvadex.android.talkingpaul.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvadex.android.talkingpaul.R;
import com.selvadex.android.talkingpaul.action.ActionGroupFactory;
import com.selvadex.android.talkingpaul.action.ActionLoader;
import com.selvadex.android.talkingpaul.action.ActionPlayer;
import com.selvadex.android.talkingpaul.action.audio.AudioPlayer;
import com.selvadex.android.talkingpaul.action.decoder.VideoFrameDecoder;
import com.selvadex.android.talkingpaul.ads.AdManager2;
import com.selvadex.android.talkingpaul.ads.AdSessionListener;
import com.selvadex.android.talkingpaul.ads.BannerAd;
import com.selvadex.android.talkingpaul.gesture.SwipeTouchListener;
import com.selvadex.android.talkingpaul.record.RecordController;
import com.selvadex.android.talkingpaul.util.StorageUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The panda's screen: builds the player on the action groups, the video and the clip sounds, and
 * shows one rendered frame every FRAME_MS while in front and no ad is showing.
 */
public class MainActivity extends WakeLockActivity implements AdSessionListener, View.OnClickListener {
	/**
	 * 66 ms between frames is about 15 frames a second; the tests' frames(count) helper moves the
	 * looper on by the same 66 ms for each frame.
	 */
	private static final long FRAME_MS = 66;

	/**
	 * These three fields are package-private rather than private, because MainActivityTest reads
	 * actionPlayer and recordController and swaps adController for a stub that records calls.
	 */
	ActionPlayer actionPlayer;
	RecordController recordController;
	AdManager2 adController;
	private AudioPlayer audioPlayer;
	private BannerAd bannerAd;
	private ImageView talkingView;
	/**
	 * Made while the activity is constructed on the main thread, so it posts to the main looper
	 * and frameTask may set the image view's bitmap.
	 */
	private Handler handler = new Handler();

	/**
	 * Each run renders one frame and then posts itself again, so only one copy should be queued at
	 * a time; onAdClosed removes any queued copy before it posts a new one.
	 */
	private Runnable frameTask = new Runnable() {
		@Override
		public void run() {
			Bitmap frame = actionPlayer.renderFrame();
			// A null frame leaves the last bitmap on screen, and the loop carries on.
			if (frame != null) {
				talkingView.setImageBitmap(frame);
			}
			handler.postDelayed(this, FRAME_MS);
		}
	};

	/**
	 * Registered in onCreate and unregistered first in onDestroy. It reads adController when the
	 * broadcast arrives, so a controller swapped in later still receives the call.
	 */
	private BroadcastReceiver shareAppAdReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			adController.showAd("share_app");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		talkingView = (ImageView) findViewById(R.id.talkingView);

		// The splash plays until the groups and the video are ready.
		VideoFrameDecoder frameDecoder = VideoFrameDecoder.getInstance();
		audioPlayer = new AudioPlayer(getAssets());
		actionPlayer = new ActionPlayer(this, audioPlayer, frameDecoder);
		// The groups are set before the first frame is posted in onResume, because renderFrame
		// works from them.
		actionPlayer.setGroups(ActionLoader.loadActionGroups(this, R.xml.actions_config));
		AssetFileDescriptor video = getResources().openRawResourceFd(R.raw.panda);
		// The raw video sits inside the package file, so the decoder gets the package's file
		// descriptor plus the video's offset and length within it.
		frameDecoder.setSource(video.getFileDescriptor(), video.getStartOffset(), video.getLength());
		// Without this call the player keeps rendering the splash group, as AnimationTest shows;
		// with it, the player moves on to first and then to default.
		actionPlayer.setSplashEnabled(true);

		touchListener = new SwipeTouchListener(this, actionPlayer, talkingView);
		recordController = new RecordController(this, actionPlayer);
		// From here on the record controller receives the player's frame and action-change events.
		actionPlayer.addListener(recordController);

		// Every id here is sent to onClick, and an id without a matching case there does nothing.
		int[] buttons = {R.id.button_about, R.id.button_mic, R.id.button_beer, R.id.button_bamboo,
				R.id.button_recommendation, R.id.button_ball, R.id.button_kongfu};
		for (int i = 0; i < buttons.length; i++) {
			findViewById(buttons[i]).setOnClickListener(this);
		}

		adController = new AdManager2(this);
		// The listener is set before the startup ad is requested, so that ad's shown and closed
		// callbacks reach this activity.
		adController.setListener(this);
		adController.showAd("startup");
		bannerAd = new BannerAd(this, (ViewGroup) findViewById(R.id.ad_container));
		registerReceiver(shareAppAdReceiver, new IntentFilter("com.selvadex.talkingpaul.showShareAppAd"));
		// Runs on the main thread during onCreate; after the first full install it returns at
		// once.
		installRecommendations();
	}

	/**
	 * Unpacks the bundled recommendation list and its icons once; recommendation.xml comes last
	 * in the zip, so an interrupted install is done again on the next start.
	 */
	private void installRecommendations() {
		// The XML file's presence is what marks a finished install.
		if (StorageUtils.getRecommendationXml(this).exists()) {
			return;
		}
		try {
			ZipInputStream zip = new ZipInputStream(getResources().openRawResource(R.raw.app_recommendations_android));
			byte[] buffer = new byte[4096];
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				// Each entry's name is turned into a target file by StorageUtils, and the entries
				// are written in the order the zip holds them.
				FileOutputStream out = new FileOutputStream(StorageUtils.getRecommendationFile(this, entry.getName()));
				// read returns -1 at the end of an entry, which ends the loop. For example, a
				// 10000-byte entry is copied as 4096, 4096 and then 1808 bytes.
				for (int count = zip.read(buffer); count > 0; count = zip.read(buffer)) {
					out.write(buffer, 0, count);
				}
				out.close();
			}
			zip.close();
		} catch (IOException e) {
			// A failure is only logged, and the screen still opens without the list.
			Log.e("MainActivity", "can not install recommendations: " + e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_about:
			startActivity(new Intent(this, TalkingAboutActivity.class));
			break;
		case R.id.button_recommendation:
			startActivity(new Intent(this, RecommendationActivity.class));
			break;
		case R.id.button_mic:
			// The button's selected state is what turns recording on or off; each click flips both
			// together.
			v.setSelected(!v.isSelected());
			recordController.setEnabled(v.isSelected());
			break;
		case R.id.button_beer:
			play("drink_beer");
			break;
		case R.id.button_bamboo:
			play("eat_bamboo");
			break;
		case R.id.button_ball:
			play("play_ball");
			break;
		case R.id.button_kongfu:
			// Kung fu stays locked until a share on the unlock screen sets the preference.
			if (StorageUtils.getPreference(this, "is_unlock_action")) {
				play("kongfu");
			} else {
				startActivity(new Intent(this, UnlockActionActivity.class));
			}
			break;
		}
	}

	/**
	 * Names become group ids through ActionGroupFactory. While a group that cannot be interrupted,
	 * such as drink_beer, is playing, this switch has no visible effect, as MainActivityTest
	 * shows.
	 */
	private void play(String groupName) {
		actionPlayer.switchToGroup(ActionGroupFactory.getActionId(groupName), false);
	}

	@Override
	public void onAdShown() {
		// Removing the task freezes the player's frame index, which MainActivityTest checks, and
		// the clip sound is paused with it.
		handler.removeCallbacks(frameTask);
		audioPlayer.pause();
	}

	@Override
	public void onAdClosed() {
		// Removing before posting means repeated closes, or a close while resumed, still leave
		// only one loop.
		handler.removeCallbacks(frameTask);
		handler.post(frameTask);
		audioPlayer.start();
	}

	@Override
	public void onMoreAppsShown() {
		// The More Apps page pauses and resumes exactly like an interstitial.
		onAdShown();
	}

	@Override
	public void onMoreAppsClosed() {
		onAdClosed();
	}

	@Override
	public void onMoreAppsFailedToLoad() {
	}

	@Override
	public void onBackPressed() {
		// When the ad manager returns true it has used the back press itself, and the activity
		// stays open.
		if (!adController.handleBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The ad manager is started and stopped along with the activity's visible period.
		adController.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The frame loop runs only between onResume and onPause.
		handler.post(frameTask);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(frameTask);
	}

	@Override
	protected void onStop() {
		super.onStop();
		adController.onStop(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistering first stops any share broadcast from reaching the ad manager after its
		// onDestroy. The decoder is the process-wide instance, so releasing it here ends it for
		// every user of getInstance.
		unregisterReceiver(shareAppAdReceiver);
		adController.onDestroy(this);
		bannerAd.destroyAd();
		recordController.release();
		actionPlayer.release();
		audioPlayer.release();
		VideoFrameDecoder.getInstance().release();
		super.onDestroy();
	}
}
