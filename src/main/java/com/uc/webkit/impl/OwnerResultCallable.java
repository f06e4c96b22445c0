/*
 * Captures a ContentsDelegate so that capturePicture can run later as a Callable, which returns
 * its result.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class OwnerResultCallable
		implements Callable {
	final ContentsDelegate owner;

	OwnerResultCallable(final ContentsDelegate owner) {
		this.owner = owner;
	}

	@Override
	public final Object call() {
		return this.owner.capturePicture();
	}
}
