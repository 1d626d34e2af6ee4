/*
 * Decodes bitmaps from a stream or a file path and returns null for null or empty input. On
 * OutOfMemoryError it runs a garbage collection, logs, and retries once before giving up with
 * null.
 */
package com.selvadex.android.talkingpaul.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;

public class BitmapUtils {

	public static Bitmap decodeStream(InputStream in) {
		Bitmap bitmap = null;
		if (in != null) {
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (OutOfMemoryError e) {
				// The collection frees memory that the single retry may need; a second failure is
				// logged and the method returns null.
				System.gc();
				Log.e("BitmapUtils", "Warning! out of memory, try again");
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} catch (OutOfMemoryError retryError) {
					System.gc();
					Log.e("BitmapUtils", "Warning! out of memory, abandon decode");
				}
			}
		}
		return bitmap;
	}

	public static Bitmap decodeFile(String path) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(path)) {
			try {
				bitmap = BitmapFactory.decodeFile(path);
			} catch (OutOfMemoryError e) {
				System.gc();
				Log.e("BitmapUtils", "Warning! out of memory, try again");
				try {
					bitmap = BitmapFactory.decodeFile(path);
				} catch (OutOfMemoryError retryError) {
					System.gc();
					Log.e("BitmapUtils", "Warning! out of memory, abandon decode");
				}
			}
		}
		return bitmap;
	}

}
