/*
 * Sits between the embedder and a y1 contents client, relaying each callback to delegate, with
 * most relays gated on the attached flag. The constructor points delegate and fallbackDelegate at
 * the same client. m() later swaps delegate for a DefaultContentsClient and detaches, while
 * fallbackDelegate keeps the original. When a WebView is given and
 * WebViewNavigationManager.isBfCacheEnabled() holds, a navigation manager can take over
 * user-activated navigations and supplies the history index and count. Alongside this, k(String),
 * n() and a(int, Object) feed seenEvents and navStartTime, from which handleHighAvailabilityEvent
 * may post one stats record through StatsCommitTask.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;

import java.security.Principal;
import java.util.HashMap;
import java.util.HashSet;

import org.chromium.android_webview.AwHttpAuthHandler;
import org.chromium.android_webview.AwRenderProcess;
import org.chromium.android_webview.j8;
import org.chromium.android_webview.u1;
import org.chromium.android_webview.w1;
import org.chromium.android_webview.y1;
import org.chromium.base.Callback;
import org.chromium.base.KLogImpl;
import org.chromium.base.ThreadUtils;
import org.chromium.base.timing.PageLoadTimingKeys$Helper;
import org.chromium.components.embedder_support.util.WebResourceResponseInfo;
import org.chromium.url.Origin;
import com.uc.aosp.android.webkit.WebViewBase;

public final class AwContentsClientWrapper extends y1
{
    /**
     * Receives forwarded callbacks; starts as the constructor's client and is replaced by a
     * DefaultContentsClient in m().
     */
    protected org.chromium.android_webview.y1 delegate;

    /**
     * True from construction until markDetached, m() or resetState; most callbacks reach the
     * delegate only while it is true.
     */
    private boolean attached;

    /**
     * Keeps the constructor's client even after m() swaps delegate, so the a and b overloads
     * taking content_public.browser.h still reach that client.
     */
    private y1 fallbackDelegate;

    /**
     * Set only when a WebView is passed and isBfCacheEnabled() is true at construction, and
     * cleared by m(); while null, no navigation is taken over and q()/p() report -1 and 0.
     */
    private WebViewNavigationManager blockManager;

    /**
     * Set by markSuspended and m(); when it is true and attached is false, e(int) and h(String)
     * are dropped as well.
     */
    private boolean suspended;

    /**
     * Holds the result of the last blockManager.navigateToUrl call; cleared by h(String).
     */
    private boolean lastBlocked = false;

    /**
     * Keys of events seen since the last http navigation: numeric event ids as text, plus the
     * marker fvnep added by n(). Read only by handleHighAvailabilityEvent.
     */
    private HashSet seenEvents = new HashSet();
    
    /**
     * Milliseconds when k() last saw an http URL; -1 means none pending, and it returns to -1 once
     * a stats record is built.
     */
    private long navStartTime = -1L;
    
    /**
     * Lets the first event 24 be processed even before k() has seen any http navigation; cleared
     * by that event.
     */
    private boolean awaitingFirstLoad = true;
    /**
     * Set once k() sees a URL starting with http and never cleared in this class.
     */
    private boolean navigationStarted = false;

	/**
	 * Moves to a detached, suspended state: callbacks go to a fresh DefaultContentsClient built
	 * with ThreadUtils.d(), and dropping blockManager stops every navigation takeover.
	 */
	@Override
	public final void m() {
		delegate = new DefaultContentsClient(ThreadUtils.d());
		attached = false;
		suspended = true;
		blockManager = null;
	}

	/**
	 * Clears both flags. Callbacks gated on attached stop, while e(int) and h(String) keep
	 * forwarding because suspended is false.
	 */
	public final void resetState() {
        attached = false;
        suspended = false;
	}

	public AwContentsClientWrapper(org.chromium.android_webview.y1 contentsclient, WebViewBase webview)
	{
	    // A null client is rejected with a bare RuntimeException before any field is set.
	    if (contentsclient == null)
	    {
	        throw new RuntimeException();
	    }

	    if (webview != null && WebViewNavigationManager.isBfCacheEnabled())
	    {
	        blockManager = WebViewNavigationManager.fromWebView(webview);
	    }

		delegate = contentsclient;
        fallbackDelegate = contentsclient;
        attached = true;
		suspended = false;
	}

	public final void markDetached() {
		attached = false;
	}

	public final void markAttached() {
		attached = true;
	}

	public final void markSuspended() {
		suspended = true;
	}

	@Override
	public final String a(int type, String arg) {
		// Logs the request type and attached state, then forwards whether or not the wrapper is
		// attached.
		KLogImpl.a(1, "U4_INJECT_JS", "AwContentsClientWrapper#getInjectJSContent, type=" +type +", mAttachedToWebView=" +attached);
		return delegate.a(type, arg);
	}

	@Override
	public final void a(AwRenderProcess a)
	{
		delegate.a(a);
	}

	@Override
	public final void a(KeyEvent keyevent)
	{
		if (attached) {
			delegate.a(keyevent);
		}
	}
	
	@Override
	public final void b(Callback callback) {
		// Answers at once with a new safe_browsing.b object and never consults the delegate.
		callback.onResult(new org.chromium.android_webview.safe_browsing.b());
	}
	
	@Override
	public final void a(Callback callback) {
		if(attached)
		{
			delegate.a(callback);
		}
	}

	@Override
	public final void a(String s, boolean flag) {
		if(attached)
		{
			delegate.a(s, flag);
		}
	}
	
	@Override
	public final void a(Callback callback, w1 ashttperror) {
		if(attached)
		{
			delegate.a(callback, ashttperror);
		}
	}

	@Override
	public final void e(int progress) {
		// Progress updates above 10 are dropped while the last navigation was taken over by the block manager.
		if (lastBlocked && progress > 10) {
			return;
		}
		// Forwards when attached, or when detached but not suspended, so progress still flows
		// after resetState but not after m().
		if (attached || !suspended)
		{
			delegate.e(progress);
		}
	}
	
	@Override
	public final void b(String s, boolean flag) {
		if(attached)
		{
			delegate.b(s, flag);
		}
	}

	@Override
	public final void b(AwRenderProcess awrenderprocess)
	{
		delegate.b(awrenderprocess);
	}

	@Override
	public final WebResourceResponseInfo a(u1 shouldinterceptrequestwrapper)
	{
		return delegate.a(shouldinterceptrequestwrapper);
	}
	
	@Override
	public final boolean b(u1 shouldoverrideurlloadingwrapper) {

	    // Only logs for a manager with active contents and a URL starting with http; the return
	    // value always comes from the delegate.
	    WebViewNavigationManager controller = blockManager;
        if (controller != null && controller.getActiveContents() != null)
        {
            String s = shouldoverrideurlloadingwrapper.a;
            if (s != null && s.startsWith("http"))
            {
                org.chromium.base.o0.b("test_block", (new StringBuilder("AwContentsClientWrapper.shouldOverrideUrlLoading, this:")).append(this).append(", reset block patterns, url:").append(s).toString());
            }
        }
        
		return delegate.b(shouldoverrideurlloadingwrapper);
	}

	/**
	 * Decides whether a navigation is taken away from the default flow. While attached, a non-POST
	 * request is first offered to b(u1), with timestamps written before and after. If that does
	 * not handle it, a manager is present, the cache setting holds and the user activated the
	 * navigation, navigateToUrl decides. For example, an attached, user-activated GET that b(u1)
	 * declines returns whatever navigateToUrl returns.
	 */
	@Override
	public final boolean a(u1 navigationhandle, org.chromium.content_public.common.a_2 parsedparams,
			Origin initiator, boolean hasuseractivation) {
		boolean ishandledbyclient;
		boolean isPost = navigationhandle.e.equals("POST");
		ishandledbyclient = false;
		if (attached) {
			if (!isPost) {
				// Timestamps go into the handle's f map as text milliseconds, under keys obtained
				// from PageLoadTimingKeys$Helper.
				navigationhandle.f.put(PageLoadTimingKeys$Helper.key(56398336), Long.toString(System.currentTimeMillis()));
				ishandledbyclient = b(navigationhandle);
				navigationhandle.f.put(PageLoadTimingKeys$Helper.key(43058228), Long.toString(System.currentTimeMillis()));
			}
			if (!ishandledbyclient
                    && blockManager != null
                    && WebViewNavigationManager.isBfCacheEnabled()
                    && hasuseractivation) {
				navigationhandle.f.put(PageLoadTimingKeys$Helper.key(8972689),Long.toString(System.currentTimeMillis()));
				ishandledbyclient = blockManager.navigateToUrl(navigationhandle.a, initiator,navigationhandle.f, parsedparams, isPost, this);
				// Remembers a takeover so that e(int) drops progress above 10 until h(String)
				// clears the flag.
				lastBlocked = ishandledbyclient;
			}

			return ishandledbyclient;
		}
		// Detached: a POST is never handled here, and any other request still goes through b(u1),
		// which consults the delegate.
		if (isPost) {
			return ishandledbyclient;
		} else {
			return b(navigationhandle);
		}
	}

	@Override
	public final boolean a(org.chromium.android_webview.e event)
	{
		if (attached) {
			return delegate.a(event);
		} else {
			return false;
		}
	}

	@Override
	public final void a(int i, int i1, boolean flag)
	{
		if (attached) {
			delegate.a(i, i1, flag);
		}
	}

	@Override
	public final void a(Picture picture)
	{
	    if (attached) {
	        delegate.a(picture);
	    }
	}

	@Override
	public final void a(Bitmap bitmap)
	{
	    if (attached) {
	        delegate.a(bitmap);
	    }
	}

	@Override
	public final void h(String s1) {
		// Clears lastBlocked first so that later progress is forwarded again, then applies the
		// same attached-or-not-suspended rule as e(int).
		lastBlocked = false;
		if (attached || !suspended)
		{
			delegate.h(s1);
		}
	}

	@Override
	public final void g(String s1) {
		delegate.g(s1);
	}

	@Override
	public final void e(String s1) {
		delegate.e(s1);
	}

	/**
	 * Only notifies the manager through notifyClient; the delegate is not called.
	 */
	@Override
	protected final void v() {
		WebViewNavigationManager controller = blockManager;
		if (controller != null) {
			controller.notifyClient();
		}
	}

	/**
	 * Relays this b overload to the delegate's a overload with the same arguments.
	 */
	@Override
	protected final void b(u1 request, org.chromium.android_webview.t1 error) {
		delegate.a(request, error);
	}

	@Override
	public final void a(u1 request, WebResourceResponseInfo response) {
		delegate.a(request, response);
	}

	@Override
	public final void j(String s1) {
		if(attached)
		{
			delegate.j(s1);
		}
	}
	
	@Override
	public final String a(String s, String s1, String[] as)
	{
		return delegate.a(s, s1, as);
	}
	
	/**
	 * Trims the manager's history before the delegate receives the load parameters.
	 */
	@Override
	public final boolean a(org.chromium.android_webview.w4 loadurlparams)
	{
		WebViewNavigationManager controller = blockManager;
		if (controller != null) {
			controller.trimHistory();
		}
		return delegate.a(loadurlparams);
	}

	@Override
	public final void a(int width, int height) {
		delegate.a(width, height);
	}

	@Override
	public final void a(int i, int i1, int i2, int i3) {
		delegate.a(i, i1, i2, i3);
	}

	@Override
	public final String a(String s, int value, String s2)
	{
		return delegate.a(s, value, s2);
	}

	@Override
	public final ResourceResult a(final int clsid, final int startIndex, final int bytes, final String format,
            String[] hosts, String[] cIds)
	{
	    return delegate.a(clsid, startIndex, bytes, format, hosts, cIds);
	}

	@Override
	public final String a(String content) {
		return delegate.a(content);
	}

	@Override
	public final String a(final String callerIdentifier, final int argChecksum) {
		return delegate.a(callerIdentifier, argChecksum);
	}

	@Override
	public final Object a(int action, Object target, ValueCallback callback) {
		return delegate.a(action, target, callback);
	}

	@Override
    public final boolean a(int i, ValueCallback valuecallback) {
		return delegate.a(i, valuecallback);
	}

	@Override
	public final void a() {
		delegate.a();
	}

	@Override
	public final void b(String s1) {
		delegate.b(s1);
	}

	@Override
	public final void c(String s1) {
		if(attached)
		{
			delegate.c(s1);
		}
	}

    /**
     * Updates stats tracking first; any Throwable from it is caught and logged, so forwarding to
     * the delegate always happens.
     */
    @Override
    public final void a(final int id, final Object additionalData) {
        try
        {
            handleHighAvailabilityEvent(id, additionalData);
        } catch(Throwable e){
            org.chromium.base.m0.a("WebViewCallback.handleWebviewEventForHighAvailablity, err:" + e);
        }
        
        delegate.a(id, additionalData);
    }

    @Override
    public final void a(HashMap action) {
		delegate.a(action);
	}

	@Override
	public final int f() {
		return delegate.f();
	}

	@Override
	public final void f(String s1) {
		delegate.f(s1);
	}

	@Override
	public final void j() {
		delegate.j();
	}

	/**
	 * Always reports true, without consulting the delegate.
	 */
	@Override
	public final boolean g() {
		return true;
	}

	@Override
	public final void d(String s1) {
		if(attached)
		{
			delegate.d(s1);
		}
	}

	@Override
	public final boolean b(KeyEvent keyevent)	{
		if(attached)
		{
			return delegate.b(keyevent);
		}
		return false;
	}

	/**
	 * Records the fvnep marker; together with events 5 and 6 it selects fp -1 in the stats record.
	 */
	@Override
	public final void n() {
		seenEvents.add("fvnep");
		delegate.n();
	}

	/**
	 * History index comes from the manager, or -1 when there is none.
	 */
	@Override
	public final int q() {
		return blockManager != null ? blockManager.getCurrentIndex() : -1;
	}

	/**
	 * Entry count comes from the manager, or 0 when there is none.
	 */
	@Override
	public final int p() {
		return blockManager != null ? blockManager.getEntryCount() : 0;
	}
	
	@Override
	public final void a(String origin, String resource, org.chromium.android_webview.permission.b callback) {
		if(attached)
		{
			delegate.a(origin, resource, callback);
		}
	}

	@Override
	public final void o() {
		if(attached)
		{
			delegate.o();
		}
	}

	@Override
	public final void a(org.chromium.android_webview.permission.AwPermissionRequest awpermissionrequest)
	{
		if(attached)
		{
			delegate.a(awpermissionrequest);
		}
	}

	@Override
	public final void b(org.chromium.android_webview.permission.AwPermissionRequest awpermissionrequest) {
		if(attached) {
			delegate.b(awpermissionrequest);
		}
	}

	@Override
	public final boolean h() {
		return delegate.h();
	}

	/**
	 * When the manager exists and the cache setting holds, it may switch loading contents before
	 * the delegate is told.
	 */
	@Override
	public final void d(int id)
	{
		if(blockManager != null && WebViewNavigationManager.isBfCacheEnabled())
		{
			blockManager.loadingContentsCouldBeSwitched(this);
		}
		
		if (delegate != null) {
			delegate.d(id);
		}
	}
	
	@Override
	public final void a(String s, String s1, int i)	{
		if(attached)
		{
			delegate.a(s, s1, i);
		}
	}

	@Override
	public final void i(String s1) {
		delegate.i(s1);
	}

	@Override
	public final void k() {
		delegate.k();
	}

	@Override
	public final void u() {
		delegate.u();
	}

	@Override
	public final void t() {
		delegate.t();
	}

	@Override
	public final void s() {
		delegate.s();
	}

	/**
	 * These extra calls reach only an ExtendedContentsClient delegate; when detached or given a
	 * plain delegate, the result is false or nothing happens.
	 */
	@Override
	public final boolean a(boolean flag, boolean flag1)
	{
		if (!attached) {
			return false;
		}
		if (delegate instanceof ExtendedContentsClient) {
			return ((ExtendedContentsClient)delegate).a(flag, flag1);
		} else {
			return false;
		}
	}

	@Override
	public final void l()
	{
		if (!attached) {
			return;
		}
		if (delegate instanceof ExtendedContentsClient) {
			((ExtendedContentsClient)delegate).l();
		}
	}

	@Override
	public final void w() {
		if (!attached) {
			return;
		}
		if (delegate instanceof ExtendedContentsClient) {
			((ExtendedContentsClient)delegate).w();
		}
	}

	/**
	 * Without an ExtendedContentsClient delegate, the callback's a() is called at once in place of
	 * forwarding; the next three methods follow the same rule.
	 */
	@Override
	public final void a(String s, String s1, String s2, j8 callback) {
	    if (delegate instanceof ExtendedContentsClient) {
			((ExtendedContentsClient)delegate).a(s, s1, s2, callback);
		} else {
		    callback.a();
		}
	}
	
	@Override
    public final void c(String s, String s1, j8 callback) {
	    if (delegate instanceof ExtendedContentsClient) {
			((ExtendedContentsClient)delegate).c(s, s1, callback);
		} else {
		    callback.a();
		}
	}
    
	@Override
    public final void b(String name, String source, j8 callback) {
        if (delegate instanceof ExtendedContentsClient) {
			((ExtendedContentsClient)delegate).b(name, source, callback);
		} else {
		    callback.a();
		}
	}
	
	@Override
    public final void a(String name, String arguments, j8 callback) {
        if (delegate instanceof ExtendedContentsClient) {
            ((ExtendedContentsClient)delegate).a(name, arguments, callback);
		} else {
		    callback.a();
		}
	}

	/**
	 * While not suspended, the manager may switch loading contents before the delegate receives
	 * the auth request.
	 */
	@Override
	public final void a(AwHttpAuthHandler handler, String host, String realm) {
		WebViewNavigationManager controller = blockManager;
		if (controller != null && !suspended) {
			controller.loadingContentsCouldBeSwitched(this);
		}
		delegate.a(handler, host, realm);
	}

	@Override
	public final void a(Callback callback, SslError error) {
		delegate.a(callback, error);
	}

	@Override
	public final void b(Callback callback, SslError error) {
		delegate.b(callback, error);
	}

	@Override
	public final void a(org.chromium.android_webview.h2 request, String[] keyTypes, Principal[] principals, String host, int port) {
		delegate.a(request, keyTypes, principals, host, port);
	}

	@Override
	public final void a(String s, String s1, String s2) {
		if(attached)
		{
			delegate.a(s, s1, s2);
		}
	}

	@Override
	public final void a(Message message, Message message1) {
		if(attached)
		{
			delegate.a(message, message1);
		}
	}

	@Override
	public final void a(float f1, float f2) {
		if(attached)
		{
			delegate.a(f1, f2);
		}
	}

	@Override
	public final void a(View view, org.chromium.android_webview.v1 callback) {
		if(attached)
		{
			delegate.a(view, callback);
		}
	}

	@Override
	public final void r() {
		if(attached)
		{
			delegate.r();
		}
	}

	/**
	 * Returns null when detached.
	 */
	@Override
	public final Bitmap d() {
		if(attached)
		{
			return delegate.d();
		}
		return null;
	}

	@Override
	public final void a(String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7,
			String[] as, boolean flag, boolean flag1, long l) {
		delegate.a(s, s1, s2, s3, s4, s5, s6, s7, as, flag, flag1, l);
	}

	@Override
	public final void a(ValueCallback callback, boolean flag, String s, String s1, String s2) {
		delegate.a(callback, flag, s, s1, s2);
	}

	@Override
	public final void a(ValueCallback callback, String[] as, String[] as1) {
		delegate.a(callback, as, as1);
	}

	@Override
	public final void c(int i) {
		if (delegate != null) {
			delegate.c(i);
		}
	}

	@Override
	public final void f(int direction)
	{
		delegate.f(direction);
	}

	@Override
	public final void a(NavigationEntry2 begin)
	{
		delegate.a(begin);
	}

	@Override
    public final void a(NavigationEntry2 begin, int direction)
    {
        delegate.a(begin, direction);
    }
	
	/**
	 * Uses fallbackDelegate, so the call reaches the constructor's client even after m() swapped
	 * delegate.
	 */
	@Override
	public final void a(org.chromium.content_public.browser.h begin)
	{
		y1 client = fallbackDelegate;
		if (client != null) {
			client.a(begin);
		}
	}

	@Override
	public final void b(org.chromium.content_public.browser.h end)
	{
		y1 client = fallbackDelegate;
		if (client != null) {
			client.b(end);
		}
	}

	@Override
	public final boolean a(String s, int i, ValueCallback valuecallback) {
	    return delegate.a(s, i, valuecallback);
	}

	/**
	 * Starts stats tracking for URLs that begin with http: clears seen events and stamps the start
	 * time. Other URLs change nothing.
	 */
	@Override
    public final void k(String url)
    {
        if (url.startsWith("http")) {
            seenEvents.clear();
            navStartTime = System.currentTimeMillis();
            navigationStarted = true;
        }
    }
    
    /**
     * Builds at most one stats record per tracked navigation, from the event history collected
     * since k().
     */
    private void handleHighAvailabilityEvent(final int id,final Object additionalData)
    {
        // Nothing is recorded unless global_settings.e.t() returns true.
        if (!org.chromium.base.global_settings.e.t()) {
            return;
        }
        seenEvents.add(String.valueOf(id));
        // Only event 24 can produce a record; every other id is just added to seenEvents.
        if(id == 24){
            // Before any http navigation, only the first event 24 gets past this check.
            if (!navigationStarted && !awaitingFirstLoad) {
                return;
            }
            awaitingFirstLoad = false;
            
            // The event data is read as a URL. Data that is null or not a String leaves an empty
            // string, which continues, while a URL starting with http ends processing.
            String url = "";
            if(additionalData != null && (additionalData instanceof String))
            {
                url = (String)additionalData;
            } 
            
            if (url.startsWith("http")) {
                return;
            }
            
            // Any of events 8, 7, 17 or 11 seen since the navigation start suppresses the record.
            if (seenEvents.contains(String.valueOf(8)) ||
                seenEvents.contains(String.valueOf(7)) ||
                seenEvents.contains(String.valueOf(17))) {
                return;
            }
            
            if (seenEvents.contains(String.valueOf(11))) {
                return;
            }
            
            // Needs a pending start at least 10000 ms old. For a start at t, an event at t+9500
            // returns, and one at t+12000 goes on with stay 12000.
            if (navStartTime < 0 || System.currentTimeMillis() - navStartTime < 10000) {
                return;
            }
            
            HashMap params = new HashMap();
            try
            {
                // A parsed URL whose query lacks uc_biz_str returns. If the URL fails to parse,
                // the exception is swallowed and the record is sent without url fields.
                java.net.URL urlObj = new java.net.URL(url);
                String pattern = "uc_biz_str";
                String urlqry = urlObj.getQuery();
                if (urlqry == null || urlqry.contains(pattern) == false) {
                    return;
                }
                
                params.put("url", urlObj.getProtocol() + "://" + urlObj.getHost() + urlObj.getPath());
                params.put("urlqry", urlObj.getQuery() == null ? "" : urlObj.getQuery());
                params.put("urlref", urlObj.getRef() == null ? "" : urlObj.getRef());
            } catch (Throwable e) {
            }
            
            // fp is 3 unless event 5 was seen; then it is -1 if both fvnep and event 6 were seen,
            // otherwise 4.
            String fpValue = "3";
            if (seenEvents.contains(String.valueOf(5))){
                if (seenEvents.contains("fvnep") && seenEvents.contains(String.valueOf(6))){
                    fpValue = "-1";
                } else {
                    fpValue = "4";
                }
            }
                
            params.put("fp", fpValue);
            params.put("bid", "wbkpgbid");
            long duration = System.currentTimeMillis() - navStartTime;
            // Clearing the start time makes later event-24s fail the time check until k() sees
            // another http URL.
            navStartTime = -1L;
            params.put("stay",  String.valueOf(duration));
            
            org.chromium.base.m0.a("WebViewCallback.handleWebviewEventForHighAvailablity,  this:" + hashCode() + " fpValue:" + fpValue + 
                    " stay:" + duration + 
                    " url:" + url);
            // The record is committed on the f_4 executor instead of the calling thread.
            org.chromium.base.task.f.f_4.execute(new StatsCommitTask(params));
        }
            
    }

}
