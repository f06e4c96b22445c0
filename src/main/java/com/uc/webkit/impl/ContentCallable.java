/*
 * Captures a ContentsDelegate together with three ints, a boolean and a ValueCallback, so that
 * findAll can run later as a Callable.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import java.util.concurrent.Callable;

final class ContentCallable
		implements Callable {
	final ContentsDelegate owner;

	final int left;

	final boolean flag;

	final int top;

	final int bottom;

	final ValueCallback callback;

	ContentCallable(final ContentsDelegate owner, final int left, final boolean flag, final int top, final int bottom, final ValueCallback callback) {
		this.owner = owner;
		this.left = left;
		this.flag = flag;
		this.top = top;
		this.bottom = bottom;
		this.callback = callback;
	}

	/**
	 * Passes the arguments as left, flag, top, bottom, callback, matching the constructor's order,
	 * and returns findAll's result.
	 */
	@Override
	public final Object call() {
		return this.owner.findAll(this.left, this.flag, this.top, this.bottom, this.callback);
	}
}
