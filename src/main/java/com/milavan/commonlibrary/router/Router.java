/*
 * Each Router carries the caller's extras, flags and request code through one navigation. toUri
 * may call itself again on a mapped, redirect or web container URI, and those calls reuse the same
 * instance, so the settings follow the jump. The checks run in a fixed order: deep link handler,
 * resource-centre mapping, intent with extras and query, preprocessors, activity lookup, then
 * fallback. Preprocessors live in a static copy-on-write list shared by all routers, so one can be
 * registered while a navigation is going through them.
 */
package com.milavan.commonlibrary.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavan.cnintl4android.interceptor.DeepLinkHandler;
import com.milavan.commonlibrary.router.manager.BaseRouterProvider;
import com.milavan.commonlibrary.router.manager.RouterManager;
import com.milavan.commonlibrary.router.processor.RedirectProcessor;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.agoo.AgooManager;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

/**
 * Opens a URL inside the app: Router.from(context).withExtras(..).forResult(..).toUri(url) starts
 * the activity of this app whose manifest intent filter takes the URL (the in-app deep links that
 * DeepLinkHandler knows are handled in place). A route that the resource centre's route mapping
 * serves as a dynamic page opens that page's URL instead. A route without an activity goes to its
 * redirect target (RedirectProcessor); a web URL opens in the web container that the router
 * provider names (with the URL under "url"); any other fails. A mapped or redirect URL takes the
 * caller's query parameters and extras, and is never the route itself. Registered preprocessors
 * see each intent first and may stop it. Every jump is posted as a RouterJumpEvent.
 */
public class Router {
    private static final String TAG = "Router";

    /** Sees the intent before it is started; returns false to stop the navigation. */
    public interface NavPreprocessor {
        boolean beforeNavTo(Intent intent, String url);
    }

    private static final List<NavPreprocessor> sPreprocessors = new CopyOnWriteArrayList<>();

    private final Context mContext;
    private Bundle mExtras;
    private int mFlags;
    /**
     * -1 means no result is wanted. Any value of 0 or more makes start use startActivityForResult.
     */
    private int mRequestCode = -1;

    private Router(Context context) {
        mContext = context;
    }

    public static Router from(Context context) {
        return new Router(context);
    }

    public static void registerPreprocessor(NavPreprocessor preprocessor) {
        if (preprocessor != null) {
            sPreprocessors.add(preprocessor);
        }
    }

    public Router withExtras(Bundle extras) {
        mExtras = extras;
        return this;
    }

    public Router withFlags(int flags) {
        // Flags are ORed together, so several calls add up and none can be removed.
        mFlags |= flags;
        return this;
    }

    /** Starts the activity for a result with this request code (when the context is an activity). */
    public Router forResult(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public boolean toUri(String url) {
        if (mContext == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // Surrounding spaces are trimmed before parsing. A null or empty URL gives false and posts
        // no event.
        return toUri(Uri.parse(url.trim()));
    }

    public boolean toUri(Uri uri) {
        if (mContext == null || uri == null) {
            return false;
        }
        // The in-app deep links (area and language pickers, map, call, clipboard, region switch)
        // are handled here; any other URL is routed.
        if (DeepLinkHandler.INSTANCE.handleUri(mContext, uri)) {
            return true;
        }
        String url = uri.toString();
        // The resource centre may serve the route (without its query) as a dynamic page.
        Uri mapped = handOn(ServiceLocator.INSTANCE.getResource().getRouterMapping(
                AgooManager.getInstance().getRedirectKey(url)), uri);
        // handOn returns null when the mapping is empty or names the same route key, which keeps a
        // route mapped to itself from looping.
        if (mapped != null) {
            return toUri(mapped);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Limiting the intent to this package keeps the lookup below from matching other apps'
        // activities.
        intent.setPackage(mContext.getPackageName());
        if (mExtras != null) {
            intent.putExtras(mExtras);
        }
        // The URL's query parameters reach the screen as string extras (guoguo://go/cubex?sceneName=...);
        // an extra given by the caller wins.
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                if (!intent.hasExtra(name)) {
                    intent.putExtra(name, uri.getQueryParameter(name));
                }
            }
        }
        intent.addFlags(mFlags);
        // A preprocessor that returns false ends the navigation with false and no RouterJumpEvent,
        // and later preprocessors are not asked.
        for (NavPreprocessor preprocessor : sPreprocessors) {
            if (!preprocessor.beforeNavTo(intent, url)) {
                return false;
            }
        }
        List<ResolveInfo> targets = mContext.getPackageManager().queryIntentActivities(intent, 0);
        if (targets == null || targets.isEmpty()) {
            return fallback(uri);
        }
        // The first match is started by its explicit class name, so no chooser is shown even when
        // several activities take the URL.
        intent.setClassName(mContext.getPackageName(), targets.get(0).activityInfo.name);
        boolean result = start(intent);
        EventBus.getDefault().post(new RouterJumpEvent(result, url));
        return result;
    }

    /** target with the query parameters of uri that it lacks; null when none or uri's own route. */
    private static Uri handOn(String target, Uri uri) {
        AgooManager agoo = AgooManager.getInstance();
        // Targets are compared by AgooManager's redirect key, the same key the mapping and
        // redirect lookups use.
        if (TextUtils.isEmpty(target)
                || agoo.getRedirectKey(target).equals(agoo.getRedirectKey(uri.toString()))) {
            return null;
        }
        return agoo.copyQueryParams(Uri.parse(target), uri);
    }

    private boolean fallback(Uri uri) {
        String url = uri.toString();
        // The redirect table is used only after no activity matched. The resource-centre mapping
        // was already tried in toUri.
        Uri redirect = handOn(RedirectProcessor.getRedirectUrl(AgooManager.getInstance().getRedirectKey(url)), uri);
        if (redirect != null) {
            return toUri(redirect);
        }
        // A web URL opens in the web container that the router provider (set by RouterManagerInit)
        // names, with the extras it gives; the container's own route is not sent round again.
        BaseRouterProvider provider = RouterManager.getInstantse(mContext).getProvider();
        if (provider != null && (url.startsWith(GuoGuoRouterUrls.HTTP_PREFIX) || url.startsWith(GuoGuoRouterUrls.HTTPS_PREFIX))) {
            Uri container = provider.getWebContainerUri(url);
            // When the provider returns the same URL there is no container route, so the jump
            // fails below instead of recursing.
            if (!container.toString().equals(url)) {
                // The caller's extras are copied and the container's extras are added on top, so
                // for a key in both, the container's value wins.
                Bundle extras = mExtras == null ? new Bundle() : new Bundle(mExtras);
                extras.putAll(provider.getWebContainerBundle(url, null));
                // Stored on the instance so that the recursive toUri below puts these extras on
                // the container intent.
                mExtras = extras;
                return toUri(container);
            }
        }
        MilavanLogger.w(TAG, "no activity for " + url);
        EventBus.getDefault().post(new RouterJumpEvent(false, url));
        return false;
    }

    private boolean start(Intent intent) {
        try {
            if (mContext instanceof Activity) {
                if (mRequestCode >= 0) {
                    ((Activity) mContext).startActivityForResult(intent, mRequestCode);
                } else {
                    mContext.startActivity(intent);
                }
            } else {
                // A context that is not an activity can only start an activity in a new task, and
                // the request code is ignored here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            MilavanLogger.e(TAG, "start " + intent.getData() + " failed", e);
            return false;
        }
    }
}
