/*
 * Runnable that, when run, calls the owner's setPosition with the two captured integers.
 */
package com.uc.webkit.impl;

final class IntPairTask implements Runnable {
	final ContentsDelegate owner;

	final int x;

	final int y;

	IntPairTask(ContentsDelegate delegate, int x, int y) {
		this.owner = delegate;
		this.x = x;
		this.y = y;
	}

	public final void run() {
		owner.setPosition(x, y);
	}
}
