/*
 * Lets code written against HttpCacheManager reach the HTTP cache, DNS cache and web storage
 * operations of one WebViewChromiumFactoryProvider, which is fixed at construction.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.HttpCacheManager;

/**
 * Implements HttpCacheManager by forwarding every call unchanged to the WebViewChromiumFactoryProvider. Nothing here
 * checks arguments or switches threads, so null handling and the thread that runs each callback
 * are decided by the host.
 */
final class HttpCacheClientAdapter implements HttpCacheManager {
	
	/**
	 * Set once in the constructor; every method reads only this field.
	 */
	final WebViewChromiumFactoryProvider delegate;
	
	HttpCacheClientAdapter(final WebViewChromiumFactoryProvider delegate) {
		
		this.delegate = delegate;
	}
	
	@Override
	public final void clearHttpCache(final Runnable runnable) {
		
		this.delegate.clearHttpCache(runnable);
	}
	
	/**
	 * The size comes back through the callback, not as a return value.
	 */
	@Override
	public final void computeHttpCacheSize(final ValueCallback callback) {
		
		this.delegate.computeHttpCacheSize(callback);
	}
	
	@Override
	public final void setHttpCacheMaxSize(final int size,
			final ValueCallback callback) {
		
		this.delegate.setHttpCacheMaxSize(size, callback);
	}
	
	@Override
	public final void removeResourcesFromHttpCache(final String[] resources,
			final Runnable runnable) {
		
		this.delegate.removeResourcesFromHttpCache(resources, runnable);
	}
	
	/**
	 * The resource, if any, is also delivered through the callback.
	 */
	@Override
	public final void getResourceFromHttpCache(final String resource,
			final ValueCallback callback) {
		
		this.delegate.getResourceFromHttpCache(resource, callback);
	}
	
	@Override
	public final void deleteWebStorageData(final String str,
			final Runnable runnable) {
		
		this.delegate.deleteWebStorageData(str, runnable);
	}
	
	@Override
	public final void handleCacheRequest(final String str) {
		
		this.delegate.handleCacheRequest(str);
	}
	
	@Override
	public final void clearDnsCache(final String str) {
		
		this.delegate.clearDnsCache(str);
	}
}
