/*
 * Bridges navigation requests from a WindVane web page to native screens. execute matches the
 * action name against fixed strings and delegates to the shared HybridNavigatorUtils singleton or
 * to the hosting activity through IBaseHybridInterface and IBaseWebviewInterface. Most actions
 * answer with a success payload built by CNWXBaseCallBack. The callback of the latest execute call
 * is kept in mCallback. After registerComeBackHandler sets isReturnData, a later onActivityResult
 * sends the returned data to that callback and fires a pageResume event into the web view. execute
 * declines every action while no FragmentActivity host has been cached.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.hybrid.model.PageAliasModel;
import com.milavan.wireless.components.hybrid.model.UserTrackSpmModel;
import com.milavan.wireless.components.hybrid.utils.HybridNavigatorUtils;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.mvp.activities.base.IBaseHybridInterface;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CNNavigatorUtils extends WVApiPlugin {
    private final String TAG=getClass().getSimpleName();
    private final String OPEN_URL_ACTION = "openURL";
    private final String ACTION_RELOAD_TO_HOMEPAGE = "reloadToHomepage";
    private final String GO_BACK_ACTION = "goBack";
    private final String REGISTER_COME_BACK_HANDLER = "registerComeBackHandler";
    private final String UNREGISTER_NATIVE_GO_BACK = "unregisterNativeGoBackCatcher";
    private final String REGISTER_NATIVE_GO_BACK = "registerNativeGoBackCatcher";
    private final String GET_PAGE_INPUT = "getPageInput";
    private final String SET_PAGE_ALIAS = "setPageAlias";
    private final String IS_ALIAS_EXIST = "isAliasExist";
    private final String SET_CURRENT_SPM_CNT = "setCurrentSpmCnt";
    private final String REGISTER_DISAPPEAR_CATCHER = "registerWillDisappearCatcher";
    private final String UNREGISTER_DISAPPEAR_CATCHER = "unRegisterWillDisappearCatcher";
    private final String COME_BACK_CALL_BACK = "cnBack";
    /**
     * Event name fired into the web view with the result payload whenever onActivityResult
     * forwards data.
     */
    private final String PAGE_RESUME_CALL_BACK = "pageResume";
    private final String WEB_CALLBACK = "cnACCSMessageReceived";
    /**
     * Callback of the most recent execute call; onActivityResult and reloadToHomepage reply
     * through it, so a newer call replaces the target of a pending result.
     */
    private WVCallBackContext mCallback;
    /**
     * Set by registerComeBackHandler and never cleared in this class, so after one registration
     * every later activity result is forwarded to the page.
     */
    private boolean isReturnData = false;

    /**
     * Host references cached from mContext; they are only assigned, never reset, so a value from
     * an earlier call stays if a later context fails the type check.
     */
    private IBaseHybridInterface mHybridInterface;
    private FragmentActivity mActivity;
    protected EventBus mEventBus;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        // Without a host context no action can run; returning false tells the caller the action
        // was not handled.
        if (mContext == null) {
            return false;
        }
        if (mContext instanceof IBaseHybridInterface) {
            mHybridInterface = (IBaseHybridInterface) mContext;
        }
        if(mContext instanceof FragmentActivity) {
            mActivity = (FragmentActivity) mContext;
        }
        // Declines all actions when no FragmentActivity host has been cached, whether from this
        // call or an earlier one.
        if (mActivity == null) {
            return false;
        }

        // Stays empty when the host does not implement IBaseHybridInterface; openURL and goBack
        // pass it on to the navigator.
        String currentSpmcnt ="";
        if (mHybridInterface != null) {
            currentSpmcnt = mHybridInterface.getSpmCnt();
        }
        // Stored before dispatch so onActivityResult and reloadToHomepage can reply later.
        mCallback = callback;
        if (OPEN_URL_ACTION.equals(action)) {
            // Navigation gets the raw params string, and success is reported as soon as the call
            // returns, without waiting for the new page.
            HybridNavigatorUtils.getInstance().openUrl(mContext, params, currentSpmcnt);
            Map<String, Object> attchData = new HashMap<>();
            callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                    CNWXConstant.WEEX_HY_SUCCESS, attchData, null, true, null)));
            return true;
        } else if (GO_BACK_ACTION.equals(action)) {
            // A JSONException thrown by goBack makes execute return false without replying to the
            // page; other exceptions are not caught here.
            try {
                HybridNavigatorUtils.getInstance().goBack(mActivity, params, currentSpmcnt);

                Map<String, Object> attchData = new HashMap<>();
                callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                        CNWXConstant.WEEX_HY_SUCCESS, attchData, null, true, null)));

                return true;
            } catch (JSONException e) {
                return false;
            }
        } else if (REGISTER_COME_BACK_HANDLER.equals(action)) {
            // Arms result forwarding: from now on onActivityResult answers through mCallback,
            // which is this callback until another execute call replaces it.
            isReturnData = true;
            Map<String, Object> attachData = new HashMap<>();
            callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                    CNWXConstant.WEEX_HY_SUCCESS, attachData, null, true, null)));
            return true;
        }
        //注册Native层back事件捕获
        else if (REGISTER_NATIVE_GO_BACK.equals(action)) {
            if (mHybridInterface != null) {
                // The action still reports success when the host lacks the hybrid interface and
                // nothing is registered.
                mHybridInterface.setNativeGoBackCatcher(true, null);
            }

            Map<String, Object> attachData = new HashMap<>();
            callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                    CNWXConstant.WEEX_HY_SUCCESS, attachData, null, true, null)));
            return true;
        }
        //注销Native层back事件捕获监听
        else if (UNREGISTER_NATIVE_GO_BACK.equals(action)) {
            if (mHybridInterface != null) {
                mHybridInterface.setNativeGoBackCatcher(false, null);
            }

            Map<String, Object> attachData = new HashMap<>();
            callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                    CNWXConstant.WEEX_HY_SUCCESS, attachData, null, true, null)));
            return true;
        }
        //获得h5即将传往的目标页面需要的指定数据
        else if (GET_PAGE_INPUT.equals(action)) {
            // mContext is already non-null after the top check. When the host is not an
            // IBaseWebviewInterface, true is returned with no callback reply.
            if (mContext == null) {
                return true;
            }
            if (mContext instanceof IBaseWebviewInterface) {
                String input = ((IBaseWebviewInterface) mContext).getPageInput();
                Map<String, Object> attachData = new HashMap<>();
                // A null or empty input leaves attachData empty, so input "" gives a success
                // payload with no value key.
                if (!TextUtils.isEmpty(input)) {
                    attachData.put("value", input);
                }
                callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                        CNWXConstant.WEEX_HY_SUCCESS, attachData, null, true, null)));
            }
            return true;
        }
        //当前页面设置别名
        else if (SET_PAGE_ALIAS.equals(action)) {
            if (mContext == null) {
                return true;
            }
            if (mContext instanceof IBaseWebviewInterface) {
                // Only aliasName is read from params, and it goes to the host unchanged.
                PageAliasModel model = JSON.parseObject(params, PageAliasModel.class);
                ((IBaseWebviewInterface) mContext).setAliasName(model.aliasName);
                Map<String, Object> attachData = new HashMap<>();
                callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                        CNWXConstant.WEEX_HY_SUCCESS, attachData, null, true, null)));
            }
            return true;
        }
        //判断当前别名是不是已经存在
        else if (IS_ALIAS_EXIST.equals(action)) {
            if (mContext == null) {
                return true;
            }
            if (mContext instanceof IBaseWebviewInterface) {
                PageAliasModel model = JSON.parseObject(params, PageAliasModel.class);
                // The lookup goes to the navigator singleton rather than to the host; the host
                // type check only decides whether a reply is sent.
                boolean result = HybridNavigatorUtils.getInstance().isAliasExist(model.aliasName);
                Map<String, Object> attachData = new HashMap<>();
                attachData.put("exist", result);
                callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                        CNWXConstant.WEEX_HY_SUCCESS, attachData, null, true, null)));
            }
            return true;
        }
        //设置当前页面的spmcnt
        else if(SET_CURRENT_SPM_CNT.equals(action)) {
            if (mContext == null) {
                return true;
            }
            if (mContext instanceof IBaseHybridInterface) {
                UserTrackSpmModel model = JSON.parseObject(params, UserTrackSpmModel.class);
                ((IBaseHybridInterface) mContext).setSpmCnt("", model.spmcnt);
                // A null attach map is passed here, unlike the empty maps of the other actions.
                Map<String, Object> attachData = null;
                callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                        CNWXConstant.WEEX_HY_SUCCESS, attachData, null, true, null)));
            }
            return true;
        }
        //注册页面即将消失回调
        else if (REGISTER_DISAPPEAR_CATCHER.equals(action)) {
            if (mHybridInterface != null) {
                // As with the native back catcher, success is reported even when no hybrid host
                // took the registration.
                mHybridInterface.setNativeDisAppearCatcher(true, null);
            }

            Map<String, Object> attachData = new HashMap<>();
            callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                    CNWXConstant.WEEX_HY_SUCCESS, attachData, null, true, null)));
            return true;
        }
        //注销页面即将消失回调
        else if (UNREGISTER_DISAPPEAR_CATCHER.equals(action)) {
            if (mHybridInterface != null) {
                mHybridInterface.setNativeDisAppearCatcher(false, null);
            }

            Map<String, Object> attachData = new HashMap<>();
            callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                    CNWXConstant.WEEX_HY_SUCCESS, attachData, null, true, null)));
            return true;
        }
        //重载至首页
        else if (ACTION_RELOAD_TO_HOMEPAGE.equals(action)) {
            // NEW_TASK together with CLEAR_TASK starts the home page in a fresh task and finishes
            // every activity of the current task, including this host.
            Router.from(mActivity).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK).toUri(GuoGuoRouterUrls.HOME_PAGE_OVERSEA);
            // Replies with no payload through mCallback, which equals this call's callback at this
            // point.
            mCallback.success();
            return true;
        }

        // Unknown action names return false so the caller knows the action was not handled.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarding depends only on the flag; no request or result code is checked.
        if(isReturnData){
            // Stays empty when the intent or its extras are missing, and becomes null when the
            // extras lack resultData; extras {resultData: "ok"} give backData "ok".
            String backData = "";
            if(intent != null){
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    backData = bundle.getString("resultData");
                }
            }

            Map<String, Object> attachData = new HashMap<>();
            attachData.put("backData", backData);
            String jsonStr = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                    CNWXConstant.WEEX_HY_SUCCESS, attachData, null, true, null));
            // mCallback holds the callback of the latest execute call, which may belong to an
            // action other than registerComeBackHandler.
            mCallback.success(jsonStr);
            // The same payload is also sent as a pageResume event, so page listeners receive it
            // without holding the callback.
            WVCallBackContext.fireEvent(mWebView, PAGE_RESUME_CALL_BACK, jsonStr);
        }
    }
}
