/*
 * Bridges request interception. The raw u1 request is wrapped in ResourceRequestInfo for the
 * client, and the client's WebResourceResponse is copied field by field into a
 * WebResourceResponseInfo.
 */
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.ServiceWorkerClientBase;
import com.uc.aosp.android.webkit.WebResourceResponse;
import com.uc.sdk_glue.webkit.ServiceWorkerClientAdapter;

import org.chromium.android_webview.u1;
import org.chromium.components.embedder_support.util.WebResourceResponseInfo;

public final class WebResourceResponseConverter
{
	private ServiceWorkerClientBase delegate;

	public WebResourceResponseConverter(ServiceWorkerClientAdapter delegate)
	{
		this.delegate = delegate;
	}

	public WebResourceResponseInfo shouldInterceptRequest(u1 request)
	{
		WebResourceResponse response = this.delegate.shouldInterceptRequest(new ResourceRequestInfo(request));
		// A null from the client is returned as null without building a result.
		return response == null ? null :
				new WebResourceResponseInfo(
						response.getMimeType(),
						response.getEncoding(),
						response.getData(),
						response.getStatusCode(),
						response.getReasonPhrase(),
						response.getResponseHeaders());
	}
}
