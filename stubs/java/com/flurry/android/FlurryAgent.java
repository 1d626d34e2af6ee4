/* Stand-in for the Flurry Analytics class com.flurry.android.FlurryAgent: analytics sends
 * nothing here; logEvent() only writes the event to the local log and the session calls
 * do nothing. */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void logEvent(String eventId, Map<String, String> params) {
		Log.i("FlurryAgent", eventId + " " + params);
	}
}
