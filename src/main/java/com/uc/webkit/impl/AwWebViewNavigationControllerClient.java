/*
 * Connects the native navigation controller to a Java delegate. Native code calls the
 * @CalledByNative methods, and each one casts the delegate to WebViewNavigationManager and
 * forwards the query or event. The constructor registers the instance with NativeClientRegistry
 * under a fresh id and keeps the returned handle. attachToContents passes that handle to an
 * AwContents, and destroy clears the delegate and releases the handle natively. Callbacks must
 * stop before destroy, because they dereference the delegate, which destroy sets to null.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;

import com.uc.webview.J.N;

import org.chromium.android_webview.AwContents;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.content_public.browser.NavigationEntry;
import org.chromium.url.GURL;

public class AwWebViewNavigationControllerClient {

    /**
     * Shared by all instances and starts at 0, so the first id handed out is 1.
     */
    private static long idCounter;

    private NavigationClientDelegate delegate = null;

    private long nativeHandle = 0L;

    public AwWebViewNavigationControllerClient(NavigationClientDelegate delegate) {
        // A null delegate throws RuntimeException before anything is registered.
        checkArgument(delegate != null);
        this.delegate = delegate;
        nativeHandle = NativeClientRegistry.getInstance().register(this, nextId());
    }

    private static void checkArgument(boolean condition) {
        if (!condition) throw new RuntimeException();
    }

    public static long nextId() {
        idCounter = idCounter + 1L;
        return idCounter;
    }

    public final void destroy() {
        delegate = null;
        long handle = nativeHandle;
        // A zero handle skips the native release.
        if (handle != 0L) {
            try {
                N.MDzOIDc2(handle, this);
            } catch (UnsatisfiedLinkError e) {
                // the native call is attempted a second time after a link failure
                N.MDzOIDc2(handle, this);
            }
        }
    }
    public final void attachToContents(AwContents contents) {
        if (nativeHandle != 0L) {
            contents.Q().a(nativeHandle);
        }
    }

    @CalledByNative
    public boolean canGoBackOrForward(int offset) {
        // Each forwarding method throws ClassCastException if the delegate is not a
        // WebViewNavigationManager.
        return ((WebViewNavigationManager) delegate).canGoToIndex(offset);
    }

    @CalledByNative
    public void onGoBackOrForward(int offset) {
         ((WebViewNavigationManager) delegate).onGoBackOrForward(offset);
    }

    @CalledByNative
    public boolean canGoBack() {
        return ((WebViewNavigationManager) delegate).canGoBack();
    }

    @CalledByNative
    public boolean canGoForward() {
        return ((WebViewNavigationManager) delegate).canGoForward();
    }
    
    @CalledByNative
    public void onGoBack() {
        ((WebViewNavigationManager) delegate).onGoBack();
    }

    @CalledByNative
    public void onGoForward() {
        ((WebViewNavigationManager) delegate).onGoForward();
    }

    @CalledByNative
    public void onNewInternalEntryCreated(NavigationEntry entry) {
         ((WebViewNavigationManager) delegate).onDidNewHistoryItem(entry);
    }

    @CalledByNative
    public void onInternalEntryIndexChanged(NavigationEntry entry) {
         ((WebViewNavigationManager) delegate).onDidIndexChanged(entry);
    }

    @CalledByNative
    public int getTotalEntryCount() {
        return ((WebViewNavigationManager) delegate).getCurrentEntryCount();
    }

    @CalledByNative
    public int getIndexOfActiveContents() {
        // Answers with the delegate's navigation item count, not with a separately tracked index.
        return ((WebViewNavigationManager) delegate).getNavigationItemCount();
    }

    @CalledByNative
    public int getBackForwardListLength() {
        return ((WebViewNavigationManager) delegate).getEntryCount();
    }

    @CalledByNative
    public int getBackForwardListIndex() {
        return ((WebViewNavigationManager) delegate).getCurrentIndex();
    }

    @CalledByNative
    private static NavigationEntry createNavigationEntry(int index, GURL url, GURL virtualUrl, GURL originalUrl, GURL referrerUrl,
                                                        String title, Bitmap favicon, int transition, long type, boolean isInitial) {
        // Only url, originalUrl, title, favicon and isInitial reach the entry. index, virtualUrl,
        // referrerUrl, transition and type are ignored.
        return new NavigationEntry(url, originalUrl, title, favicon, isInitial);
    }
}
