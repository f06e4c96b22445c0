/*
 * Wraps a b5. getSettings builds a new ServiceWorkerSettingsImpl around b5.a() on every call.
 * setInterceptor hands b5 a WebResourceResponseConverter that wraps the given client.
 */
package com.uc.webkit.impl;

import com.uc.sdk_glue.webkit.ServiceWorkerClientAdapter;

import org.chromium.android_webview.b5;

public final class HistoryControllerAdapter
{
	private b5 delegate;

	public HistoryControllerAdapter(b5 delegate)
	{
		this.delegate = delegate;
	}

	public ServiceWorkerSettingsImpl getSettings()
	{
		return new ServiceWorkerSettingsImpl(this.delegate.a());
	}

	public void setInterceptor(ServiceWorkerClientAdapter client)
	{
		this.delegate.a(new WebResourceResponseConverter(client));
	}
}
