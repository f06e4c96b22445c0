/*
 * Forwards auth log messages to the base Log class at info, warn and error levels; the warn and
 * error variants without a throwable pass null in its place.
 */
package com.uc.sdk_glue.auth;

import com.uc.webview.base.Log;

/**
 * Core 鉴权日志
 */
public abstract class Logger {

	public static void info(String key, String content) {
		Log.i(key, content);
	}

	public static void warnWithError(String key, String msg, Throwable throwable) {
		Log.w(key, msg, throwable);
	}

	public static void warn(String key, String msg) {
		Log.w(key, msg, null);
	}

	public static void error(String key, String msg) {
		Log.e(key, msg, null);
	}

	public static void errorWithThrowable(String key, String msg, Throwable throwable) {
		Log.e(key, msg, throwable);
	}

}
