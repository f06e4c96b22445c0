/*
 * Turns a t4 usage report into a HashMap that maps each entry of usage.a to an OriginStorageInfo
 * built from the matching c and b values. It then passes the map to the ValueCallback.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import java.util.HashMap;

import org.chromium.android_webview.t4;
import org.chromium.base.Callback;
import org.chromium.base.t;

final class StorageInfoCallback
		implements Callback {
	final ValueCallback callback;

	StorageInfoCallback(final ValueCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onResult(final Object o) {
		final t4 usage = (t4) o;
		final HashMap m = new HashMap();
		// The loop runs over a's length, so b and c must be at least as long.
		for (int i = 0; i < usage.a.length; ++i) {
			m.put(usage.a[i], new OriginStorageInfo(usage.c[i], usage.b[i]));
		}
		this.callback.onReceiveValue(m);
	}

	@Override
	public final Runnable a(final Object o) {
		return t.a(this, o);
	}
}
