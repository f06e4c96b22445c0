/*
 * Runnable that passes its Callback to the delegate's dispatch method. The delegate is read from
 * the ProxyHolder only at run time, not when the Runnable is built.
 */
package com.uc.webkit.impl;

import org.chromium.base.Callback;

final class CallbackRunnable2 implements Runnable {
	
	final ProxyHolder owner;
	
	final Callback callback;
	
	CallbackRunnable2(final ProxyHolder d, final Callback callback) {
		
		this.owner = d;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		
		this.owner.delegate.dispatch(this.callback);
	}
}
