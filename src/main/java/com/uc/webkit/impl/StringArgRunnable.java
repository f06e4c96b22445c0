/*
 * Captures a ContentsDelegate and a name so that removeJavascriptInterface can run later as a
 * Runnable.
 */
package com.uc.webkit.impl;

final class StringArgRunnable implements Runnable
{
	final ContentsDelegate owner;
	final String arg;

	StringArgRunnable(ContentsDelegate owner, String arg)
	{
		this.owner = owner;
		this.arg = arg;
	}

	@Override
	public void run()
	{
		this.owner.removeJavascriptInterface(this.arg);
	}
}
