/*
 * Handles a DinamicX openUrl click by first sending any tracking data carried in the arguments,
 * then either opening the bind-card page or routing to the URL in the first argument. Argument
 * slots are positional: args[0] is the URL, args[1] the "bury" marker, args[2] the page name,
 * args[3] the control name, args[4] the tracking map (also checked as a bind-card title), and
 * args[5] an optional ad report type. In visitor mode, URLs outside four allowed prefixes are sent
 * to the visitor login screen instead. The login screen receives the URL as an extra.
 */
package com.milavan.wireless.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.cubex.utils.RouteEventCache;
import com.milavan.wireless.homepage.view.mvp.mtop.MtopMilavanGlobalCngcfAdTiredReportRequest;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.pay.PayBindCardHelper;
import com.milavan.wireless.visitor.CnintlVisitorLoginActivity;
import com.milavan.wireless.visitor.VisitorModeManager;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.HashMap;
import java.util.Map;

import unnamed.TouchEventData;
import unnamed.UtAnalyticsHelper;
import unnamed.PageNameConstants;

/**
 * openUrl事件的处理类
 */
public class OpenUrlEventHandler implements CNDxManager.DXEventListener {
  private static final String TAG = "DXOpenUrlEvent";

  // 禁运页面URL（线上）
  private final String embargoUrl= "https://lite.conso.example/cn-global/tmw-unify-h5-miniprogram/index.html?__webview_options__=fullScreen%3DYES#/embargo";

  // 禁运页面URL（预发）
  private final String embargoPreUrl= "https://page-pre.conso.example/cn-global/tmw-unify-h5-miniprogram/index.html?__webview_options__=fullScreen%3DYES#/embargo";

  // 首页头部页面URL
  private final String headerPageUrl = "https://ys.pages.example/wow/z/fa/appheader/2QczjHCbREHbBMDQRWQm";

  // 首页头部页面URL（备用）
  private final String headerPageAltUrl = "https://ys.pages.example/wow/z/fa/appheader/IS02SL3985";

  @Override
  public void handleEvent(TouchEventData touchEventData, Object[] args, DXRuntimeContext dxRuntimeContext) {
    // Tracking in handleBury runs before any branch, so a click is reported even when it ends in
    // the bind-card page or carries no usable URL.
    MilavanLogger.w(TAG, "CNDxManager.DXEventListener#ggOpenUrl");
    if (args == null || args.length == 0) {
      return;
    }
    handleBury(args);
    Object arg0 = args[0];

    // 绑卡标题时打开绑卡页
    if(args.length >= 5 && isBindCardTitle(args[4]) && dxRuntimeContext.getContext() instanceof BaseFragmentActivity) {
      PayBindCardHelper.showBindCard((BaseFragmentActivity) dxRuntimeContext.getContext());
      return;
    }

    // A non-string or empty first argument ends the event here with no navigation.
    if(arg0 instanceof String && !TextUtils.isEmpty((String) arg0)){
      String url= (String)arg0;
      MilavanLogger.w(TAG, "url=" + url);

      // This call is made for every routed URL, before the visitor check decides between login and
      // routing.
      reportJumpException();
      // 判断游客模式下是否需要拦截
      if(shouldInterceptUrl(url)) {
        openVisitorLogin(url);
        return;
      }
      // Router context falls back from the DX view's context, to the tracked foreground activity,
      // to the application object.
      if(dxRuntimeContext.getContext() != null){
        Router.from(dxRuntimeContext.getContext()).toUri(url);
      } else if(ActivityTracker.getInstance().getCurrentActivity() != null){
        Router.from(ActivityTracker.getInstance().getCurrentActivity()).toUri(url);
      } else {
        Router.from(MilavanApplication.getInstance()).toUri(url);
      }
    }
  }

  /**
   * 跳转异常上报
   */
  private void reportJumpException() {
    VisitorModeManager.getInstance().openRouterPage("Jump_Exception");
  }

  /**
   * 游客模式下是否需要拦截
   */
  private boolean shouldInterceptUrl(String url) {
    // Matching is by prefix, so the allowed pages still pass with extra query or fragment text
    // appended; outside visitor mode nothing is intercepted.
    return
        // 游客模式拦截
        VisitorModeManager.getInstance().inVisitorPage &&
            // 不拦截禁运页面
            !url.startsWith(embargoUrl) &&
            // 不拦截首页头部页面
            !url.startsWith(headerPageUrl) &&
            // 不拦截禁运预发页面
            !url.startsWith(embargoPreUrl) &&
            // 不拦截首页头部页面（备用）
            !url.startsWith(headerPageAltUrl);
  }

  /**
   * 打开登录页面
   */
  private void openVisitorLogin(String url) {
    // Uses the tracked activity rather than the DX context; if no activity is current the
    // application context is used and the page opens in a new task.
    Activity activity = ActivityTracker.getInstance().getCurrentActivity();
    Context context = activity != null ? activity : MilavanApplication.getInstance();
    Intent intent = new Intent (context, CnintlVisitorLoginActivity.class);
    if (activity == null) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // 将第二跳转页的地址记录
    intent.putExtra("NEED_HOMEPAGE_SECOND_JUMP_URL", url);
    context.startActivity(intent);
  }


  /**
   * 是否为“TITLE_BIND_CARD”标题
   */
  private boolean isBindCardTitle(Object title){
    // Null or non-JSONObject titles return false, and a missing titleCode yields null, which
    // TextUtils.equals treats as unequal.
    if(!(title instanceof JSONObject))
      return false;
    return TextUtils.equals(((JSONObject) title).getString("titleCode"), "TITLE_BIND_CARD");
  }

  /**
   * Does nothing unless there are at least four arguments and args[1] is exactly "bury". Example:
   * [url, "bury", "Page_Home", "banner", {"utLdArgs":"x"}, "reportAd"] sends a control hit for
   * "banner" on "Page_Home" and then reports an ad click with "x".
   */
  private void handleBury(Object[] args) {
    if (args == null || args.length < 4) {
      return;
    }

    if ("bury".equals(args[1])) {
      try {
        String pageName = null, controlName = null;
        Map<String, String> trackArgs = null;

        if (args[2] instanceof String) {
          pageName = (String)args[2];
        }

        if (args[3] instanceof String) {
          controlName = (String)args[3];
        }

        if (args.length > 4) {
          if (args[4] instanceof JSONObject) {
            // A JSONObject is serialized and reparsed, so both the object and string forms end up
            // as a plain Map.
            trackArgs = JSON.parseObject(((JSONObject) args[4]).toJSONString(), Map.class);
          } else if (args[4] instanceof String) {
            trackArgs = JSON.parseObject(args[4].toString(), Map.class);
          }
        }

        // A control hit is sent only when a control name is present; the page defaults to
        // PAGE_HOME and the map to an empty one.
        if (!TextUtils.isEmpty(controlName)) {
          if (trackArgs == null) {
            trackArgs = new HashMap<>();
          }
          if (pageName == null) {
            pageName = PageNameConstants.PAGE_HOME;
          }
          UtAnalyticsHelper.sendControlHitMap(pageName, controlName, trackArgs);
          // RouteEventCache receives its own copy of the map, separate from the one given to the
          // analytics helper.
          RouteEventCache.sendEventWithMap(pageName, controlName, new HashMap<>(trackArgs));
        }

        // 上报商广埋点信息
        if (args.length > 5 && args[5] instanceof String && trackArgs != null) {
          String type = (String)args[5];

          // 商广点击逻辑
          if (TextUtils.equals(type, "reportAd")) {
            String utLdArgs = trackArgs.get("utLdArgs");
            if (!TextUtils.isEmpty(utLdArgs)) {
              AdEngine.getInstance().reportAdsClick(utLdArgs, null);
            }
          }
          // 头部运营位点击疲劳度上报
          else if (TextUtils.equals(type, "reportHomeOpreation")) {
            String bizId = trackArgs.get("bizId");
            if (!TextUtils.isEmpty(bizId)) {
              // Sent only when the tracking map has a non-empty bizId; the request is built and
              // started without a callback.
              MtopMilavanGlobalCngcfAdTiredReportRequest request = new MtopMilavanGlobalCngcfAdTiredReportRequest();
              request.setFatigueType("2");
              request.setBizId(bizId);
              CNMtopBusinessUtils.buildBusiness(request).startRequest();
            }
          }

        }

      } catch (Exception e) {
        // Tracking or reporting failures are caught here, so handleEvent still goes on to route
        // the URL.
        e.printStackTrace();
      }

    }
  }
}
