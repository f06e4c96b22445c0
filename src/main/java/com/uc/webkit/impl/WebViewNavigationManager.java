/*
 * Keeps a back-forward cache for a WebView, where each history step can own its own AwContents, so
 * moving back or forward swaps a live page in instead of reloading it. A new load goes through
 * handleNavigation2, which may create a pending CachedResource with fresh contents;
 * handleNavigation then stores the load parameters on it. Later, loadingContentsCouldBeSwitched
 * caches the current page, shows the pending one, appends it to NavigationHistory and commits it
 * through promptLoadingEntry. Back, forward and index moves go through switchToEntry, which caches
 * the outgoing page and then recreates, reloads or redisplays the target. One manager per
 * WebViewBase lives in a static map filled by fromWebView and emptied by destroy, after which the
 * destroyed flag makes most methods return early or a neutral value.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.chromium.android_webview.AwContents;
import org.chromium.base.ThreadUtils;
import org.chromium.base.TraceEvent;
import org.chromium.base.task.PostTask;
import org.chromium.base.timing.PageLoadTimingKeys$Helper;
import org.chromium.content_public.browser.NavigationController;
import org.chromium.content_public.browser.NavigationEntry;
import org.chromium.url.Origin;

import com.uc.aosp.android.webkit.WebViewBase;

public final class WebViewNavigationManager implements NavigationManager {
    /**
     * Read once when the class loads, so a later change to the global setting is not seen by
     * isBfCacheEnabled.
     */
    private static final boolean bfCacheDisabledBySettings = org.chromium.base.global_settings.e.j();
    /**
     * Shared by all three disable reasons in isBfCacheEnabled, so only the first reason found is
     * ever logged, once per process.
     */
    private static boolean loggedBfCacheDisabled = false;
    /**
     * Maps each WebViewBase to its manager; fromWebView adds and destroy removes, both under the
     * class lock. The initial capacity is 5.
     */
    private static LinkedHashMap mchildFrameBindings = new LinkedHashMap(5);
    /**
     * Keeps tryToPruneEntries from queueing a second PruneEntriesTask before pruneEntries has run
     * and cleared it.
     */
    private static boolean pruningScheduled = false;
    /**
     * Supplies the WebView, the active AwContents and the content factory; set to null by destroy.
     */
    private ContentsDelegate host = null;
    private NavigationHistory history = null;
    private AwWebViewNavigationControllerClient navigationClient = null;
    /**
     * Entry whose contents are loading but not yet in the history; promptLoadingEntry hands it
     * over and clearPendingEntry destroys it.
     */
    private CachedResource pendingEntry = null;
    /**
     * While non-null, onAwContentsDidFinishFirstDrawGL replays the page callbacks once and then
     * resets it.
     */
    AwContents drawPendingContents = null;
    private PageResumedTask pageResumedTask = null;
    private BfCacheSettingsListener settingsListener = null;
    /**
     * Set first by destroy, and checked by most methods so they do nothing once history and host
     * are null.
     */
    boolean destroyed = false;
    /**
     * Set to true only after switchToEntry redisplays a cached page; every showContents call
     * resets it to false.
     */
    private boolean contentsShown = false;

    static {
        // Instantiated only for its side effects.
        new SettingsRegistrar();
    }

    /**
     * Builds load parameters for a URL, picking POST or GET, and runs them through the same two
     * steps as willNavigateToNewLocation. It returns true only when handleNavigation2 returns 2,
     * that is, when a new pending entry was made for this load.
     */
    public final boolean navigateToUrl(String url, Origin origin, HashMap headers,
            org.chromium.content_public.common.a_2 referrer, boolean isPost,
            org.chromium.android_webview.y1 client) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.willNavigateToNewLocation2", url)) {
            CachedResource entry = this.pendingEntry;
            // A pending entry that already holds this client counts as the same client, which
            // makes handleNavigation2 keep the existing entry and return 1.
            int action = handleNavigation2(url, url, isPost, entry == null ? false : entry.hasClient(client));
            org.chromium.content_public.browser.o params;
            // For POST the given headers are dropped and replaced by a single form-encoded
            // Content-Type header.
            if (isPost) {
                params = org.chromium.content_public.browser.o.a(url, null);
                HashMap postHeaders = new HashMap<>();
                postHeaders.put("Content-Type", "application/x-www-form-urlencoded");
                params.a(postHeaders);
            } else {
                params = new org.chromium.content_public.browser.o(url, 0);
                params.a(headers);
            }
            params.a(referrer);
            params.s();
            params.a(origin);
            return handleNavigation(action, params);
        }
    }

    /**
     * Static so posted tasks can reach the private field; any earlier PageResumedTask is passed
     * a(true) before the new one replaces it, so at most one stays referenced.
     */
    static void postPageWasResumedTask(WebViewNavigationManager manager, int i) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.postPageWasResumedTask", String.valueOf(i))) {
            if (manager.pageResumedTask != null) {
                manager.pageResumedTask.a(true);
            }
            manager.pageResumedTask = new PageResumedTask(manager, i);
            manager.pageResumedTask.a(org.chromium.base.task.f.f_4);
        }
    }

    static void callInformNewHistoryItem(WebViewNavigationManager manager, NavigationEntry2 entry) {
        manager.informNewHistoryItem(entry);
    }

    /**
     * Runs the index-changed notification on the thread where notifyIndexChanged lands it; it does
     * nothing after destroy.
     */
    static void informIndexChanged(WebViewNavigationManager manager, NavigationEntry2 entry, int index) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.informIndexChanged", String.valueOf(index))) {
            if (manager.destroyed) {
                return;
            }
            manager.getActiveContents().d().a(entry, index);
        }
    }

    /**
     * Replays page-finished callbacks after the first draw, using the current entry's URL when
     * there is one and contents.T() otherwise.
     */
    static void onAwContentsDidFinishFirstDrawGL(WebViewNavigationManager manager) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.onAwContentsDidFinishFirstDrawGL", null)) {
            if (manager.destroyed || manager.drawPendingContents == null) {
                return;
            }
            AwContents contents = manager.getActiveContents();
            if (contents == null) {
                return;
            }
            org.chromium.android_webview.y1 client = contents.d();
            client.g(manager.history.getCurrentEntry() != null ? manager.history.getCurrentEntry().getUrl()
                    : contents.T());
            // An unfinished current entry additionally passes contents.K() to the client, when K()
            // is non-null.
            if (manager.history.getCurrentEntry() != null && !manager.history.getCurrentEntry().isLoaded()
                    && contents.K() != null) {
                client.a(contents.K());
            }
            client.k();
            // Reset so the same replay cannot run twice for one setting of the field.
            manager.drawPendingContents = null;
        }
    }

    /**
     * Abandons a pending load: a pending entry that is the one on screen is only stopped and kept,
     * any other is destroyed after a page-finished callback is posted for its URL.
     */
    public final void resumePendingLoad() {
        if (pendingEntry == null) {
            return;
        }
        if (pendingEntry.getContents() == getActiveContents()) {
            pendingEntry.stopLoading();
            return;
        }
        // The URL is read before clearPendingEntry destroys the entry, because the posted task
        // runs later.
        String url = pendingEntry.getUrl();
        PostTask.a(org.chromium.content_public.browser.w.a, () -> informPageFinished(url), 0L);
        clearPendingEntry();
    }

    /**
     * Counts the managers currently registered in the static map, one per live WebViewBase.
     */
    public static int getCachedInstanceCount() {
        return mchildFrameBindings.size();
    }

    /**
     * Checks three switches in order (global settings, j1.v, the "webview-disable-bfcache-support"
     * switch); the first one that is set makes the result false.
     */
    public static boolean isBfCacheEnabled() {
        if (bfCacheDisabledBySettings) {
            if (!loggedBfCacheDisabled) {
                org.chromium.base.o0.c("bfcache",
                        "The bfcache was disabled by GlobalSettings! See 'GlobalSettings.setDisableBFCache' for details.");
                loggedBfCacheDisabled = true;
            }
            return false;
        } else if (org.chromium.base.j1.v) {
            if (!loggedBfCacheDisabled) {
                org.chromium.base.o0.c("bfcache",
                        "The bfcache was disabled. Type 'adb shell getprop debug.uc.disable_bfcache' for details.");
                loggedBfCacheDisabled = true;
            }
            return false;
        } else if (org.chromium.base.x.d().c("webview-disable-bfcache-support")) {
            if (!loggedBfCacheDisabled) {
                org.chromium.base.o0.c("bfcache",
                        "The bfcache was disabled.  Type 'adb shell \"cat /data/local/tmp/webview-command-line\"' for details.");
                loggedBfCacheDisabled = true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Asks ResourceLruCache to evict with the given count and returns its result; clearing the
     * flag afterwards lets the next tryToPruneEntries schedule again.
     */
    public static int pruneEntries(int i) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.pruneEntries", String.valueOf(i))) {
            i = ResourceLruCache.getInstance().evict(i);
            pruningScheduled = false;
            return i;
        }
    }

    /**
     * Coalesces requests: while a task is queued, later calls are dropped, including their
     * argument, so only the first count queued is used.
     */
    public static void tryToPruneEntries(int i) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.tryToPruneEntries", String.valueOf(i))) {
            if (!pruningScheduled) {
                pruningScheduled = true;
                new PruneEntriesTask(i).a(org.chromium.base.task.f.f_4);
            }
        }
    }

    /**
     * Private so instances come only from fromWebView, which records each one in the static map.
     */
    private WebViewNavigationManager(ContentsDelegate contentsDelegate) {
        try (TraceEvent event = TraceEvent.q()) {
            this.host = contentsDelegate;
            this.history = new NavigationHistory();
            this.navigationClient = new AwWebViewNavigationControllerClient(this);
            this.settingsListener = new BfCacheSettingsListener();
        }
    }

    /**
     * Rebuilds a page for an entry that lost its contents: fresh AwContents are created, bound
     * into the history and shown, then callbacks are replayed or the URL reloaded.
     */
    private void restorePageContentsToCurrentEntry(CachedResource cachedResource) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.restorePrunedEntry", null)) {
            AwContents contents = createAwContents();
            this.navigationClient.setAwContents(contents);
            cachedResource.markUsed();
            // Read before binding, because the loadUrl decision below depends on whether saved
            // state exists.
            boolean hasSavedState = cachedResource.hasSavedState();
            // When the history refuses the new contents the method stops here, before anything is
            // shown or switched.
            if (!this.history.bindContents(contents)) {
                return;
            }
            showContents(cachedResource);
            this.host.switchContents(contents);
            // A page that had finished loading is not fetched again; the client callbacks are
            // replayed with its current URL instead.
            if (cachedResource.isLoaded()) {
                contents.d().i(cachedResource.getCurrentUrl());
                contents.d().h(cachedResource.getCurrentUrl());
                contents.d().u();
                contents.d().c(cachedResource.getCurrentUrl());
                contents.d().g(cachedResource.getCurrentUrl());
                contents.d().k();
                this.history.setLoadingClient(null);
            } else {
                // Without saved state there is nothing to restore from, so the entry's URL is
                // loaded again.
                if (!hasSavedState) {
                    cachedResource.loadUrl();
                }
                contents.d().t();
            }
            CachedResource current = this.history.getCurrentEntry();
            int index = this.history.getCurrentIndex();
            // The index notification is skipped after destroy or when the current entry has no
            // contents to read a navigation entry from.
            if (destroyed || current == null || current.isPruned()) {
                return;
            }
            notifyIndexChanged(new NavigationEntry2(current.getNavigationEntry(index)), index);
        }
    }

    /**
     * Appends an entry and announces it; prepareForNewEntry runs first so the history is ready to
     * take a new item.
     */
    public final void addEntryToNavigationChain(CachedResource cachedResource) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.addEntryToNavigationChain", null)) {
            this.history.prepareForNewEntry();
            this.history.addEntry(cachedResource);
            notifyNewHistoryItem(
                    new NavigationEntry2(cachedResource.getNavigationEntry(cachedResource.getCurrentEntryIndex())));
        }
    }

    /**
     * Moves the display from current to target after the history index has already been moved by
     * the caller.
     */
    final void switchToEntry(CachedResource current, CachedResource target) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.switchToEntry", null)) {
            // A null target leaves the screen as it is; only the stats are recorded and the active
            // client's callbacks are closed.
            if (target == null) {
                NavigationStats.getInstance().recordNoTarget();
                if (getActiveContents() != null) {
                    org.chromium.android_webview.y1 client = getActiveContents().d();
                    client.k();
                    client.n();
                }
                return;
            }
            // The outgoing page is snapshotted and hidden before the target is shown; a failed
            // snapshot makes the history drop its contents.
            if (current != null) {
                swapEntryToCache(current);
            }
            // A pruned target has no contents, so it is rebuilt and
            // restorePageContentsToCurrentEntry sends the index notification itself.
            if (target.isPruned()) {
                NavigationStats.getInstance().recordPrunedEntryRestored();
                restorePageContentsToCurrentEntry(target);
                return;
            }
            AwContents contents = target.getContents();
            // A stale target is reloaded but still shown at once with its saved view state, and
            // contentsShown stays false.
            if (target.isStale()) {
                target.reload();
                contents.l(target.getSavedViewState());
                target.onShown();
                showContents(target);
                NavigationStats.getInstance().recordEntryReloaded();
            } else {
                contents.l(target.getSavedViewState());
                // Only the height is compared, but when it differs both the width and the height
                // of the host WebView are applied.
                if (target.viewHeight != this.host.webView.getHeight()) {
                    target.resize(this.host.webView.getWidth(), this.host.webView.getHeight());
                }
                showContents(target);
                target.onShown();
                contents.d().s();
                contents.d().i(target.getUrl());
                contents.d().h(target.getUrl());
                contents.d().c(target.getUrl());
                contents.d().n();
                // contentsShown is set after showContents, which resets it, so it ends true only
                // on this cached-page path.
                ThreadUtils.a(new ContentsShowTask(this, contents));
                NavigationStats.getInstance().recordCachedEntryShown();
                this.contentsShown = true;
            }
            if (target.getPageTitle() != null) {
                contents.d().j(target.getPageTitle());
            }
            target.markUsed();
            // The target's own history index becomes the current index, so later calls see it as
            // the current entry.
            this.history.setCurrentIndex(target.getHistoryIndex());
            int index = this.history.getCurrentIndex();
            if (destroyed || target.isPruned()) {
                return;
            }
            notifyIndexChanged(new NavigationEntry2(target.getNavigationEntry(index)), index);
        }
    }

    /**
     * Promotes the pending entry into the history once its contents may be shown: the current page
     * is cached, the pending one shown and appended, and then committed. A non-null client that
     * does not belong to the pending entry stops the switch.
     */
    public final void loadingContentsCouldBeSwitched(org.chromium.android_webview.y1 client) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.loadingContentsCouldBeSwitched", null)) {
            if (this.destroyed) {
                return;
            }
            // With no pending entry only the loading client is recorded, unless the active page is
            // about:blank.
            if (this.pendingEntry == null) {
                AwContents contents = getActiveContents();
                if (contents != null && contents.c0() != null && contents.c0().g().startsWith("about:blank")) {
                    return;
                }
                this.history.setLoadingClient(client);
                if (this.pendingEntry != null) {
                    promptLoadingEntry();
                }
                return;
            }
            // A pruned pending entry has no contents to show, so nothing is switched.
            if (this.pendingEntry.isPruned()) {
                return;
            }
            if (client != null && (this.pendingEntry == null || !this.pendingEntry.hasClient(client))) {
                return;
            }
            // Hiding the current page first keeps the outgoing and the incoming contents from
            // being shown at once.
            if (this.history.getCurrentEntry() != null) {
                swapEntryToCache(this.history.getCurrentEntry());
            }
            // The current entry is checked again because swapEntryToCache may change what the
            // history holds as current.
            if (this.history.getCurrentEntry() != null) {
                checkState(this.history.getCurrentEntry() != this.pendingEntry);
                AwContents contents = getActiveContents();
                checkState(contents != null);
                this.history.prepareForNewEntry();
                showContents(this.pendingEntry);
                // A pending page already at progress 100 gets its page-finished callback now,
                // since it finished before being shown.
                if (this.pendingEntry.getProgress() == 100) {
                    this.pendingEntry.getContents().d().g(this.pendingEntry.getUrl());
                }
                NavigationController controller = contents.Q();
                if (controller != null) {
                    // Drop the controller's entries after the last committed one.
                    int lastIndex = controller.a();
                    // Example: if a() returns 2 and c() returns 5, b() is called with 4 and then
                    // 3, leaving indexes 0 to 2.
                    for (int i = controller.c() - 1; lastIndex < i; i--) {
                        controller.b(i);
                    }
                }
            }
            // Appended before the host switches to its contents, so the history already holds the
            // entry when the page is on screen.
            addEntryToNavigationChain(this.pendingEntry);
            this.host.switchContents(this.pendingEntry.getContents());
            this.history.setLoadingClient(client);
            if (this.pendingEntry != null) {
                promptLoadingEntry();
            }
            // When nothing is cached, a FieldReadTask is posted to ThreadUtils.c().
            if (this.history.getCachedEntryCount() == 0) {
                FieldReadTask fieldReadTask = new FieldReadTask(this);
                ThreadUtils.c().post(fieldReadTask);
            }
        }
    }

    /**
     * Wraps the entry and reports it at the history's current index, not at an index carried by
     * the entry.
     */
    public final void onDidIndexChanged(NavigationEntry navigationEntry) {
        NavigationEntry2 navigationEntry2 = new NavigationEntry2(navigationEntry);
        notifyIndexChanged(navigationEntry2, this.history.getCurrentIndex());
    }

    /**
     * When ThreadUtils.f() is false the notification is posted to ThreadUtils.c() as an
     * IndexChangedTask instead of running inline.
     */
    private void notifyIndexChanged(NavigationEntry2 navigationEntry2, int index) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.onDidIndexChanged", String.valueOf(index))) {
            if (!ThreadUtils.f()) {
                IndexChangedTask indexChangedTask = new IndexChangedTask(this, navigationEntry2, index);
                ThreadUtils.c().post(indexChangedTask);
                return;
            }
            informIndexChanged(this, navigationEntry2, index);
        }
    }

    /**
     * Announces the item first and then prepares the history for the next entry, the reverse of
     * addEntryToNavigationChain.
     */
    public final void onDidNewHistoryItem(NavigationEntry navigationEntry) {
        NavigationEntry2 navigationEntry2 = new NavigationEntry2(navigationEntry);
        notifyNewHistoryItem(navigationEntry2);
        this.history.prepareForNewEntry();
    }

    /**
     * Uses the same thread check as notifyIndexChanged, posting a HistoryItemTask when
     * ThreadUtils.f() is false.
     */
    private void notifyNewHistoryItem(NavigationEntry2 navigationEntry2) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.onDidNewHistoryItem", null)) {
            if (!ThreadUtils.f()) {
                HistoryItemTask historyItemTask = new HistoryItemTask(this, navigationEntry2);
                ThreadUtils.c().post(historyItemTask);
                return;
            }
            informNewHistoryItem(navigationEntry2);
        }
    }

    /**
     * Rebuilds the history from the byte array that saveState stored under the same key. It
     * returns null after destroy, when the key is missing or when the history rejects the bytes.
     */
    public final HistoryList restoreState(Bundle bundle) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.restoreState", null)) {
            if (this.destroyed) {
                return null;
            }
            byte[] byteArray = bundle.getByteArray("WEBVIEW_CHROMIUM_STATE");
            if (byteArray == null) {
                return null;
            }
            if (!this.history.restoreState(byteArray)) {
                return null;
            }
            AwContents contents = getActiveContents();
            // With earlier entries, the first entry is handed the active contents with no client
            // and is then cached, so the back stack keeps a live page.
            if (this.history.canGoBack()) {
                NavigationHistory navigationHistory = this.history;
                if (navigationHistory.getEntryCount() != 0) {
                    CachedResource first = navigationHistory.getEntryAt(0);
                    first.setContents(contents);
                    first.setClient(null);
                }
                swapEntryToCache(this.history.getEntryAt(0));
                if (this.pendingEntry != null) {
                    clearPendingEntry();
                }
                // A current entry that never finished loading is rebuilt with fresh contents.
                if (!this.history.getCurrentEntry().isLoaded()) {
                    restorePageContentsToCurrentEntry(this.history.getCurrentEntry());
                }
            } else {
                // With a single entry the active contents are bound to it directly and any pending
                // entry is committed.
                this.history.bindContents(getActiveContents());
                promptLoadingEntry();
            }
            return getNavigationState();
        }
    }

    /**
     * Tears down the manager for a WebViewBase: destroyed is set first, so methods reached during
     * teardown return early. The pending entry is cleared while the history still exists, then
     * history, navigation client, resume task, host and settings listener are released.
     */
    public static synchronized void destroy(WebViewBase webViewBase) {
        if (mchildFrameBindings.containsKey(webViewBase)) {
            WebViewNavigationManager manager = (WebViewNavigationManager) mchildFrameBindings.remove(webViewBase);
            if (manager != null) {
                try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.destroy", null)) {
                    manager.destroyed = true;
                    manager.clearPendingEntry();
                    manager.history.destroy();
                    manager.history = null;
                    manager.navigationClient.destroy();
                    manager.navigationClient = null;
                    if (manager.pageResumedTask != null) {
                        manager.pageResumedTask.a(true);
                    }
                    manager.host = null;
                    org.chromium.base.global_settings.k.b(manager.settingsListener);
                    manager.settingsListener = null;
                }
            }
        }
    }

    /**
     * Returns the manager for a WebViewBase, creating and registering one on first use. It returns
     * null when the cache is disabled, the view is null, it has no delegate, or the delegate is
     * destroyed.
     */
    public static synchronized WebViewNavigationManager fromWebView(WebViewBase webViewBase) {
        if (!isBfCacheEnabled()) {
            return null;
        }
        ContentsDelegate delegate = webViewBase != null ? webViewBase.getContentsDelegate() : null;
        // A destroyed delegate is logged with a RuntimeException attached, so the log shows the
        // caller's stack; the method then returns null below.
        if (delegate != null && delegate.destroyed) {
            org.chromium.base.o0.a("bfcache", "fromWebView: webview: " + webViewBase + ", is already destroyed",
                    new Object[]{new RuntimeException("webview is already destroyed")});
        }
        if (delegate != null && !delegate.destroyed) {
            if (mchildFrameBindings.containsKey(webViewBase)) {
                return (WebViewNavigationManager) mchildFrameBindings.get(webViewBase);
            }
            WebViewNavigationManager manager = new WebViewNavigationManager(delegate);
            mchildFrameBindings.put(webViewBase, manager);
            return manager;
        }
        return null;
    }

    public final void trimHistory() {
        if (!this.destroyed) {
            this.history.trimHistory();
        }
    }

    /**
     * Stamps a timing header and decides whether a load should go through the cache. It returns
     * false without a new entry when the base URL matches the current entry's URL.
     */
    public final boolean willNavigateToNewLocation(org.chromium.content_public.browser.o params) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.willNavigateToNewLocation", params.m())) {
            // Ensures a header map exists so the timestamp put below, and the one in
            // handleNavigation, have a map to write to.
            if (params.d() == null) {
                params.a(new HashMap());
            }
            params.d().put(PageLoadTimingKeys$Helper.key(8972689), Long.toString(System.currentTimeMillis()));
            String baseUrl = params.a();
            // For load type 2, u() is called on the active client and the base URL from params.a()
            // becomes the history URL.
            if (2 == params.i()) {
                getActiveContents().d().u();
            }
            if (baseUrl != null && this.history.getCurrentEntry() != null
                    && baseUrl.equals(this.history.getCurrentEntry().getUrl())) {
                return false;
            }
            // Load type 1 is treated as POST, which keeps a repeat of the current URL from being
            // answered with 1 by handleNavigation2.
            boolean isPost = 1 == params.i();
            String url = params.m();
            String historyUrl = 2 == params.i() ? params.a() : url;
            return handleNavigation(handleNavigation2(params.m(), historyUrl, isPost, false), params);
        }
    }

    public final int getCurrentIndex() {
        return this.destroyed ? -1 : this.history.getCurrentIndex();
    }

    /**
     * Counts items up to the current index, plus one for a pending entry; for example, index 3
     * with a pending entry gives 4.
     */
    public final int getNavigationItemCount() {
        if (this.destroyed) {
            return -1;
        }
        int index = this.history.getCurrentIndex();
        return this.pendingEntry != null ? index + 1 : index;
    }

    // Returns 2 when the navigation goes to a new pending entry, 1 when it is left as it is.
    private int handleNavigation2(String url, String historyUrl, boolean isPost, boolean sameClient) {
        // Decides whether a URL gets a new pending entry with its own contents (2) or is left to
        // the existing contents (1). Only http, https, data and file URLs of at most 9216
        // characters qualify, and only while the cache is enabled and its limit is non-zero.
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.handleNavigation2", url)) {
            boolean supported;
            // Very long URLs are not cached.
            if (url.length() <= 9216) {
                Locale locale = Locale.ENGLISH;
                supported = url.toLowerCase(locale).startsWith("http://")
                        || url.toLowerCase(locale).startsWith("https://")
                        || url.toLowerCase(locale).startsWith("data:")
                        || url.toLowerCase(locale).startsWith("file://");
            } else {
                supported = false;
            }
            if (!supported || !isBfCacheEnabled()) {
                return 1;
            }
            if (ResourceLruCache.getInstance().getLimit() == 0) {
                return 1;
            }
            // An existing pending entry is first resolved: a finished one is committed, an
            // unfinished but reusable one takes the new URL.
            if (this.pendingEntry != null) {
                // A finished pending page is detached from its client, stopped, and given its
                // final URL and title callbacks before it is promoted.
                if (this.pendingEntry.getUrl() != null && this.pendingEntry.isLoaded()) {
                    this.pendingEntry.setClient(null);
                    this.pendingEntry.stopLoading();
                    if (!this.pendingEntry.isPruned()) {
                        this.pendingEntry.getContents().d().c(this.pendingEntry.getCurrentUrl());
                        this.pendingEntry.getContents().d().j(this.pendingEntry.getPageTitle());
                    }
                    if (this.pendingEntry != null) {
                        org.chromium.android_webview.y1 client = getActiveContents().d();
                        if (client instanceof AwContentsClientWrapper) {
                            ((AwContentsClientWrapper) client).onHidden();
                        }
                        // Passing null skips the client-ownership check, so the finished pending
                        // entry is promoted and then committed.
                        loadingContentsCouldBeSwitched(null);
                    }
                } else if (!sameClient) {
                    // Besides the entry's own reusable flag, an active page showing about:blank
                    // also lets the pending entry be reused.
                    boolean reusable = this.pendingEntry.isReusable();
                    if (!reusable) {
                        AwContents contents = getActiveContents();
                        reusable = contents != null && contents.c0() != null
                                && contents.c0().g().startsWith("about:blank");
                    }
                    if (reusable) {
                        if (historyUrl == null) {
                            historyUrl = url;
                        }
                        this.pendingEntry.setNavigationInfo(url, historyUrl, null, isPost);
                        return 1;
                    }
                }
                // A load coming from the pending entry's own client never replaces that entry.
                if (sameClient) {
                    return 1;
                }
            }
            // Reloading the current URL without POST stays in the current contents instead of
            // making a new entry.
            if (this.history.getCurrentEntry() != null && url.equals(this.history.getCurrentEntry().getUrl())
                    && !isPost) {
                return 1;
            }
            // Any older pending entry is destroyed before the new one takes its place, so only one
            // pending entry exists at a time.
            clearPendingEntry();
            CachedResource entry;
            try (TraceEvent createEvent = TraceEvent.d("WebViewNavigationManager.createEntryWithUrlAndIsPost", url)) {
                ThreadUtils.b();
                AwContents contents = createAwContents();
                int config = this.host.getEntryConfig();
                entry = new CachedResource(contents, url, isPost, config);
            }
            this.pendingEntry = entry;
            this.navigationClient.setAwContents(entry.getContents());
            // The navigation client now follows the new entry's contents, so their events reach
            // this manager.
            return 2;
        }
    }

    /**
     * Only opens and closes a trace event; no snapshot is taken here.
     */
    public static void requestSnapshot() {
        TraceEvent event = TraceEvent.d("WebViewNavigationManager.requestSnapshot", null);
        if (event != null) {
            event.close();
        }
    }

    /**
     * Logs the active contents and forwards the entry through the active client's c().a(...); it
     * does nothing after destroy.
     */
    private void informNewHistoryItem(NavigationEntry2 navigationEntry2) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.informNewHistoryItem", null)) {
            if (this.destroyed) {
                return;
            }
            org.chromium.base.o0.c("bfcache",
                    "#informNewHistoryItem, Awcontents:" + getActiveContents() + ", client:" + getActiveContents().d());
            getActiveContents().d().c().a(navigationEntry2);
        }
    }

    /**
     * Prepares and shows an entry's contents; Z0, h(false) and A0 are called only when the host
     * reports that it switched to these contents.
     */
    private void showContents(CachedResource cachedResource) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.showContents", null)) {
            AwContents contents = cachedResource.getContents();
            this.host.prepareContents(contents);
            org.chromium.android_webview.y1 client = contents.d();
            if (client instanceof AwContentsClientWrapper) {
                ((AwContentsClientWrapper) client).onShown();
            }
            if (this.host.switchContents(contents)) {
                contents.Z0();
                contents.h(false);
                contents.A0();
            }
            this.contentsShown = false;
        }
    }

    /**
     * Snapshots the host WebView before the active contents are hidden; if the snapshot fails the
     * history drops the entry's contents instead of keeping them cached.
     */
    private void swapEntryToCache(CachedResource cachedResource) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.swapEntryToCache", null)) {
            boolean captured = cachedResource.captureSnapshot(this.host.webView);
            AwContents contents = getActiveContents();
            checkState(contents != null);
            try (TraceEvent hideEvent = TraceEvent.d("WebViewNavigationManager.hideContents", null)) {
                org.chromium.android_webview.y1 client = contents.d();
                if (client instanceof AwContentsClientWrapper) {
                    ((AwContentsClientWrapper) client).onHidden();
                }
                contents.E0();
                contents.h(true);
            }
            if (!captured) {
                this.history.dropEntryContents(cachedResource);
            }
        }
    }

    /**
     * Commits the pending entry and clears the field, so clearPendingEntry will not later destroy
     * an entry the history now holds.
     */
    private void promptLoadingEntry() {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.promptLoadingEntry", null)) {
            if (this.pendingEntry == null) {
                return;
            }
            this.pendingEntry.commit();
            // Entries made by createPendingEntry have no URL, so URL, history URL and title are
            // taken from the contents; with c0() null the URL becomes "".
            if (this.pendingEntry.getUrl() == null) {
                AwContents contents = this.pendingEntry.getContents();
                this.pendingEntry.setNavigationInfo(contents.c0() == null ? "" : contents.c0().g(), contents.T(),
                        contents.b0(), false);
            }
            this.pendingEntry.markUsed();
            this.pendingEntry = null;
        }
    }

    public final void pruneForwardHistory() {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.pruneForwardHistory", null)) {
            if (this.destroyed) {
                return;
            }
            this.history.pruneForwardHistory();
        }
    }

    public final void onUpdatedTopControls(View view) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.onUpdatedTopControls", null)) {
            this.history.onUpdatedTopControls(view);
        }
    }

    /**
     * Draws the current entry's preview into the bitmap. A pruned entry only gets the background
     * colour and the method returns false.
     */
    public final boolean drawCurrentPreview(Bitmap bitmap) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.drawCurrentPreview", null)) {
            if (bitmap == null) {
                return false;
            }
            CachedResource current = this.history.getCurrentEntry();
            try (TraceEvent fillEvent = TraceEvent.d("WebViewNavigationManager.fillPreviewBackground", null)) {
                if (current != null && current.isPruned()) {
                    new Canvas(bitmap).drawColor(this.host.getBackgroundColor());
                }
            }
            if (this.history.getCurrentEntry() == null || this.history.getCurrentEntry().isPruned()) {
                return false;
            }
            return this.history.getCurrentEntry().drawPreview(bitmap);
        }
    }

    /**
     * Draws the neighbouring entry (offset -1 for back, +1 for forward) into the bitmap, filling
     * the background first when that entry is pruned.
     */
    public final boolean requestBackOrForwardPreview(Boolean back, Bitmap bitmap) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.requestBackOrForwardPreview", null)) {
            if (this.destroyed || bitmap == null) {
                return false;
            }
            if (back && !canGoBack()) {
                return false;
            }
            if (!back && !canGoForward()) {
                return false;
            }
            int offset = back ? -1 : 1;
            CachedResource target = this.history.getEntryAtOffset(offset);
            try (TraceEvent fillEvent = TraceEvent.d("WebViewNavigationManager.fillPreviewBackground", null)) {
                if (target != null && target.isPruned()) {
                    new Canvas(bitmap).drawColor(this.host.getBackgroundColor());
                }
            }
            // Without a target entry the current one is drawn, but the request still fails.
            boolean usedCurrent = true;
            if (target == null) {
                target = this.history.getCurrentEntry();
            } else {
                usedCurrent = false;
            }
            // When the neighbour is missing the current entry is drawn, but the result is forced
            // to false so the caller can tell.
            boolean drawn = target != null ? target.drawPreview(bitmap) : false;
            if (usedCurrent) {
                drawn = false;
            }
            return drawn;
        }
    }

    /**
     * Serialises the history into the bundle and returns the navigation state; it returns null
     * after destroy or when the history yields no bytes, leaving the bundle unchanged.
     */
    public final HistoryList saveState(Bundle bundle) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.saveState", null)) {
            if (this.destroyed) {
                return null;
            }
            byte[] state = this.history.saveState();
            if (state == null) {
                return null;
            }
            bundle.putByteArray("WEBVIEW_CHROMIUM_STATE", state);
            return getNavigationState();
        }
    }

    public final void clearHistory() {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.clearHistory", null)) {
            if (this.destroyed) {
                return;
            }
            // A pending entry that is what is on screen is kept, since destroying it would destroy
            // the displayed contents.
            if (this.pendingEntry != null && this.pendingEntry.getContents() != getActiveContents()) {
                clearPendingEntry();
            }
            this.history.clearHistory();
        }
    }

    /**
     * Creates contents with a fresh AwContentsClientWrapper around the host's client and WebView,
     * then lets the host prepare them.
     */
    final AwContents createAwContents() {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.createAwContents", null)) {
            AwContentsClientWrapper client = new AwContentsClientWrapper(this.host.getContentsClient(), this.host.webView);
            try (TraceEvent internalEvent = TraceEvent.d("WebViewNavigationManager.createAwContentsInternal", null)) {
                client.resetState();
                AwContents contents = this.host.createAwContents(client, true);
                this.host.prepareContents(contents);
                return contents;
            }
        }
    }

    /**
     * Drops any pending load before moving back; a missing current entry, or a target equal to it,
     * throws from checkState.
     */
    public final void onGoBack() {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.onGoBack", null)) {
            if (this.destroyed) {
                return;
            }
            clearPendingEntry();
            NavigationStats.getInstance().recordNavigationStart();
            CachedResource current = this.history.getCurrentEntry();
            CachedResource target = this.history.goBack();
            checkState(current != null && current != target);
            switchToEntry(current, target);
        }
    }

    public final void onGoForward() {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.onGoForward", null)) {
            if (this.destroyed) {
                return;
            }
            clearPendingEntry();
            CachedResource current = this.history.getCurrentEntry();
            // Without a forward entry the method returns before any stats are recorded or pages
            // switched.
            if (!this.history.canGoForward()) {
                current.getCurrentUrl();
                return;
            }
            NavigationStats.getInstance().recordNavigationStart();
            CachedResource target = this.history.goForward();
            checkState(current != null && current != target);
            switchToEntry(current, target);
        }
    }

    /**
     * Delegates to the history's pruneEntriesExceptActiveOne, despite the method name.
     */
    public final void clearFutureEntries() {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.pruneEntriesExceptActiveOne", null)) {
            this.history.pruneEntriesExceptActiveOne();
        }
    }

    /**
     * Applies handleNavigation2's decision to the load parameters: 2 stores URL, history URL, POST
     * flag and parameters on the pending entry and returns true; 1 returns false; 3 reloads the
     * current entry.
     */
    private boolean handleNavigation(int action, org.chromium.content_public.browser.o params) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.handleNavigation", params.m())) {
            params.d().put(PageLoadTimingKeys$Helper.key(15053259), Long.toString(System.currentTimeMillis()));
            if (action == 0) {
                throw null;
            }
            boolean handled = true;
            // Example: action 2 gives step 1 and the pending-entry branch; action 1 gives step 0
            // and false.
            int step = action - 1;
            boolean isPost = false;
            if (step != 1) {
                if (step != 2) {
                    handled = false;
                } else {
                    this.history.getCurrentEntry().reload();
                }
            } else {
                String url = params.m();
                if (1 == params.i()) {
                    isPost = true;
                }
                String historyUrl = 2 == params.i() ? params.a() : url;
                if (url != null) {
                    this.pendingEntry.setNavigationInfo(url, historyUrl, "", isPost);
                }
                this.pendingEntry.setLoadUrlParams(params);
            }
            return handled;
        }
    }

    /**
     * Commits a still-pending entry before the history flushes, so it is included in what gets
     * flushed.
     */
    public final void clearFutureEntriesOnDestroy() {
        if (!this.destroyed) {
            if (this.pendingEntry != null) {
                loadingContentsCouldBeSwitched(null);
            }
            this.history.flushPendingState();
        }
    }

    /**
     * Scroll offsets go to the pending contents only when they exist, and only the first two
     * values reach the history.
     */
    public final void onScrollChanged(int i, int i2, int i3, int i4) {
        if (!(this.pendingEntry == null || this.pendingEntry.isPruned())) {
            this.pendingEntry.getContents().b(i, i2, i3, i4);
        }
        this.history.onScrollChanged(i, i2);
    }

    /**
     * Only step 0 touches the current entry, marking it as used; any other value is ignored.
     */
    public final void onNavigationStep(int i) {
        if (i != 0) {
            return;
        }
        CachedResource current = this.history.getCurrentEntry();
        if (current != null && !current.isPruned()) {
            current.markUsed();
        }
    }

    /**
     * Stops the pending load, calls E0 when contents exist, destroys the entry and clears the
     * field; a null field is a no-op.
     */
    public final void clearPendingEntry() {
        if (this.pendingEntry != null) {
            this.pendingEntry.stopLoading();
            if (!this.pendingEntry.isPruned()) {
                this.pendingEntry.getContents().E0();
            }
            this.pendingEntry.destroy();
            this.pendingEntry = null;
        }
    }

    public final HistoryList getNavigationState() {
        return this.destroyed ? null : this.history.getNavigationState();
    }

    public final boolean canGoToIndex(int i) {
        return this.destroyed ? false : this.history.canGoToIndex(i);
    }

    /**
     * Unlike onGoBack there is no check here, so a missing target takes switchToEntry's
     * null-target path.
     */
    public final void onGoBackOrForward(int i) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.onGoBackOrForward", String.valueOf(i))) {
            if (this.destroyed) {
                return;
            }
            clearPendingEntry();
            NavigationStats.getInstance().recordNavigationStart();
            switchToEntry(this.history.getCurrentEntry(), this.history.goBackOrForward(i));
        }
    }

    public final boolean canGoBack() {
        return this.destroyed ? false : this.history.canGoBack();
    }

    public final boolean canGoForward() {
        return this.destroyed ? false : this.history.canGoForward();
    }

    public final int getEntryCount() {
        return this.destroyed ? 0 : this.history.getEntryCount();
    }

    /**
     * Wraps already existing contents as the pending entry with no URL; promptLoadingEntry fills
     * the URL in from the contents at commit time.
     */
    public final void createPendingEntry(AwContents awContents) {
        int config = this.host.getEntryConfig();
        this.pendingEntry = new CachedResource(awContents, null, false, config);
        this.navigationClient.setAwContents(awContents);
    }

    public final void onContentsAttached(AwContents awContents) {
        this.navigationClient.setAwContents(awContents);
    }

    /**
     * true asks the history for the back neighbour's URL, false for the forward one in
     * getForwardUrl.
     */
    public final String getBackUrl() {
        return this.destroyed ? null : this.history.getAdjacentUrl(true);
    }

    public final String getForwardUrl() {
        return this.destroyed ? null : this.history.getAdjacentUrl(false);
    }

    public final String getCurrentUrl() {
        return this.history.getCurrentEntry() != null ? this.history.getCurrentEntry().getCurrentUrl() : null;
    }

    public final boolean isContentsShown() {
        return this.contentsShown;
    }

    final CachedResource getCurrentEntry() {
        return this.history.getCurrentEntry();
    }

    /**
     * After destroy this is null, which other methods check before touching the host.
     */
    final AwContents getActiveContents() {
        return this.destroyed ? null : this.host.awContents;
    }

    public final int getCurrentEntryCount() {
        return this.destroyed ? 0 : this.history.getEntryCount();
    }

    /**
     * Delivers page-finished to the active contents' client, or to the host's contents client when
     * no contents are active.
     */
    final void informPageFinished(String str) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.informPageFinished", str)) {
            if (this.destroyed) {
                return;
            }
            if (getActiveContents() != null) {
                getActiveContents().d().g(str);
            } else {
                this.host.getContentsClient().g(str);
            }
        }
    }

    /**
     * Throws a RuntimeException with no message when the condition is false.
     */
    private static void checkState(boolean condition) {
        if (!condition) {
            throw new RuntimeException();
        }
    }

    public final CachedResource getPendingEntry() {
        return this.pendingEntry;
    }

    /**
     * Passes the top controls height on to the history without a destroyed check.
     */
    public final void onUpdatedTopControlsHeight(int i) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.onUpdatedTopControlsHeight", String.valueOf(i))) {
            this.history.onUpdatedTopControlsHeight(i);
        }
    }
}
