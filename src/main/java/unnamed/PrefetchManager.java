/*
 * Holds prefetched mtop requests and their responses so that a later business request with
 * matching parameters can be answered from the prefetch instead of the network. A prefetch is
 * registered with cacheRequest, and its response is handed to cacheResponse. Business code calls
 * sendRequest, which either returns the cached response, parks the caller in a holder until the
 * response arrives or a wait timeout fires, or calls onDowngrade with code 1, 2 or 3. All state
 * lives in parallel concurrent maps keyed by the request key. One handler on the prefetch runtime
 * thread runs both the wait timeouts and the response-expiry runnables, and clearCaches empties
 * everything.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cnprefetch.PrefetchNavHelper;
import com.milavan.wireless.cnprefetch.PrefetchRuntime;
import com.milavan.wireless.cnprefetch.debug.PrefetchLogger;
import com.milavan.wireless.cnprefetch.monitor.PrefetchAlarmMonitor;
import com.milavan.wireless.cnprefetch.monitor.PrefetchMonitorManager;
import com.milavan.wireless.cnprefetch.task.mtop.CNMtopBizHolder;
import com.milavan.wireless.cnprefetch.task.mtop.MtopPrefetchComparator;
import com.milavan.wireless.cnprefetch.task.mtop.RequestPrefetchExtraConfig;
import com.milavan.wireless.cnprefetch.task.mtop.prefetch.IPrefetchCallback;
import com.milavan.wireless.cnprefetch.task.mtop.prefetch.PrefetchDowngradeInfo;
import com.milavan.wireless.cnprefetch.utils.PrefetchConfigUtils;
import com.milavan.wireless.cnprefetch.utils.PrefetchTimeConfig;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopPrefetch;

/**
 * mtop prefetch manager.
 * 注意 线程安全。所有的缓存对象应该和页面关联。
 */
public class PrefetchManager {

  /**
   * Lazily created singleton, built on first getInstance call under the class lock.
   */
  private static PrefetchManager instance;
  public static final String TAG = "CNTS.PrefetchManager";
  // just request;
  public static final int STATUS_REQUESTED = 1;
  // responses cached.
  public static final int STATUS_RESPONSE_CACHED = 2;
  /**
   * Weak, so the manager does not keep the context alive; it is read only to show debug toasts.
   */
  private WeakReference<Context> mContextRef;
  // 保存请求的接口
  private ConcurrentHashMap<String, MtopRequest> requestCache;
  // 保存返回的接口
  private ConcurrentHashMap<String, MtopResponse> responseCache;
  // bizKey
  private ConcurrentHashMap<String, String> bizKeys;
  // 请求状态
  private ConcurrentHashMap<String, Integer> statuses;
  // call back holder.
  private ConcurrentHashMap<String, CNMtopBizHolder> holders;
  // extra config
  private ConcurrentHashMap<String, RequestPrefetchExtraConfig> extraConfigs;
  // handler
  private Handler timeoutHandler;
  // 超时task
  private ConcurrentHashMap<String, Runnable> timeoutTasks;
  // compare params
  private CopyOnWriteArrayList<String> compareKeys;

  public static PrefetchManager getInstance() {
    if (instance == null) {
      synchronized (PrefetchManager.class) {
        if (instance == null) {
          instance = new PrefetchManager();
        }
      }
    }
    return instance;
  }

  private PrefetchManager() {
    // The context is captured once, when the singleton is first built.
    mContextRef = new WeakReference<Context>(PrefetchNavHelper.getContext());
    requestCache = new ConcurrentHashMap<String, MtopRequest>();
    responseCache = new ConcurrentHashMap<String, MtopResponse>();
    bizKeys = new ConcurrentHashMap<String, String>();
    statuses = new ConcurrentHashMap<String, Integer>();
    holders = new ConcurrentHashMap<String, CNMtopBizHolder>();
    extraConfigs = new ConcurrentHashMap<String, RequestPrefetchExtraConfig>();
    // Bound to the runtime handler thread's looper, so wait timeouts and cache expiry run on that
    // thread rather than on the caller's.
    timeoutHandler = new TimeoutHandler(PrefetchRuntime.getInstance().getHandlerThread().getLooper());
    timeoutTasks = new ConcurrentHashMap<String, Runnable>();
    compareKeys = new CopyOnWriteArrayList<String>();
  }

  /**
   * Static, so it holds no reference to the manager and reaches it through getInstance when a wait
   * timeout fires.
   */
  private static class TimeoutHandler extends Handler {

    public TimeoutHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg == null || msg.obj == null) {
        return;
      }

      // Only sendRequest posts messages with an obj, and that obj is always a CNMtopBizHolder, so
      // the cast matches what is queued.
      CNMtopBizHolder holder = (CNMtopBizHolder) msg.obj;

      if (holder.callback == null) {
        return;
      }

      PrefetchLogger.loge(TAG, "handleMessage: 业务请求超时降级");
      PrefetchDowngradeInfo downgradeInfo = new PrefetchDowngradeInfo();
      downgradeInfo.msg = "业务请求等待prefetch返回超时";
      // 业务等待超时，没有执行业务
      downgradeInfo.code = 3;
      downgradeInfo.bizKey = holder.bizKey;

      // The waiting caller is told to go ahead with its own request; clearRequest then drops every
      // per-key entry, including the holder, so a later response will not be delivered to this
      // caller.
      holder.callback.onDowngrade(holder.request, downgradeInfo);
      PrefetchManager.getInstance().clearRequest(holder.request);
    }
  }

  /**
   * @param request    MtopReqeust
   * @param bizKey     业务方自定义的bizKey,用于降级
   * @param extraParam 用于对当前的request进行配置
   */
  public void cacheRequest(MtopRequest request, String bizKey, RequestPrefetchExtraConfig extraParam) {
    // Requests without an api name are never cached, so sendRequest will report code 1 for them.
    if (request == null || TextUtils.isEmpty(request.getApiName())) {
      PrefetchLogger.loge(TAG, "handlePrefetchRequest: 请求内容异常");
      return;
    }
    // A repeated prefetch for the same key overwrites all four entries and resets the status to
    // STATUS_REQUESTED; ConcurrentHashMap rejects null values, so bizKey and extraParam must be
    // non-null here.
    requestCache.put(request.getKey(), request);
    bizKeys.put(request.getKey(), bizKey);
    statuses.put(request.getKey(), STATUS_REQUESTED);
    extraConfigs.put(request.getKey(), extraParam);
  }

  public boolean hasCachedRequest(MtopRequest request) {
    if (request == null) {
      return false;
    }
    return requestCache.containsKey(request.getKey());
  }

  public void cacheBusinessRequest(MtopBusiness request, String bizKey, RequestPrefetchExtraConfig extraParam) {
    if (request == null || request.request == null || TextUtils.isEmpty(request.request.getApiName())) {
      return;
    }
    this.cacheRequest(request.request, bizKey, extraParam);
  }

  public void sendBusinessRequest(@NonNull MtopBusiness business, @NonNull IPrefetchCallback callback) {
    if (callback == null) {
      PrefetchLogger.loge(TAG, "sendRequest: 回调为空");
      return;
    }
    if (business == null) {
      // A null business request is reported through onPrefetch with an error response and an empty
      // bizKey rather than through onDowngrade, so the callback is still called.
      callback.onPrefetch(new MtopResponse("PREFETCH_REQUEST_NULL_ERROR", "预加载请求体为空"), "");
    } else {
      this.sendRequest(business.request, callback);
    }
  }

  /**
   * @param request
   * @param callback call。prefetch命中或者超时，或者为降级的时候，都会回调此接口，
   *                 解决业务的空回调的问题。callback不可为空。
   */
  public void sendRequest(@NonNull MtopRequest request, @NonNull IPrefetchCallback callback) {
    if (callback == null) {
      PrefetchLogger.loge(TAG, "sendRequest: 回调为空");
      return;
    }
    if (request == null) {
      return;
    }
    // Only a request with an api name whose key was registered by cacheRequest can be served;
    // every other request falls through to the code 1 downgrade.
    if (!TextUtils.isEmpty(request.getApiName()) && requestCache.keySet().contains(request.getKey())) {// has cache request

      // With the switch off, the caller downgrades with code 2 and the cached entries are left in
      // place.
      if (!PrefetchConfigUtils.getInstance().isMtopPrefetchEnabled()) {
        PrefetchDowngradeInfo downgradeInfo = new PrefetchDowngradeInfo();
        String bizKey = bizKeys.get(request.getKey());
        downgradeInfo.msg = "mtop prefetch开关未打开";
        downgradeInfo.code = 2;
        downgradeInfo.bizKey = bizKey;
        callback.onDowngrade(request, downgradeInfo);
        return;
      }

      PrefetchLogger.logd(TAG, "sendRequest: start ");
      MtopRequest cacheRequest = requestCache.get(request.getKey());
      PrefetchLogger.logd(TAG, "sendRequest: has cache:" + JSON.toJSONString(cacheRequest));
      // If the comparator throws, this freshly built result is kept and decides which branch runs
      // below.
      MtopPrefetch.CompareResult compareResult = new MtopPrefetch.CompareResult();
      try {
        MtopPrefetchComparator contentComparator = new MtopPrefetchComparator();
        compareResult = contentComparator.compare(request, cacheRequest, compareKeys);
      } catch (Exception e) {
        PrefetchLogger.loge(TAG, "sendRequest error: " + e.getMessage());
      }
      // 请求参数比照
      if (compareResult.isSame()) {
        PrefetchLogger.logi(TAG, "sendRequest:compare is same ");
        // 判断是否已经返回
        Integer status = statuses.get(cacheRequest.getKey());

        // A cached request without a status cannot be served, so its entries are dropped and the
        // caller downgrades with code 3.
        if (status == null) {
          PrefetchLogger.loge(TAG, "sendRequest:have not request status ");
          requestCache.remove(cacheRequest.getKey());
          extraConfigs.remove(request.getKey());

          PrefetchDowngradeInfo downgradeInfo = new PrefetchDowngradeInfo();
          downgradeInfo.msg = "没有对应request的请求状态";
          downgradeInfo.code = 3;
          String bizKey = bizKeys.remove(request.getKey());
          downgradeInfo.bizKey = bizKey;

          callback.onDowngrade(request, downgradeInfo);
          return;
        }
        // A hit removes every per-key entry so the prefetched response is handed out only once,
        // and it cancels the expiry runnable so that runnable cannot later clear a newer prefetch
        // of the same key.
        if (status == STATUS_RESPONSE_CACHED && responseCache.keySet().contains(cacheRequest.getKey())) {
          PrefetchLogger.logi(TAG, "sendRequest:prefetch data is hit ");
          MtopResponse response = responseCache.remove(cacheRequest.getKey());
          String bizKey = bizKeys.remove(cacheRequest.getKey());
          requestCache.remove(cacheRequest.getKey());
          extraConfigs.remove(request.getKey());
          statuses.remove(cacheRequest.getKey());
          holders.remove(cacheRequest.getKey());
          // 过期task是通过timeoutHandler投递的，只能由它移除
          Handler timeout = timeoutHandler;

          if (timeoutTasks.keySet().contains(cacheRequest.getKey())) {
            Runnable runnable = timeoutTasks.remove(cacheRequest.getKey());
            if (runnable != null) {
              timeout.removeCallbacks(runnable);
            }
          }
          // cache中有disptach业务回调
          callback.onPrefetch(response, bizKey);
          showPrefetchSuccessToast();
        } else {
          // Reached when the status is still STATUS_REQUESTED, or when it says cached but no
          // response is stored.
          PrefetchLogger.loge(TAG, "sendRequest:prefetch has request but not return，status:" + status);
          // 没有返回,注册一个返回，等待一段时间后发起真正的业务请求
          CNMtopBizHolder holder = new CNMtopBizHolder();
          holder.request = request;
          holder.callback = callback;
          // A second waiting caller for the same key replaces the earlier holder in the map.
          holders.put(request.getKey(), holder);
          // 添加超时降级策略
          Message message = timeoutHandler.obtainMessage();
          // The int cast keeps only the low 32 bits of the clock; cacheResponse passes this value
          // to removeMessages to cancel this timeout.
          message.what = (int) System.currentTimeMillis();
          message.obj = holder;
          holder.holderMsg = message;
          holder.bizKey = bizKeys.get(request.getKey());

          // For example, with realRequestWaitOutTime set to 800, the caller is downgraded after
          // 800 ms unless cacheResponse answers first.
          timeoutHandler.sendMessageDelayed(message, getWaitTimeout(request));
        }
      } else {
        // Only the bizKey is dropped here; the cached request, status and any response stay until
        // expiry, clearRequest or clearCaches.
        PrefetchLogger.loge(TAG, "sendRequest:compare is not same,pass content::" + JSON.toJSONString(compareResult));
        // 请求参数不一致
        PrefetchDowngradeInfo downgradeInfo = new PrefetchDowngradeInfo();
        String compareData =
                (compareResult == null || compareResult.getData() == null) ? "" : compareResult.getData().toString();
        downgradeInfo.msg = "参数比照不一致：" + compareData;
        downgradeInfo.code = 3;

        String bizKey = bizKeys.remove(request.getKey());
        downgradeInfo.bizKey = bizKey;

        callback.onDowngrade(request, downgradeInfo);
        // 测试环境提示
        if (!PrefetchNavHelper.isDebug()) {
          return;
        }
        WeakReference<Context> ref = mContextRef;
        if (ref == null) {
          return;
        }
        Context context = ref.get();
        if (context == null) {
          return;
        }
        Toast.makeText(context,
                "请求参数比照不一致：" + compareData
                , Toast.LENGTH_LONG)
                .show();
      }
    } else {
      // Also reached for a request with an empty api name, which is why the message mentions an
      // empty request.
      PrefetchLogger.loge(TAG, "sendRequest: no cache request:" + request.getKey());
      PrefetchDowngradeInfo downgradeInfo = new PrefetchDowngradeInfo();
      String bizKey = bizKeys.get(request.getKey());
      downgradeInfo.msg = "没有request的预加载缓存或request为空";
      downgradeInfo.code = 1;
      downgradeInfo.bizKey = bizKey;

      callback.onDowngrade(request, downgradeInfo);
    }
  }

  private void showPrefetchSuccessToast() {
    if (PrefetchNavHelper.isDebug() && mContextRef != null) {
      Context context = mContextRef.get();
      if (context == null) {
        return;
      }
      Toast.makeText(context, "mtop数据预取成功", Toast.LENGTH_SHORT).show();
    }
  }

  // 真是业务请求发送前，业务自己的等待时间
  private long getWaitTimeout(@NonNull MtopRequest request) {
    RequestPrefetchExtraConfig extraConfig = extraConfigs.get(request.getKey());
    if (extraConfig != null && extraConfig.realRequestWaitOutTime > 0) {
      PrefetchLogger.logi(TAG, "该mtop请求配置了自己的业务等待超时时长:" + extraConfig.realRequestWaitOutTime);
      return extraConfig.realRequestWaitOutTime;
    } else {
      long time = PrefetchTimeConfig.getInstance().getDefaultWaitTimeout();
      PrefetchLogger.logi(TAG, "该mtop请求没配置了自己的业务等待超时时长，使用通用的:" + time);
      return time;
    }
  }

  /**
   * @param response 缓存
   */
  public void cacheResponse(MtopResponse response) {
    // Responses without an api name are ignored without touching any map.
    if (response == null || TextUtils.isEmpty(response.getApi())) {
      PrefetchLogger.loge(TAG, "handleCache: response 数据为空");
      return;
    }

    PrefetchLogger.logi(TAG, "handleCache:save response:" + response.getApi());
    String apiName = response.getApi();

    // 判断是否需要存储
    if (!requestCache.keySet().contains(response.getFullKey())) {
      PrefetchLogger.loge(TAG, "handleCache:  no request cache::" + apiName);
      statuses.remove(response.getFullKey());
      bizKeys.remove(response.getFullKey());


      JSONObject errorMsg = new JSONObject();
      errorMsg.put("errorMsg", "请求缓存里不包括该请求");
      errorMsg.put("bizKey", response.getFullKey());
      PrefetchAlarmMonitor.getInstance()
              .alarm_commitFail("cn_prefetch",
                      "mtop_prefetch_diff_exception",
                      errorMsg.toJSONString(),
                      "1",
                      "请求缓存里不包括该请求");
      return;
    }
    // 这个地方是根据请求的fullkey进行的比对
    MtopRequest request = requestCache.get(response.getFullKey());
    // 请求不存在
    if (request == null) {
      PrefetchLogger.loge(TAG, "handleCache:  getRequest by apiname is null::" + apiName);
      return;
    }
    // 请求状态不存在
    if (!statuses.keySet().contains(request.getKey())) {
      // 清除请求
      requestCache.remove(request.getKey());
      extraConfigs.remove(request.getKey());
      bizKeys.remove(request.getKey());
      PrefetchLogger.loge(TAG, "handleCache:  no request prefetch status cache::" + apiName);
      return;
    }
    // 业务请求在前，截胡返回
    if (holders.keySet().contains(request.getKey())) {
      PrefetchLogger.logi(TAG, "handleCache: 命中holder中有该请求");
      CNMtopBizHolder holder = holders.remove(request.getKey());
      // 如果业务请求存在
      if (holder == null || holder.callback == null) {
        PrefetchLogger.loge(TAG, "handlePrefetchCache: holder or holders callback is null ");
      } else {
        MtopPrefetch.CompareResult compareResult = new MtopPrefetch.CompareResult();
        try {
          MtopPrefetchComparator contentComparator = new MtopPrefetchComparator();
          compareResult = contentComparator.compare(request, holder.request, compareKeys);
        } catch (Exception e) {
          PrefetchLogger.loge(TAG, "sendRequest error: " + e.getMessage());
        }
        // 请求参数比照
        if (compareResult.isSame()) {
          // 清除 holder中的超时message
          if (holder.holderMsg != null) {
            PrefetchLogger.loge(TAG, "handleCache: 业务已命中，删除超时handler的message");
            // removeMessages matches on the what value set in sendRequest, so only this holder's
            // timeout message is cancelled.
            timeoutHandler.removeMessages(holder.holderMsg.what);
          }
          // 返回回调
          PrefetchLogger.logi(TAG, "handleCache: holder直接返回");
          String bizKey = bizKeys.remove(request.getKey());
          // The caller gets the response directly; the response is never stored, so no expiry
          // runnable is posted on this path.
          holder.callback.onPrefetch(response, bizKey);
          // 清除缓存
          {
            requestCache.remove(request.getKey());
            extraConfigs.remove(request.getKey());
            statuses.remove(request.getKey());
          }
          showPrefetchSuccessToast();
          return;
        }
      }
    }

    // 第一步保存
    responseCache.put(request.getKey(), response);
    statuses.put(request.getKey(), STATUS_RESPONSE_CACHED);
    PrefetchLogger.logi(TAG, "handleCache:save response finish");

    // 否则是业务方请求在后,则启动一个缓存过期的时间，过期删除
    // 业务过了过期时间再会截胡，超过一定时间就会进行清理内存
    Handler expireHandler = timeoutHandler;
    // When it fires, it clears the request only if the response is still cached; a response
    // already consumed by a hit leaves nothing to remove.
    Runnable expireRunnable = () -> {
      if (responseCache == null) {
        return;
      }
      if (responseCache.keySet().contains(request.getKey())) {
        PrefetchLogger.logi(TAG, "run: response缓存超时了，直接删除，缓存对应的接口：" + request.getApiName());
        clearRequest(request);
      }
    };

    expireHandler.postDelayed(expireRunnable, PrefetchTimeConfig.getInstance().getCacheExpireTime());
    // Recorded after posting so sendRequest can cancel it on a hit; a later response for the same
    // key replaces this entry in the map.
    timeoutTasks.put(request.getKey(), expireRunnable);
  }

  /**
   * Resets everything at once, including compareKeys, so comparison keys must be added again after
   * each call.
   */
  public void clearCaches() {
    PrefetchLogger.logi(TAG, "onPageDestory: 清理缓存");
    if (requestCache != null) {
      requestCache.clear();
    }
    if (extraConfigs != null) {
      extraConfigs.clear();
    }
    if (responseCache != null) {
      responseCache.clear();
    }
    if (bizKeys != null) {
      bizKeys.clear();
    }
    if (statuses != null) {
      statuses.clear();
    }
    if (holders != null) {
      holders.clear();
    }
    if (timeoutHandler != null) {
      // A null token removes every pending timeout message and expiry runnable on the handler; the
      // loop below then empties the timeoutTasks map.
      timeoutHandler.removeCallbacksAndMessages(null);
    }
    if (compareKeys != null) {
      compareKeys.clear();
    }
    if (timeoutTasks != null) {
      Handler timeoutHander = timeoutHandler;
      for (String key : timeoutTasks.keySet()) {
        Runnable runnable = timeoutTasks.remove(key);
        try {
          timeoutHander.removeCallbacks(runnable);
        } catch (Exception e) {

        }
      }
    }
    PrefetchMonitorManager.getInstance().clearMonitors();
    PrefetchLogger.logi(TAG, "onPageDestory: 清理缓存完毕");
  }

  /**
   * Removes every per-key entry except the expiry runnable in timeoutTasks; it is used both by a
   * firing wait timeout and by a firing expiry runnable.
   */
  public void clearRequest(MtopRequest request) {
    if (request == null) {
      return;
    }
    PrefetchLogger.logi(TAG, "clearRequest: 清理request:" + request.getApiName());
    if (requestCache != null) {
      requestCache.remove(request.getKey());
    }
    if (extraConfigs != null) {
      extraConfigs.remove(request.getKey());
    }
    if (statuses != null) {
      statuses.remove(request.getKey());
    }
    if (responseCache != null) {
      responseCache.remove(request.getKey());
    }
    if (bizKeys != null) {
      bizKeys.remove(request.getKey());
    }
    if (holders != null) {
      holders.remove(request.getKey());
    }
  }

  /**
   * Builds the Mtop instance from the navigation helper's context and ttid.
   */
  protected static Mtop getMtopInstance() {
    return Mtop.instance(null, PrefetchNavHelper.getContext(), PrefetchNavHelper.getTtid());
  }

  // 添加比照keys
  public void addCompareKeys(List<String> keys) {
    if (keys == null) {
      return;
    }
    this.compareKeys.addAll(keys);
  }
}
