/*
 * Each call to deliverResult passes a newly built safe_browsing.b object to the wrapped Callback.
 */
package com.uc.webkit.impl;

import org.chromium.base.Callback;

public final class SafeBrowsingResultSender
{
	private final Callback callback;

	public SafeBrowsingResultSender(Callback callback)
	{
		this.callback = callback;
	}

	public void deliverResult()
	{
		callback.onResult(new org.chromium.android_webview.safe_browsing.b());
	}
}
