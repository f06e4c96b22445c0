/*
 * Gives JS pages the login state, the current user id, a way to start login and wait for its
 * outcome, and notices when login state changes, under the module name CNJSContextLoginHybridAPI.
 * checkLoginAndDoBlock answers at once if the user is already logged in. Otherwise it hands off to
 * popIntranetIsLogin, which registers a LoginCenter callback and then starts login through
 * tryToLogin, so the outcome reaches the same JS callback. Observer registration subscribes the
 * module to EventBus, after which the onEvent methods push loginStatusObserverEvent to JS. destroy
 * drops that subscription.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.cnloginsdk.customer.sdk.CnmSsoLogin;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.bifrost.model.LoginInfoEntity;
import com.milavan.wireless.components.bifrost.util.JsonUtil;
import com.milavan.wireless.components.event.HomeRefreshEvent;
import com.milavan.wireless.components.event.LoginSuccessEvent;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.login.LoginCallback;
import com.milavan.wireless.components.login.LoginCenter;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SsoUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录模块
 * 支持
 * isLogin()
 * getUserInfo()
 * checkLoginAndDoBlock(callback)
 * registerLoginStatusObserver(callback)
 * unregisterLoginStatusObserver(callback)
 */
public class JsHybridLoginModule extends JsHybridBaseModule {


    /**
     * This name is listed in the supportEventNames annotation, so it must stay a final field
     * initialised with a literal to remain a constant expression.
     */
    private final String LOGIN_STATUS_OBSERVER_EVENT = "loginStatusObserverEvent";//登陆状态改变

    /**
     * Synchronous call that reads RuntimeUtils.isRealLogin rather than isLogin and wraps the
     * result under the key isLogin. Only the false case is logged.
     */
    @JSSyncHybrid
    public Map isLogin(String param) {
        boolean isLogin = RuntimeUtils.isRealLogin();
        if (!isLogin) {
            MilavanLogger.i("guoguo_login_TAG", "当前js获取的登录态：false");
        }
        Map resultMap = new HashMap();
        resultMap.put("isLogin", isLogin);
        return ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess);
    }

    /**
     * The channel parsed from params selects a LOGIN_CHANNERL. Any exception, including a parse
     * failure, is answered with CNJSResponseParameterException.
     */
    @JSAsyncHybrid
    public void checkLoginAndDoBlock(String params, final JsCallback callback) {
        try {
            LoginInfoEntity infoData = JsonUtil.parseObject(params, LoginInfoEntity.class);
            if (RuntimeUtils.isLogin()) {
                Map resultMap = new HashMap();
                resultMap.put("isLogin", true);
                callback.invoke(ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                // A null entity gives a null channel, which tryToLogin treats like any non-TAOBAO
                // channel.
                popIntranetIsLogin(false, infoData == null ? null : LoginInfoEntity.LOGIN_CHANNERL.get(infoData.channel), callback);
            }
        } catch (Exception exception) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            exception.printStackTrace();
        }
    }

    /**
     * The LoginCallback is registered before login starts so that the result can reach JS. Success
     * and failure are both sent as a successful bridge response, with isLogin carrying true or
     * false; only an exception thrown here yields CNJSResponseError. When alwaysPop is true, login
     * is started even for a user who is already logged in.
     */
    private void popIntranetIsLogin(boolean alwaysPop, LoginInfoEntity.LOGIN_CHANNERL channel, final JsCallback callback) {
        try {
            LoginCenter.getInstance().registerLoginCallback(new LoginCallback() {
                @Override
                public void onLoginOK(LoginCenter loginCenter) {
                    super.onLoginOK(loginCenter);
                    Map resultMap = new HashMap();
                    resultMap.put("isLogin", true);
                    callback.invoke(ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess));
                }

                @Override
                public void onLoginFailed(LoginCenter loginCenter) {
                    super.onLoginFailed(loginCenter);
                    Map resultMap = new HashMap();
                    resultMap.put("isLogin", false);
                    callback.invoke(ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess));
                }
            });
            if (alwaysPop) {
                RuntimeUtils.login();
            } else if (!RuntimeUtils.isLogin()) {
                tryToLogin(channel);
            } else {
                Map resultMap = new HashMap();
                resultMap.put("isLogin", true);
                callback.invoke(ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess));
            }

        } catch (Exception exception) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * The Taobao SSO path runs only when the channel is TAOBAO, SsoUtils reports v2 support and
     * the context is an Activity. Every other case, and any exception on that path, falls back to
     * RuntimeUtils.login, but only while the user is still not logged in.
     */
    private void tryToLogin(LoginInfoEntity.LOGIN_CHANNERL channel) {
        try {
            if (!RuntimeUtils.isLogin()) {
                if (channel == LoginInfoEntity.LOGIN_CHANNERL.TAOBAO && SsoUtils.isSupportTBSsoV2(mContainerContext)
                        && mContainerContext instanceof Activity) {
                    CnmSsoLogin.taobaoAuthLogin((Activity)mContainerContext);
                } else {
                    RuntimeUtils.login();
                }
            }
        } catch (Exception e) {
            if (!RuntimeUtils.isLogin()) {
                RuntimeUtils.login();
            }
        }
    }

    /**
     * No login check is made here; user_id is whatever RuntimeUtils currently holds.
     */
    @JSSyncHybrid
    public Map getUserInfo(String param) {
        String userId = RuntimeUtils.getInstance().getUserId();
        Map resultMap = new HashMap();
        resultMap.put("user_id", userId);
        return ProtocolHelper.getJsResponseData(true, resultMap, JsResponseCodeType.CNJSResponseSuccess);
    }

    @JSAsyncHybrid(supportEventNames = {LOGIN_STATUS_OBSERVER_EVENT})
    public void registerLoginStatusObserver(String params, JsCallback callback) {
        // The isRegistered check keeps repeated JS registrations from subscribing the module
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    @JSAsyncHybrid
    public void unregisterLoginStatusObserver(String params, JsCallback callback) {
        EventBus.getDefault().unregister(this);
        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    /**
     * A HomeRefreshEvent is reported to JS as a logout, with isLogin set to false.
     */
    public void onEvent(HomeRefreshEvent event) {
        Map map = new HashMap();
        map.put("isLogin", false);
        sendEventToJs(LOGIN_STATUS_OBSERVER_EVENT, ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
    }

    /**
     * Sends success and isLogin, both true, on the same event name.
     */
    public void onEvent(LoginSuccessEvent event) {
        Map map = new HashMap();
        map.put("success", true);
        map.put("isLogin", true);
        sendEventToJs(LOGIN_STATUS_OBSERVER_EVENT, ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
    }

    @Override
    public void destroy() {
        // Unsubscribes after the base cleanup so that login events stop reaching this module.
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String moduleName() {
        return "CNJSContextLoginHybridAPI";
    }
}
