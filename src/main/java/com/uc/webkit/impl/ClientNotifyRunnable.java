/*
 * Runnable that calls destroy2 on the captured ContentsDelegate when it runs.
 */
package com.uc.webkit.impl;

final class ClientNotifyRunnable implements Runnable {
	
	final ContentsDelegate owner;
	
	ClientNotifyRunnable(final ContentsDelegate owner) {
		
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		
		this.owner.destroy2();
	}
}
