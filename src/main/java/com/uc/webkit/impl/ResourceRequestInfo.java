/*
 * Read-only view of a u1 request handed to service-worker clients; each getter reads one of the
 * request's fields on every call.
 */
package com.uc.webkit.impl;

import android.net.Uri;

import java.util.HashMap;

import org.chromium.android_webview.u1;

public final class ResourceRequestInfo
{
	private final u1 request;

	public ResourceRequestInfo(u1 request)
	{
		this.request = request;
	}

	public String getUrl()
	{
		return request.a;
	}

	/**
	 * Parses the URL anew on every call rather than keeping a Uri.
	 */
	public Uri getUri()
	{
		return Uri.parse(request.a);
	}

	public boolean isRedirect()
	{
		return request.b;
	}

	public boolean isForMainFrame()
	{
		return request.c;
	}

	public String getMethod()
	{
		return request.e;
	}

	public HashMap getRequestHeaders()
	{
		return request.f;
	}

	public boolean hasGesture()
	{
		return request.d;
	}
}
