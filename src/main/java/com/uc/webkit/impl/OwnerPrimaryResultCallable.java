/*
 * Captures a ContentsDelegate so that zoomInBy can run later as a Callable, which returns its
 * result.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class OwnerPrimaryResultCallable
		implements Callable {
	final ContentsDelegate owner;

	OwnerPrimaryResultCallable(final ContentsDelegate owner) {
		this.owner = owner;
	}

	@Override
	public final Object call() {
		return this.owner.zoomInBy();
	}
}
