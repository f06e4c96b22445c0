/*
 * Computes a MessageDigest over a byte array with the named algorithm in a single update.
 */
package com.uc.sdk_glue.auth;

import java.security.MessageDigest;

/**
 * 消息摘要
 */
public abstract class DigestUtils {

	/**
	 * @return return null when invalid
	 */
	public static byte[] digest(byte[] data, String method) {
		byte[] result = null;
		// Null or empty data returns null without touching MessageDigest; an unknown algorithm is
		// logged and also gives null.
		if (data != null && data.length != 0) {
			try {
				final MessageDigest messageDigest = MessageDigest.getInstance(method);
				messageDigest.update(data);
				result = messageDigest.digest();
			} catch (Throwable e) {
				Logger.warnWithError("CoreAuth", method + " failed", e);
			}
		}
		return result;
	}

}
