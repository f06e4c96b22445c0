/*
 * Forwards parallel index and value arrays plus a count to one native method, calling it once more
 * if the first attempt throws UnsatisfiedLinkError.
 */
package org.chromium.base.global_settings;

import com.uc.webview.J.N;

final class NativeSettingsBridge {

	/**
	 * 发送设置信息
	 */
	public final void sendSettings(int[] indices, String[] values, int count) {
		try {
			N.MxA7esNM(indices, values, count);
		} catch (UnsatisfiedLinkError e) {
			N.MxA7esNM(indices, values, count);
		}
	}

	/**
	 * Each call returns a new bridge; the bridge keeps no state.
	 */
	public static NativeSettingsBridge create() {
		return new NativeSettingsBridge();
	}
}
