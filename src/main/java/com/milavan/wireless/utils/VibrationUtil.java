/*
 * Vibrates the device for a given number of milliseconds through the system vibrator service.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.os.Vibrator;

import com.milavan.wireless.ServiceLocator;

public class VibrationUtil {

	/**
	 * Default haptic duration in milliseconds; public and non-final.
	 */
	public static long HAPTIC_FEEDBACK_TIME = 50;
	
	public static void vibrate(long millliseconds) {
		Vibrator vibrator = (Vibrator) ServiceLocator.INSTANCE.getEnv().getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(millliseconds);
		}
	}
}
