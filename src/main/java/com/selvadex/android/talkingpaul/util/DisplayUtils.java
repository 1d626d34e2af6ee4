/*
 * Converts dp to pixels with the context's display metrics; a null context returns the dp value
 * unchanged.
 */
package com.selvadex.android.talkingpaul.util;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {
	public static float dpToPx(Context context, float dp) {
		return context == null ? dp : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}
