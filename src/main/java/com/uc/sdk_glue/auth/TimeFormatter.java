/*
 * Formats the instant at which the object was built; formatNow returns that same stored time on
 * every call, and null if formatting throws.
 */
package com.uc.sdk_glue.auth;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 构造时刻的时间格式化
 */
public final class TimeFormatter {

	public TimeFormatter() {
		super();
	}

	private final Date now = new Date();

	public final String formatNow() {
		String result = null;
		try {
			final SimpleDateFormat sdf = new SimpleDateFormat("");
			result = sdf.format(now);
		} catch (Throwable ignored) {
		}
		return result;
	}

}
