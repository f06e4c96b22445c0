/*
 * Callable whose call returns the owning ContentsDelegate's fetchResult value, so it can run
 * elsewhere.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class ResultCallable implements Callable {
	final ContentsDelegate owner;

	ResultCallable(ContentsDelegate owner) {
		this.owner = owner;
	}

	public final Object call() {
		return owner.fetchResult();
	}
}
