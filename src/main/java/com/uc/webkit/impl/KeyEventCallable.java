/*
 * Captures a ContentsDelegate and a KeyEvent so that onKeyEvent can run later as a Callable, which
 * returns the delegate's result.
 */
package com.uc.webkit.impl;

import android.view.KeyEvent;

import java.util.concurrent.Callable;

final class KeyEventCallable implements Callable
{
	final ContentsDelegate owner;
	final KeyEvent event;

	KeyEventCallable(ContentsDelegate owner, KeyEvent event)
	{
		this.owner = owner;
		this.event = event;
	}

	@Override
	public Object call()
	{
		return this.owner.onKeyEvent(this.event);
	}
}
