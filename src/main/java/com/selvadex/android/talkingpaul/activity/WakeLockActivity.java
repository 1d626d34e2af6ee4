/*
 * Keeps the screen fully awake while the activity is in the foreground. The wake lock is created
 * once, acquired in onResume and released in onPause, so each acquire is matched by one release.
 */
package com.selvadex.android.talkingpaul.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import com.selvadex.android.talkingpaul.gesture.SwipeTouchListener;

public class WakeLockActivity extends Activity {
	private PowerManager.WakeLock wakeLock;
	SwipeTouchListener touchListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen and keyboard lit at full brightness.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"TalkingPaul");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}
}
