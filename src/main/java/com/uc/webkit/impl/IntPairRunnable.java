/*
 * Captures a ContentsDelegate and two ints so that scrollTo(first, second) can run later as a
 * Runnable.
 */
package com.uc.webkit.impl;

final class IntPairRunnable
		implements Runnable {
	final ContentsDelegate owner;

	final int first;

	final int second;

	IntPairRunnable(final ContentsDelegate d, final int n1, final int n2) {
		this.owner = d;
		this.first = n1;
		this.second = n2;
	}

	@Override
	public final void run() {
		this.owner.scrollTo(this.first, this.second);
	}
}
