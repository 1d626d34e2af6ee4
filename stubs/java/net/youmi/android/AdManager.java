/* Stand-in for the Youmi SDK class net.youmi.android.AdManager: the SDK's setup entry
 * point; nothing is set up here. */
package net.youmi.android;

import android.content.Context;

public class AdManager {

	private static final AdManager INSTANCE = new AdManager();

	private AdManager() {
	}

	public static AdManager getInstance(Context context) {
		return INSTANCE;
	}

	public void init(String appId, String appSecret, boolean testMode) {
	}

	public void setEnableDebugLog(boolean enable) {
	}
}
