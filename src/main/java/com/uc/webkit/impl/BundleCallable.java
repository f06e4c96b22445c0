/*
 * Callable that returns the owner's handleBundle result for the captured Bundle, computed on
 * whichever thread calls it.
 */
package com.uc.webkit.impl;

import android.os.Bundle;

import java.util.concurrent.Callable;

final class BundleCallable implements Callable {
	final ContentsDelegate owner;

	final Bundle bundle;

	BundleCallable(ContentsDelegate owner, Bundle bundle) {
		this.owner = owner;
		this.bundle = bundle;
	}

	public final Object call() {
		return owner.handleBundle(bundle);
	}
}
