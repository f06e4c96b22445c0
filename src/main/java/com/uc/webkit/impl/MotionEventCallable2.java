/*
 * Captures a ContentsDelegate and a MotionEvent so that onHoverEvent can run later as a Callable,
 * which returns whatever the delegate gives back.
 */
package com.uc.webkit.impl;

import android.view.MotionEvent;

import java.util.concurrent.Callable;

final class MotionEventCallable2 implements Callable {
	
	final ContentsDelegate owner;
	
	final MotionEvent event;
	
	MotionEventCallable2(final ContentsDelegate d, final MotionEvent ev) {
		
		this.owner = d;
		this.event = ev;
	}
	
	@Override
	public final Object call() {
		
		return this.owner.onHoverEvent(this.event);
	}
}
