/*
 * Static wrappers around FlurryAgent that open and close an analytics session for a Context and
 * log events that carry exactly one attribute-value pair.
 */
package com.selvadex.android.talkingpaul.analytics;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryTracker {
	public static void startSession(Context context) {
		FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY");
	}
	
	/**
	 * A fresh one-entry map is built on each call, so each logged event carries only this single
	 * parameter.
	 */
	public static void logEvent(String eventId, String attr, String param) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(attr, param);
		FlurryAgent.logEvent(eventId, params);
	}
	
	public static void endSession(Context context) {
		FlurryAgent.onEndSession(context);
	}
}
