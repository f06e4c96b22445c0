/*
 * Wraps android.util.Base64 with flag 2 (NO_WRAP, no line breaks) and turns errors into logged
 * null results.
 */
package com.uc.sdk_glue.auth;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 编解码实现
 */
public abstract class Base64Utils {

	public static String encodeBase64(byte[] data) {
		String result = null;
		// Null or empty input returns null; if encoding fails, the String constructor then throws
		// too and is caught, so the result stays null.
		if (data != null && data.length != 0) {
			// result[byte[] -> base64]
			byte[] bs = null;
			try {
				bs = Base64.encode(data, 2);
			} catch (Throwable e) {
				Logger.warnWithError("CoreAuth", "Base64.encode failed", e);
			}
			try {
				result = new String(bs, Charset.forName("UTF-8"));
			} catch (Throwable e) {
				Logger.warnWithError("CoreAuth", "Base64.encode failed", e);
			}
		}
		return result;
	}

	/**
	 * return NULL when decoding fails
	 */
	public static byte[] decodeBase64(byte[] data) {
		try {
			byte[] result = Base64.decode(data, 2);
			return result;
		} catch (Throwable e) {
			Logger.warnWithError("CoreAuth", "Base64.decode failed", e);
			return null;
		}
	}

}
