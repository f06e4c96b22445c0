/*
 * Captures a ContentsDelegate, a bitmap config, a width, a height and a ValueCallback, so that
 * captureBitmap can run later as a Callable.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;

import java.util.concurrent.Callable;

final class BitmapConfigCallable
		implements Callable {
	final ContentsDelegate owner;

	final Bitmap.Config config;

	final int width;

	final int height;

	final ValueCallback callback;

	BitmapConfigCallable(final ContentsDelegate d, final Bitmap.Config c, final int n1, final int n2, final ValueCallback valueCallback) {
		this.owner = d;
		this.config = c;
		this.width = n1;
		this.height = n2;
		this.callback = valueCallback;
	}

	/**
	 * Hands every captured value to the owner in the constructor's order and returns whatever
	 * captureBitmap returns.
	 */
	@Override
	public final Object call() {
		return this.owner.captureBitmap(this.config, this.width, this.height, this.callback);
	}
}
