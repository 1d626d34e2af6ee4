/* Stand-in for the Youmi SDK class net.youmi.android.diy.DiyManager: the app-recommendation
 * wall; it shows nothing here. */
package net.youmi.android.diy;

import android.content.Context;

public class DiyManager {

	public static void showRecommendWall(Context context) {
	}
}
