/*
 * Implements the ISdk2Core entry points by forwarding each call into the browser core. Cache,
 * storage and DNS work is wrapped in a task object and posted with zero delay to the z.g task
 * runner. Those methods therefore return at once and report results only through the callbacks
 * they were given. Most other calls go through the statics of the provider from
 * WebViewProvider.getProvider(), which must be a WebViewChromiumFactoryProvider or the cast
 * throws. Stats calls go to the wpk bridge classes, and invoke reaches extra operations through
 * integer codes.
 */
package com.uc.sdk_glue.extension;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.ExtImageDecoderRegistry;
import com.uc.aosp.android.webkit.HttpAuthDatabase;
import com.uc.aosp.android.webkit.WebViewBase;
import com.uc.aosp.android.webkit.WebViewProvider;
import com.uc.media.MediaPlayerFactoryHub;
import com.uc.media.glue.MediaPlayerFactoryFn;
import com.uc.proc.ServiceMonitor;
import com.uc.sdk_glue.LocationBridge;
import com.uc.sdk_glue.webkit.WebViewAdapter;
import com.uc.webkit.impl.WebViewChromiumFactoryProvider;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.extension.ExtImageDecoder;
import com.uc.webview.export.extension.ILocationManager;
import com.uc.webview.export.extension.IMultiProcessStatus;
import com.uc.webview.export.extension.INetworkDelegate;
import com.uc.webview.export.extension.INetworkHostingService;
import com.uc.webview.export.extension.IOfflineResourceClient;
import com.uc.webview.export.media.MediaPlayerFactory;
import com.uc.webview.internal.interfaces.ILoginDelegate;
import com.uc.webview.internal.interfaces.ISdk2Core;
import com.uc.webview.internal.interfaces.IStatisticListener;
import com.uc.webview.internal.stats.StatsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.chromium.android_webview.AwNetworkHostingService;
import org.chromium.base.ThreadWatchdog;
import org.chromium.base.TraceEvent;
import org.chromium.base.task.PostTask;
import org.chromium.base.task.z;
import org.chromium.base.wpkbridge.WPKStatsUtil;
import org.json.JSONObject;

public final class Sdk2CoreHostImpl implements ISdk2Core {
  public static final int DEFAULT_FLAGS = 0;
  /**
   * Last client given to setOfflineResourceClient; null until then.
   */
  IOfflineResourceClient offlineResourceClient;

  Sdk2CoreHostImpl(int i) {
    this();
  }

  private Sdk2CoreHostImpl() {
    // Every instance registers the service monitor when it is constructed.
    CoreMonitor.registerServiceMonitor();
  }

  @Override
  public void setStatisticListener(final IStatisticListener listener) {
    CoreMonitor.setStatisticListener(listener);
  }

  @Override
  public void setNetworkHostingService(INetworkHostingService service) {
    // One shared provider holds the current service. A non-null service registers that provider
    // with AwNetworkHostingService, while null unregisters by passing null, and the provider keeps
    // the null.
    NetworkHostingProvider provider = NetworkHostingProviderHolder.provider;
    provider.service = service;
    if (service != null) {
      AwNetworkHostingService.a(provider);
    } else {
      AwNetworkHostingService.a(null);
    }
  }

  @Override
  public void setNetworkDelegate(int flags, INetworkDelegate networkDelegate) {
    NetworkDelegateBridge.registerDelegate(flags, networkDelegate);
  }

  @Override
  public void clearDnsCache(String hostname) {
    // The hostname goes to a DnsCacheClearTask posted with zero delay, so the clearing happens
    // after this method has returned.
    PostTask.postDelayedTask(z.g, new DnsCacheClearTask(hostname), 0L);
  }

  @Override
  public void setLoginDelegate(ILoginDelegate loginDelegate) {
  }

  @Override
  public void clearHttpCache(Runnable cleanedCallback) {
    PostTask.postDelayedTask(z.g, new ClearHttpCacheTask(cleanedCallback), 0L);
  }

  @Override
  public void computeHttpCacheSize(final ValueCallback callback) {
    PostTask.postDelayedTask(z.g, new ComputeHttpCacheTask(callback), 0L);
  }

  @Override
  public void deleteWebStorageData(String origin, Runnable deletedCallback) {
    PostTask.postDelayedTask(z.g, new DeleteWebStorageTask(origin, deletedCallback), 0L);
  }

  @Override
  public void getResourceFromHttpCache(
      String url,
      ValueCallback callback) {
    PostTask.postDelayedTask(z.g, new HttpCacheResourceTask(this, url, callback), 0L);
  }

  @Override
  public void removeResourcesFromHttpCache(String[] urls, Runnable removedCallback) {
    PostTask.postDelayedTask(z.g, new RemoveHttpCacheTask(urls, removedCallback), 0L);
  }

  @Override
  public void reloadFonts() {
    boolean requestFontThreadDefinitely = true;
    // The first web view with a URL to reload with true takes the font-thread request, and later
    // views pass false. For example, views A (no URL), B (URL) and C reload with true, true and
    // false, and the global reload below is skipped. With no views, or none with a URL, the
    // statics also reload fonts once.
    for (WebViewAdapter wv : (ArrayList<WebViewAdapter>) WebViewRegistryHolder.registry.copyWebViews()) {
      if (wv != null) {
        wv.getWebViewImpl().reloadFonts(requestFontThreadDefinitely);
        if (wv.getUrl() != null && requestFontThreadDefinitely) {
          requestFontThreadDefinitely = false;
        }
      }
    }
    if (requestFontThreadDefinitely) {
      ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().reloadFonts();
    }
  }

  @Override
  public void setHttpCacheMaxSize(int max, ValueCallback callback) {
    // max is forwarded as given; no range check happens here.
    PostTask.postDelayedTask(z.g, new SetHttpCacheSizeTask(max, callback), 0L);
  }

  @Override
  public void updateDnsCache(final String[] hosts) {
    // Null or empty lists are dropped. Hosts are joined with a space after each, so
    // {"a.com","b.com"} gives "a.com b.com ", and a null entry is appended as the text null.
    if (hosts == null || hosts.length == 0) {
      return;
    }
    StringBuilder builder = new StringBuilder();
    for (String host : hosts) {
      builder.append(host).append(" ");
    }
    final String hostsString = builder.toString();
    PostTask.postDelayedTask(z.g, new PreconnectTask(hostsString), 0L);
  }

  @Override
  public void setWebContentsDebuggingEnabled(boolean enabled) {
    // Exceptions, including a provider of another type, are swallowed, so a failure is never
    // reported to the caller; clearClientCertPreferences below behaves the same way.
    try {
      int state = WebViewBase.initState;
      ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().setWebContentsDebuggingEnabled(enabled);
    } catch (Exception e) {
      e.toString();
    }
  }

  @Override
  public void clearClientCertPreferences(Runnable callback) {
    try {
      int state = WebViewBase.initState;
      ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().clearClientCertPreferences(callback);
    } catch (Exception e) {
      e.toString();
    }
  }

  @Override
  public String getDefaultUserAgent(Context context) {
    // Returns an empty string instead of throwing when the provider or its statics fail.
    try {
      return ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().getDefaultUserAgent();
    } catch (Exception e) {
      e.toString();
    }
    return "";
  }

  @Override
  public void updateUserScript(String url, HashMap scriptMap) {
    ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().updateUserScript(url, scriptMap);
  }

  @Override
  public void removeUserScript(String url) {
    ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().removeUserScript(url);
  }

  @Override
  public void setLocationManager(ILocationManager manager) {
    LocationBridge.getInstance().setLocationManager(manager);
  }

  @Override
  public void setMediaPlayerFactory(MediaPlayerFactory factory) {
    MediaPlayerFactoryHub.setFactory(new MediaPlayerFactoryFn(factory));
  }

  @Override
  public void precacheResources(Map resourceMap, Map setting) {
    // Null or empty maps do nothing, and entries with an empty key or a null response are skipped.
    // Each remaining export WebResourceResponse is rebuilt as the core's WebResourceResponse from
    // only its MIME type, encoding and data. setting is passed through unchanged.
    if (resourceMap == null || resourceMap.isEmpty()) {
      return;
    }

    Map convertResourceMap = new HashMap();
    Set<Map.Entry> set = resourceMap.entrySet();
    for (Map.Entry entry: set) {
      String key = (String) entry.getKey();
      WebResourceResponse value = (WebResourceResponse) entry.getValue();
      if (value != null && !TextUtils.isEmpty(key)) {
        convertResourceMap.put(key, new com.uc.aosp.android.webkit.WebResourceResponse(
            value.getMimeType(), value.getEncoding(), value.getData()));
      }
    }
    ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().precacheResources(convertResourceMap, setting);
  }

  @Override
  public void clearPrecacheResources(String[] originUrls) {
    ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().clearPrecacheResources(originUrls);
  }

  @Override
  public void initWpk(Map initInfo) {
    try {
      // Trace markers bracket the bridge initialisation; any exception is logged under WPKDebugLog
      // and not rethrown.
      TraceEvent.begin("Sdk2CoreHostImpl.initWpk", null);
      org.chromium.base.wpkbridge.h.a(initInfo);
      TraceEvent.end("Sdk2CoreHostImpl.initWpk", null);
    } catch (Exception e) {
      Log.e("WPKDebugLog", "initWpk exception:" + e.toString());
    }
  }

  @Override
  public void setWpkCallback(Map callbackMap) {
    // Only these callback names are accepted, each mapped to the integer passed to the bridge, so
    // {"local_decode": cb} registers cb under 3. Unknown names are logged and skipped. An
    // exception, such as a null map or a value that is not a ValueCallback, ends the loop and
    // leaves later entries unregistered, though earlier ones stay registered.
    Map<String, Integer> postData = new HashMap<String, Integer>();
    postData.put("local_encode", 2);
    postData.put("local_decode", 3);
    postData.put("upload_encode", 0);
    postData.put("log_upload_callback", 9);
    try {
      Set<Map.Entry> callbackSet = callbackMap.entrySet();
      for (Map.Entry entry : callbackSet) {
        ValueCallback callback = (ValueCallback) entry.getValue();
        String key = (String) entry.getKey();
        if (!postData.containsKey(entry.getKey())) {
          Log.e("WPKDebugLog", "setWpkCallback no key:" + key);
          continue;
        }
        org.chromium.base.wpkbridge.h.a(postData.get(key), callback);
      }
    } catch (Exception e) {
      Log.e("WPKDebugLog", "setWpkCallback exception:" + e.toString());
    }
  }

  @Override
  public void setWpkCommonCustomFields(Map customFields) {
    try {
      // Failures are logged under WPKDebugLog rather than thrown, as in setWpkConfigs.
      org.chromium.base.wpkbridge.h.a(0, customFields);
    } catch (Exception e) {
      Log.e("WPKDebugLog", "setWpkCommonCustomFields exception:" + e.toString());
    }
  }

  @Override
  public void setWpkConfigs(JSONObject config) {
    try {
      org.chromium.base.wpkbridge.h.a(1, config);
    } catch (Exception e) {
      Log.e("WPKDebugLog", "setWpkConfigs exception:" + e.toString());
    }
  }

  @Override
  public JSONObject getWpkConfigs() {
    // The getters, sampling and commit calls go straight to WPKStatsUtil without the try-and-log
    // wrapper of the setters above, so their exceptions reach the caller.
    return WPKStatsUtil.getJSONConfig();
  }

  @Override
  public boolean wpkShouldSample(String category, String action, double sampleRate) {
    return WPKStatsUtil.shouldSample(category, action, sampleRate);
  }

  @Override
  public void commitWpkRecord(String category, Map dimension, String action, String label) {
    WPKStatsUtil.commitRecord(category, dimension, action, label);
  }

  @Override
  public void commitWpkFile(String category, Map dimension, String action, String label, String filePath, String fileType) {
    WPKStatsUtil.commitFile(category, dimension, action, label, filePath, fileType);
  }

  @Override
  public void setWpkCustomData(String category, String key, Map data) {
    WPKStatsUtil.setCustomData(category, key, data);
  }

  @Override
  public void generateCodeCache(final Map urlAndData, final ValueCallback callback) {
    ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().generateCodeCache(urlAndData, callback);
  }

  @Override
  public void setCodeCache(String[] urls, ValueCallback callback) {
    ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().setCodeCache(urls, callback);
  }

  @Override
  public void enableJSCoverageInfo(ValueCallback callback) {
    ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().enableJSCoverageInfo(callback);
  }

  @Override
  public void setOfflineResourceClient(final IOfflineResourceClient offlineResourceClient) {
    // Stored first so it is in place before the core receives an OfflineResourceCallback built
    // around this host; passing null still installs a new callback.
    this.offlineResourceClient = offlineResourceClient;
    ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().setOfflineResourceClient(new OfflineResourceCallback(this));
  }

  @Override
  public void setMultiProcessStatusCallback(IMultiProcessStatus status) {
    // A null status is ignored, so ServiceMonitor is left untouched rather than cleared.
    if (status == null) {
      return;
    }
    ServiceMonitor.setStatusCallback(new MultiProcessStatusCallback(status));
  }

  @Override
  public void startRemoteDebugging(String url) {
    ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().startRemoteDebugging(url);
  }

  @Override
  public void getAllUsernamePassword(Context context, final ValueCallback callback) {
    HttpAuthDatabase.getInstance(context).getAllUsernamePassword(callback);
  }

  @Override
  public Object invoke(int i, Object[] args) {
    Arrays.toString(args);
    // Dispatches on the code i. Only three codes return a value: 1 gives the route info when
    // args[0] is a RouteHandle, 4 gives the statics' getInfo() and 7 gives true. Unknown codes and
    // argument arrays of the wrong length return null. Arguments are cast without checks, so a
    // wrong type throws ClassCastException to the caller.
    if (i == 1) {
      if (args != null && args[0] instanceof RouteHandle) {
        return ((RouteHandle) args[0]).getRouteInfo();
      }
    } else if (i == 2) {
      if (args != null && args.length == 2) {
        ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics()
            .handleStringList((List)args[0], (ValueCallback) args[1]);
      }
    } else if (i == 3) {
      if (args != null && args.length == 3) {
        ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics()
            .handleData((String)args[0], (byte[])args[1], (ValueCallback) args[2]);
      }
    } else if (i == 4) {
      return ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().getInfo();
    } else if (i == 5) {
      if (args != null && args.length == 3) {
        ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics()
            .handleStrings((String)args[0], (String)args[1], ((Integer)args[2]).intValue());
      }
    } else if (i == 6) {
        if (args != null && args.length == 1) {
      		  ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics()
                     .requestInfoMap((ValueCallback) args[0]);
         }
    } else if (i== -125353134) {
      if (args != null && args.length == 1) {
          ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics()
                  .applyConfig((Map)args[0]);
      }
    } else if (i== -1922762136) {
        if (args != null && args.length == 1) {
			  ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics()
                    .applyStringArray((String[])args[0]);
        }
    } else if (i==7) {
    	return true;
    }
    return null;
  }

  @Override
  public void preloadResource(String url, int type, int flags,
                                   Map headers, ValueCallback callback) {
  }

  @Override
  public void setThreadNotRespondingCallback(ValueCallback callback) {
    ThreadWatchdog.a(callback);
  }

  @Override
  public Object createJSInterface(Object webViewImpl) {
    // The webViewImpl argument is ignored, and every call returns a new JSInterfaceImpl, which
    // getJSRoute and getUrlFromJSInterface cast their argument back to.
    return new JSInterfaceImpl();
  }

  @Override
  public Object getJSRoute(Object jsInterface) {
    return ((JSInterfaceImpl)jsInterface).getJSRoute();
  }

  /**
   * jsRoute must be a RouteHandle or the cast throws ClassCastException.
   */
  @Override
  public void sendMessageToJS(Object jsRoute, Object[] msgArgs, ValueCallback callback) {
    ((RouteHandle)jsRoute).send(msgArgs, callback);
  }

  @Override
  public String getUrlFromJSInterface(Object jsInterface) {
    return ((JSInterfaceImpl)jsInterface).getUrl();
  }

  @Override
  public void setExtImageDecoder(ExtImageDecoder.ExtImageDecoderParam param,
                                 ValueCallback onLoadCallback,
                                 ValueCallback onContentCachedCallback) {
    // External image decoders need the global setting enabled.
    if (org.chromium.base.global_settings.e.u()) {
      // The same decoder parameters are registered twice: in the Java ExtImageDecoderRegistry
      // together with both callbacks, and in the core statics without them.
      ExtImageDecoderRegistry.getInstance().register(param.format,
              param.version,
              param.decoderPath,
              param.dependedPath,
              param.filenameExtension,
              param.headerLength,
              param.progressiveDecode,
              param.mime,
              param.sniffOffset,
              onLoadCallback,
              onContentCachedCallback);
      ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().setExtImageDecoder(param.format,
              param.version,
              param.decoderPath,
              param.dependedPath,
              param.filenameExtension,
              param.headerLength,
              param.progressiveDecode,
              param.mime,
              param.sniffOffset);

    } else if (onLoadCallback != null){
      // With the setting off, nothing is registered and only onLoadCallback is told, receiving 3;
      // onContentCachedCallback is never called.
      onLoadCallback.onReceiveValue(3);
    }
  }

  @Override
  public void requestExtImageDecoderResult() {
    ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().requestExtImageDecoderResult();
  }

  @Override
  public void setGpuContextEventCallback(ValueCallback callback) {
    ((WebViewChromiumFactoryProvider)WebViewProvider.getProvider()).getStatics().setGpuContextEventCallback(callback);
  }

  @Override
  public void timeToCommitCoreStats(){
    StatsManager.timeToCommit();
  }

}
