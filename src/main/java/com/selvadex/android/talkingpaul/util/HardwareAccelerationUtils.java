/*
 * Looks up FLAG_HARDWARE_ACCELERATED by reflection, caches the outcome in static fields, and sets
 * that flag on a Window when it is found.
 */
package com.selvadex.android.talkingpaul.util;

import android.view.Window;

import java.lang.reflect.Field;

public class HardwareAccelerationUtils {

	/**
	 * checked is set before the lookup runs, so a failed lookup is never retried and later calls
	 * return supported, which stays false.
	 */
	public static boolean checked = false;
	public static boolean supported = false;
	public static int flagValue = 0;

	/**
	 * Looks up WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED by
	 * reflection once and reports whether it is available.
	 */
	public static synchronized boolean isHardwareAccelerated() {
		if (!checked) {
			checked = true;
			Class<?> windowManagerClass = null;
			try {
				windowManagerClass = Class.forName("android.view.WindowManager$LayoutParams");
			}catch (ClassNotFoundException e) {
				return false;
			} catch (Throwable e) {
				return false;
			}
			Field hardwareAccField = null;
			try {
				hardwareAccField = windowManagerClass.getField("FLAG_HARDWARE_ACCELERATED");
			}
			catch (SecurityException e) {
				return false;
			} catch (NoSuchFieldException e) {
				return false;
			} catch (Throwable e) {
				return false;
			}
			try {
				// The field is static, so getInt takes null as the instance; the value is kept in
				// flagValue for setFlags.
				flagValue = hardwareAccField.getInt(null);
			} catch (IllegalArgumentException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (Throwable e) {
				return false;
			}
			supported = true;
		}
		return supported;
	}

	public static boolean enableHardwareAcceleration(Window window) {
		if (window == null)
			return false;
		if (isHardwareAccelerated()) {
			// Passing the flag as both value and mask sets only that bit and leaves the window's
			// other flags unchanged.
			window.setFlags(flagValue, flagValue);
			return true;
		}
		return false;
	}
}
