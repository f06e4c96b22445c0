/*
 * Adapts AwContents.VisualStateCallback to VisualStateListener: the request id given to a(long)
 * reaches onVisualStateReady unchanged.
 */
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.VisualStateListener;

import org.chromium.android_webview.AwContents;

final class VisualStateCallbackAdapter extends AwContents.VisualStateCallback
{
	final VisualStateListener callback;

	VisualStateCallbackAdapter(VisualStateListener callback)
	{
		this.callback = callback;
	}

	@Override
	public void a(long requestId)
	{
		this.callback.onVisualStateReady(requestId);
	}
}
