/*
 * Exposes service-worker settings by forwarding each getter and setter to the wrapped c5, one call
 * per method, with no checks or caching of its own. The two halves of a pair use different c5
 * methods; for example, setTextZoom calls a(int) while getTextZoom calls d(). A change to the
 * mapping must therefore touch both halves.
 */
package com.uc.webkit.impl;

import org.chromium.android_webview.c5;

public final class ServiceWorkerSettingsImpl
{
	private c5 delegate;

	public ServiceWorkerSettingsImpl(c5 settings)
	{
		this.delegate = settings;
	}

	public void setImagesEnabled(boolean value)
	{
		this.delegate.b(value);
	}

	public boolean getImagesEnabled()
	{
		return this.delegate.b();
	}

	public void setCookiesEnabled(boolean value)
	{
		this.delegate.a(value);
	}

	public boolean getCookiesEnabled()
	{
		return this.delegate.a();
	}

	/**
	 * Only the debug pair is synchronized, and only on this wrapper.
	 */
	public synchronized void setDebugEnabled(boolean value)
	{
		this.delegate.c(value);
	}

	public synchronized boolean isDebugEnabled()
	{
		return this.delegate.c();
	}

	public void setTextZoom(int zoom)
	{
		this.delegate.a(zoom);
	}

	public int getTextZoom()
	{
		return this.delegate.d();
	}

	public boolean getAllowContentAccess()
	{
		return this.delegate.e();
	}

	public void setAllowContentAccess(boolean allow)
	{
		this.delegate.d(allow);
	}

	public boolean getAllowFileAccess()
	{
		return this.delegate.f();
	}

	public void setAllowFileAccess(boolean allow)
	{
		this.delegate.e(allow);
	}

	public boolean getBlockNetworkLoads()
	{
		return this.delegate.g();
	}

	public void setBlockNetworkLoads(boolean flag)
	{
		this.delegate.f(flag);
	}

	public int getCacheMode()
	{
		return this.delegate.h();
	}

	public void setCacheMode(int mode)
	{
		this.delegate.b(mode);
	}
}
