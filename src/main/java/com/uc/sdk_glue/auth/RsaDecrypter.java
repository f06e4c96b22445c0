/*
 * Decrypts Base64 text with an RSA cipher built once from an X.509 public key. decrypt calls
 * initCipher each time; initCipher uses double-checked locking on the initialized flag, so the
 * cipher is created under the lock by one thread and later calls return at the first check.
 */
package com.uc.sdk_glue.auth;

import android.text.TextUtils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;

/**
 * RSA 解密器
 */
public abstract class RsaDecrypter {

	private static final AtomicBoolean initialized = new AtomicBoolean(false);
	private static volatile Cipher cipher;

	public static void initCipher() {
		if (!initialized.get()) {
			synchronized (initialized) {
				try {
					if (!initialized.get()) {
						final byte[] pubKey = getPublicKeyBytes();
						final X509EncodedKeySpec spec = new X509EncodedKeySpec(pubKey);
						final PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
						final Cipher c = Cipher.getInstance("RSA");
						c.init(Cipher.DECRYPT_MODE, publicKey);
						cipher = c;
						// The flag is set only after success; a failure leaves it false, so the
						// next call tries again.
						initialized.set(cipher != null);
					}
				} catch (Throwable e) {
					Logger.warnWithError("CoreAuth", "init decipherer failed", e);
				}
			}
		}
	}

	/**
	 * @return 密文为空或解密失败时返回 null
	 */
	public static byte[] decrypt(String key) {
		byte[] result = null;
		if (TextUtils.isEmpty(key)) {
			// empty input
		} else {
			try {
				initCipher();
				final byte[] secret = Base64Utils.decodeBase64(key.getBytes());
				// If initialization failed, cipher is null and the result stays null without an
				// exception; any other error is logged and gives null.
				if (cipher != null) {
					result = cipher.doFinal(secret);
				}
			} catch (Throwable e) {
				Logger.errorWithThrowable("CoreAuth", "dcp failed", e);
				result = null;
			}
		}
		return result;
	}

	private static byte[] getPublicKeyBytes() {
		byte[] parts1 = {};
		return parts1;
	}
}
