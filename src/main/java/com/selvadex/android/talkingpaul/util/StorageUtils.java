/*
 * Resolves files in the app's private files directory and reads and writes boolean flags in the
 * "talking" preferences. The directory helpers create the recommendation folder on demand and
 * return null for a null context or an empty name.
 */
package com.selvadex.android.talkingpaul.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

public class StorageUtils {

    public static File getRecommendationDir(Context context) {
        File file = context == null ? null : context.getFileStreamPath("recommendation");
        if (file != null && !file.exists())
            file.mkdirs();
        return file;
    }

    public static File getRecommendationFile(Context context, String name) {
        File file = null;
        if (!TextUtils.isEmpty(name)) {
            File dir = getRecommendationDir(context);
            if (dir != null)
                file = new File(dir, name);
        }
        return file;
    }

    public static void setPreference(Context context, String name, boolean value) {
        // Mode 0 keeps the preferences private to the app; commit writes synchronously, so the
        // value is stored when this returns.
        SharedPreferences sp = context.getSharedPreferences("talking", 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(name, value);
        edit.commit();
    }

    public static File getRecommendationXml(Context context) {
        File file = getRecommendationDir(context);
        if (file != null)
            file = new File(file, "recommendation.xml");
        return file;
    }

    /**
     * A missing key reads as false. Unlike the file helpers, both preference methods need a
     * non-null context.
     */
    public static boolean getPreference(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences("talking", 0);
        return sp.getBoolean(name, false);
    }

    /**
     * Only builds the path, so the file may not exist; ShareController checks exists() before
     * using it.
     */
    public static File getShareThumbnail(Context context) {
        return context == null ? null : context.getFileStreamPath("share_thumbnail");
    }
}
