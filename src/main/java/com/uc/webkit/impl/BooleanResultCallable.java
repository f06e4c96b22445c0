/*
 * Captures a ContentsDelegate and a boolean so that zoomIn(flag) can run later as a Callable,
 * which returns its result.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class BooleanResultCallable
		implements Callable {
	final ContentsDelegate owner;

	final boolean flag;

	BooleanResultCallable(final ContentsDelegate d, final boolean b) {
		this.owner = d;
		this.flag = b;
	}

	@Override
	public final Object call() {
		return this.owner.zoomIn(this.flag);
	}
}
