/*
 * Captures a ContentsDelegate so that getCertificate can run later as a Callable, which returns
 * its result.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class OwnerStateCallable
		implements Callable {
	final ContentsDelegate owner;

	OwnerStateCallable(final ContentsDelegate owner) {
		this.owner = owner;
	}

	@Override
	public final Object call() {
		return this.owner.getCertificate();
	}
}
