/*
 * Bridges login for web pages: querying login state, opening the login view, refreshing login
 * cookies, reading the user id, and registering for login-state pushes. Query and login results go
 * both to the caller's callback and to the page as the "cnDidLogin" event. After
 * "registerLoginHandler" the plugin is an EventBus subscriber, and HomeRefreshEvent or
 * LoginSuccessEvent become "loginStateChange" events with isLogin false or true until
 * "unregisterLoginHandler". execute returns true for every action, so unknown actions count as
 * handled.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweex.weex.datamodel.ConfirmFlags;
import com.milavan.intranet.library.util.CNWXBaseIntrancetCallBack;
import com.milavan.wireless.components.event.HomeRefreshEvent;
import com.milavan.wireless.components.event.LoginSuccessEvent;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.login.IRefreshCookieCallBack;
import com.milavan.wireless.components.login.LoginCallback;
import com.milavan.wireless.components.login.LoginCenter;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.login4android.Login;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CNHybridLoginUtils extends WVApiPlugin{

    private final String ISLOGIN_ACTION = "isLogin";
    private final String POPLOGINVIEW_ACTION = "popLoginView";
    private final String REFRESH_LOGIN_COOKIE_ACTION = "refreshLoginCookie";
    private final String GET_USER_ID_ACTION = "getUserInfo";

    private final String REGISTER_LOGIN_HANDLER = "registerLoginHandler";
    private final String UNREGISTER_LOGIN_HANDLER = "unregisterLoginHandler";

    /**
     * js回调注册的方法
     */
    private String mLoginStatusCallback;

    @Override
    public boolean execute(String action, String params, final WVCallBackContext wvCallBackContext) {
        if (ISLOGIN_ACTION.equals(action)){
            intranetIsLogin(wvCallBackContext.getWebview().getContext(),mWebView,wvCallBackContext);
        }else if (POPLOGINVIEW_ACTION.equals(action)){
            try {
                // Missing params, bad JSON or a null model end in the catch with no reply to the
                // page; force decides whether login is always opened.
                ConfirmFlags model = JSON.parseObject(params, ConfirmFlags.class);
                popIntranetIsLogin(wvCallBackContext.getWebview().getContext(),mWebView,wvCallBackContext, model.force);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (REFRESH_LOGIN_COOKIE_ACTION.equals(action)){
            // The listener is added before the refresh starts so that a quick result is not
            // missed; only refreshSuccess answers the page.
            LoginCenter.getInstance().addRefreshCookieCallBack(new IRefreshCookieCallBack() {
                @Override
                public void refreshSuccess() {
                    wvCallBackContext.success();
                }

                @Override
                public void refreshFail() {
                    // On failure the login screen opens only when the page asked for it and no
                    // user is logged in; the page gets no reply from this branch.
                    JSONObject jsonObj = JSONObject.parseObject(params);
                    // getBoolean returns a boxed Boolean. If "showLoginViewIfNeeded" is missing,
                    // it counts as false.
                    if (Boolean.TRUE.equals(jsonObj.getBoolean("showLoginViewIfNeeded")) && !RuntimeUtils.isLogin()) {
                        RuntimeUtils.login();
                    }
                }
            });
            Login.refreshCookies();
        }else if (GET_USER_ID_ACTION.equals(action)) {
            try {
                // user_id carries whatever RuntimeUtils reports, null included; an exception is
                // printed and leaves the page without a reply.
                String memberId = RuntimeUtils.getInstance().getUserId();
                Map data = new HashMap();
                data.put("user_id", memberId);
                wvCallBackContext.success(JSON.toJSONString(CNWXBaseIntrancetCallBack.getCallBackOption(WVResult.SUCCESS, data, "", true, null)));
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (REGISTER_LOGIN_HANDLER.equals(action)) {
            // Storing the action name marks the page as registered for both onEvent handlers.
            this.mLoginStatusCallback = REGISTER_LOGIN_HANDLER;
            WVResult mResult = new WVResult();
            JSONObject responseData = new JSONObject();
            // Registering again while already registered is skipped, since EventBus would throw.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            responseData.put("success", Boolean.valueOf(true));
            mResult.addData("responseData", responseData);
            wvCallBackContext.success(mResult);
        }else if (UNREGISTER_LOGIN_HANDLER.equals(action)) {
            // No reply is sent here; after this both onEvent handlers stop receiving events.
            EventBus.getDefault().unregister(this);
        }
        return true;
    }

    private void intranetIsLogin(Context context, IWVWebView webView,WVCallBackContext wvCallBackContext){
        try {
            // Login state here comes from the session validity check, while popIntranetIsLogin
            // uses RuntimeUtils.isLogin.
            boolean isLogin = LoginUserInfoUtils.getInstance().checkSessionValid();
            Map data = new HashMap();
            data.put("isLogin", isLogin);
            String loginResult = JSON.toJSONString(CNWXBaseIntrancetCallBack.getCallBackOption(WVResult.SUCCESS, data, "", true, null));
            WVCallBackContext.fireEvent(webView, "cnDidLogin", loginResult);
            wvCallBackContext.success(loginResult);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 如果当前的界面要监听登录成功的事件，则用这个接口
     */
    private void popIntranetIsLogin(Context context, final IWVWebView webView, final WVCallBackContext wvCallBackContext, boolean requestPasswordLogin){
        try {
            // The listener is added first so that a login started below reports back. Both
            // outcomes reply with SUCCESS status and differ only in isLogin.
            LoginCenter.getInstance().addLoginCallback(new LoginCallback() {
                @Override
                public void onLoginOK(LoginCenter loginParams) {
                    super.onLoginOK(loginParams);
                    Map data = new HashMap();
                    data.put("isLogin", true);
                    String loginResult = JSON.toJSONString(CNWXBaseIntrancetCallBack.getCallBackOption(WVResult.SUCCESS, data, "", true, null));
                    WVCallBackContext.fireEvent(webView, "cnDidLogin", loginResult);
                    wvCallBackContext.success(loginResult);
                }

                @Override
                public void onLoginFailed(LoginCenter loginParams) {
                    super.onLoginFailed(loginParams);
                    Map data = new HashMap();
                    data.put("isLogin", false);
                    String loginResult = JSON.toJSONString(CNWXBaseIntrancetCallBack.getCallBackOption(WVResult.SUCCESS, data, "", true, null));
                    WVCallBackContext.fireEvent(webView, "cnDidLogin", loginResult);
                    wvCallBackContext.success(loginResult);
                }
            });
            // Forced requests always open login. Otherwise login opens only when nobody is logged
            // in, so force false while logged in replies isLogin true at once.
            if (requestPasswordLogin) {
                RuntimeUtils.login();
            } else {
                if (!RuntimeUtils.isLogin()) {
                    RuntimeUtils.login();
                } else {
                    Map data = new HashMap();
                    data.put("isLogin", true);
                    String loginResult = JSON.toJSONString(CNWXBaseIntrancetCallBack.getCallBackOption(WVResult.SUCCESS, data, "", true, null));
                    WVCallBackContext.fireEvent(webView, "cnDidLogin", loginResult);
                    wvCallBackContext.success(loginResult);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * HomeRefreshEvent is treated as logged out and pushes isLogin false, and only to pages that
     * registered.
     */
    public void onEvent(HomeRefreshEvent event) {
        if(REGISTER_LOGIN_HANDLER.equals(mLoginStatusCallback)){
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("isLogin", false);
            jsCallback(dataMap);
        }
    }

    public void onEvent(LoginSuccessEvent event) {
        if(REGISTER_LOGIN_HANDLER.equals(mLoginStatusCallback)){
            HashMap<String, Object> dataMap = new HashMap<>();
            dataMap.put("isLogin", true);
            jsCallback(dataMap);
        }
    }

    /**
     * Uses ProtocolHelper's response format instead of the callback option used by the other
     * replies, and sends it only as an event, with no callback.
     */
    private void jsCallback(Map<String, Object> dataMap){
        String result = JSON.toJSONString(ProtocolHelper.getResponseData(true, dataMap, null));
        WVCallBackContext.fireEvent(mWebView, "loginStateChange", result);
    }
}
