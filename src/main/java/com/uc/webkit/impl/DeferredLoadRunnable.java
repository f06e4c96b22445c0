/*
 * When run, calls J0 on the entry's contents unless the CachedResource has already been released
 * by that time.
 */
package com.uc.webkit.impl;

final class DeferredLoadRunnable
		implements Runnable {
	final CachedResource entry;

	DeferredLoadRunnable(final CachedResource entry) {
		this.entry = entry;
	}

	@Override
	public final void run() {
		if (this.entry.isReleased()) {
			return;
		}
		this.entry.isReleased();
		this.entry.contents.J0();
	}
}
