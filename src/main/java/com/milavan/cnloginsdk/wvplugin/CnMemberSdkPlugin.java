/*
 * Routes the SDK's web-page bridge calls to native work, one private handler per action name. Most
 * handlers answer the page synchronously through the WVCallBackContext. MTOP requests, Alipay
 * authorization and the seize-mobile logout answer later or from listener callbacks. Several
 * handlers finish the hosting Activity held in mContext and then open another page, start a login
 * or send a local broadcast. Each handler returns the boolean that execute hands back to WindVane.
 */
package com.milavan.cnloginsdk.wvplugin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.util.Log;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.CnNameCorrectHelper;
import com.milavan.cnloginsdk.model.AlipayAuthResult;
import com.milavan.cnloginsdk.model.AlipayAuthorizeListener;
import com.milavan.cnloginsdk.network.MtopRequestManager;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.milavan.cnloginsdk.network.callback.MtopCompletionCallback;
import com.milavan.cnloginsdk.network.callback.SeizeMobileLogoutCallback;
import com.milavan.cnloginsdk.network.responseData.CnAccountBaseInfo;
import com.milavan.cnloginsdk.ui.activity.WebViewActivity;
import com.milavan.cnloginsdk.ui.fragment.MessageDialog;
import com.milavan.cnloginsdk.utils.AlipayAuthorizer;
import com.milavan.cnloginsdk.utils.ProtocolHelper2;
import com.taobao.login4android.Login;

import java.util.Map;

import mtopsdk.common.util.StringUtils;

public class CnMemberSdkPlugin extends WVApiPlugin {

    private static final String TAG = "CnMemberSdkPlugin";

    /**
     * Action names as the page sends them. Each one matches exactly one case in execute.
     */
    private static final String CLOSE_WEB_VIEW_PAGE = "closeCurPage";

    private static final String GET_SDK_VERSION = "getSdkVersion";

    private static final String SEND_MTOP_REQUEST = "sendMtopRequest";

    private static final String OPEN_ACCOUNT_SECURITY_CENTER = "openAccountSecurityCenter";

    private static final String NOTIFY_SEIZE_MOBILE_RESULT = "notifySeizeMobileResult";

    private static final String NOTIFY_RP_AUTH_RESULT = "notifyRpAuthResult";

    private static final String NOTIFY_ACCOUNT_DELETE = "notifyAccountDelete";

    private static final String GET_SERVICE_AGREEMENT = "getServiceAgreement";

    private static final String GET_PRIVACY_POLICY = "getPrivacyPolicy";

    /**
     * Internal type keys that are passed to putProtocolConfig. They are not action names.
     */
    private static final String SERVICE_AGREEMENT_TYPE = "serviceAgreement";

    private static final String PRIVACY_POLICY_TYPE = "privacyPolicy";

    private static final String NOTIFY_ALIPAY_AUTHORIZE = "callAlipayAuth";

    /**
     * 实名认证失败
     */
    private static final int RP_AUTH_FAILED_CODE = 2;

    /**
     * 换绑后使用新的手机号码
     */
    private static final int SEIZE_MOBILE_TYPE_USE_NEW = 1;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        // Starts as true so that NOTIFY_ACCOUNT_DELETE, which never assigns it, still reports the
        // call as handled.
        boolean isExecute = true;

        switch (action) {
            case CLOSE_WEB_VIEW_PAGE:
                isExecute = closeWebViewCurrentPage(callback);
                break;
            case GET_SDK_VERSION:
                isExecute = getCnLoginSdkVersion(callback);
                break;
            case OPEN_ACCOUNT_SECURITY_CENTER:
                isExecute = openAccountSecurityCenter(callback);
                break;
            case NOTIFY_RP_AUTH_RESULT:
                isExecute = openSeizeMobileWebView(params, callback);
                break;
            case NOTIFY_SEIZE_MOBILE_RESULT:
                isExecute = seizeMobileResultHandler(params, callback);
                break;
            case SEND_MTOP_REQUEST:
                isExecute = handleSendMtopRequest(params, callback);
                break;
            case GET_SERVICE_AGREEMENT:
                isExecute = putProtocolConfig(SERVICE_AGREEMENT_TYPE, callback);
                break;
            case GET_PRIVACY_POLICY:
                isExecute = putProtocolConfig(PRIVACY_POLICY_TYPE, callback);
                break;
            // Sends CN_ACCOUNT_DELETE only to receivers registered with LocalBroadcastManager in
            // this process. The page's callback is never invoked.
            case NOTIFY_ACCOUNT_DELETE: {
                Intent intent = new Intent(CNLoginAction.CN_ACCOUNT_DELETE.name());
                LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
                break;
            }
            case NOTIFY_ALIPAY_AUTHORIZE:
                isExecute = notifyAlipayAuthorize(callback);
                break;
            // Returning false tells WindVane that this plugin has no handler for the action.
            default:
                isExecute = false;
                break;
        }
        return isExecute;
    }

    /**
     * Hands the raw params string to MtopRequestManager and returns true at once. The page gets
     * its answer later, from onCompletion.
     */
    private boolean handleSendMtopRequest(String params, final WVCallBackContext callback) {

        MtopRequestManager.getInstance().sendMtopRequest(this.mContext, params, new MtopCompletionCallback() {
            @Override
            public void onCompletion(String responseCode, String errorMsg, String dataJsonStr) {

                // The call fails only when code, message and data are all blank. Otherwise each
                // non-blank field is added. For example, code "SUCCESS", blank msg and data
                // {"a":1} give {"code":"SUCCESS","data":{"a":1}}. Data is parsed into a Map so
                // that it nests as an object rather than an escaped string.
                if (StringUtils.isBlank(responseCode)
                    && StringUtils.isBlank(errorMsg)
                    && StringUtils.isBlank(dataJsonStr)) {
                    callback.error("参数错误");
                } else {

                    JSONObject data = new JSONObject();
                    if (!StringUtils.isBlank(responseCode)) {
                        data.put("code", responseCode);
                    }

                    if (!StringUtils.isBlank(errorMsg)) {
                        data.put("msg", errorMsg);
                    }

                    if (!StringUtils.isBlank(dataJsonStr)) {
                        data.put("data", JSONObject.parseObject(dataJsonStr, Map.class));
                    }

                    Log.i("send_mtop_request", "data: "+ data.toJSONString());

                    // Success is sent as a plain JSON string, not as a WVResult.
                    callback.success(data.toString());
                }
            }
        });

        return true;
    }

    /**
     * The hosting Activity is finished when there is one. The page always gets success, even when
     * no Activity was closed.
     */
    private boolean closeWebViewCurrentPage(WVCallBackContext callback) {

        if (this.mContext != null && this.mContext instanceof Activity) {
            Activity activity = (Activity) this.mContext;
            activity.finish();
        }

        callback.success();
        return true;
    }

    /**
     * Returns the version literal below under "version" and answers at once.
     */
    private boolean getCnLoginSdkVersion(WVCallBackContext callback) {
        WVResult wvResult = new WVResult(WVResult.SUCCESS);
        wvResult.addData("version", "2.3.6.2");
        callback.success(wvResult);
        return true;
    }

    /**
     * Navigation goes to the "AccountList" scene. Success is reported as soon as navigation is
     * requested, so nothing from the opened page is reported back.
     */
    private boolean openAccountSecurityCenter(WVCallBackContext callback) {
        CNLoginManager.navByScene(mContext, "AccountList");
        callback.success();
        return true;
    }

    /**
     * Serves the notifyRpAuthResult action. The seize-mobile page opens only when the current user
     * has a mobile number, getNickName returns null and resultCode equals RP_AUTH_FAILED_CODE. For
     * example, with resultCode 2, a mobile set and no nick name, the current page is finished and
     * the seize page opens titled "确认信息". Any other combination only reports success.
     */
    private boolean openSeizeMobileWebView(String params, WVCallBackContext callback) {

        JSONObject jsonObject = JSONObject.parseObject(params);

        Integer resultCode = jsonObject.getInteger("resultCode");

        CnAccountBaseInfo cnAccountBaseInfo = CNLoginManager.getCnUserInfo();
        String realName = cnAccountBaseInfo.getNickName();
        String mobile = cnAccountBaseInfo.getMobile();
        if (mobile != null && realName == null && resultCode.intValue() == CnMemberSdkPlugin.RP_AUTH_FAILED_CODE) {
            //手机号已存在，且无实名数据, 打开换绑页面
            String seizeMobileUrl = fetchSeizeMobileUrl();

            // The current Activity is finished first. The new WebViewActivity is then started from
            // the same mContext.
            if (this.mContext != null && this.mContext instanceof Activity) {
                Activity activity = (Activity) this.mContext;
                activity.finish();
            }

            WebViewActivity.openUrl(mContext, seizeMobileUrl, "确认信息");
        }

        // Success is reported on every path, whether or not a page was opened.
        callback.success();

        return true;
    }

    /**
     * Reads "type" and "mobile" and acknowledges the page before logout starts. The page therefore
     * receives no result of the logout itself.
     */
    private boolean seizeMobileResultHandler(String params, WVCallBackContext callback) {

        final JSONObject jsonObject = JSONObject.parseObject(params);
        final Integer type = jsonObject.getInteger("type");
        final String mobile = jsonObject.getString("mobile");
        callback.success();

        // onSuccess casts the logout result to Boolean, and only true continues. onFailure does
        // nothing, so a failed logout leaves the page open and starts no login.
        CNLoginManager.logout(new CnLogoutCallback() {
            @Override
            public void onSuccess(Object object) {
                Boolean logout = (Boolean) object;
                handleLogoutResult(logout);
            }

            private void handleLogoutResult(Boolean logout) {

                if (logout) {

                    // Registers a callback that builds the dialog whenever CnNameCorrectHelper
                    // supplies a BaseActivity. It is set before the page is finished and before
                    // Login.login(true) starts a new login. Type SEIZE_MOBILE_TYPE_USE_NEW (1)
                    // selects the update-success title and the changed-mobile message. Any other
                    // type selects the tip title and the retry message. Both messages are
                    // formatted with the mobile number.
                    CnNameCorrectHelper.setSeizeMobileLogoutCallback(new SeizeMobileLogoutCallback() {
                        @Override
                        public void onResult(BaseActivity baseActivity) {

                            String title;
                            String message;
                            String button;

                            if (type.intValue() == CnMemberSdkPlugin.SEIZE_MOBILE_TYPE_USE_NEW) {
                                title = baseActivity.getResources().getString(R.string.cnloginsdk_mobile_update_success);
                                message = String.format(baseActivity.getResources().getString(R.string.cnloginsdk_mobile_has_change), mobile);
                                button = baseActivity.getResources().getString(R.string.cnloginsdk_check_out);
                            } else {
                                title = baseActivity.getResources().getString(R.string.cnloginsdk_tip);
                                message = String.format(baseActivity.getResources().getString(R.string.cnloginsdk_mobile_login_retry), mobile);
                                button = baseActivity.getResources().getString(R.string.cnloginsdk_check_out);
                            }

                            MessageDialog messageDialog = new MessageDialog(baseActivity, title, message, button);
                            messageDialog.show();
                        }
                    });

                    if (mContext != null && mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                    //重新登录
                    Login.login(true);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });

        return true;
    }

    /**
     * The ONLINE environment selects the production page. Every other environment value selects
     * the pre-release page.
     */
    private String fetchSeizeMobileUrl() {
        String url = "";
        if (CNSDKConfig.getEnvironment() == CNEvnEnum.ONLINE) {
            url = "https://i.example/setting/seizeMobile.htm";
        } else {
            url = "https://pre-i.example/setting/seizeMobile.htm";
        }
        return url;
    }

    /**
     * Looks up the title in string resources and the URL in ProtocolHelper2. Only the two type
     * constants reach this method from execute. Any other type would still answer success, with
     * null title and URL.
     */
    private boolean putProtocolConfig(String type, WVCallBackContext callback) {

        String aTitle = null;
        String aUrl = null;
        switch (type) {
            case SERVICE_AGREEMENT_TYPE:
                aTitle = mContext.getResources().getString(R.string.cnloginsdk_milavan_service_agreement);
                aUrl = ProtocolHelper2.getServiceAgreementUrl();
                break;
            case PRIVACY_POLICY_TYPE:
                aTitle = mContext.getResources().getString(R.string.cnloginsdk_privacy_policy);
                aUrl = ProtocolHelper2.getPrivacyPolicyUrl();
                break;
            default:
                break;
        }

        WVResult wvResult = new WVResult(WVResult.SUCCESS);
        wvResult.addData("title", aTitle);
        wvResult.addData("url", aUrl);
        callback.success(wvResult);
        return true;
    }

    /**
     * Authorization needs an Activity host. Without one the method returns false, so WindVane
     * treats the call as unhandled. All three listener outcomes answer through success, and the
     * page tells them apart by the "success" flag. A cancel reports
     * AlipayAuthorizer.RESULT_CANCELED as errorCode. An error passes the given code and message
     * through.
     */
    private boolean notifyAlipayAuthorize(final WVCallBackContext callBack) {
        if (mContext != null && mContext instanceof Activity) {
            Activity context = (Activity) mContext;
            AlipayAuthorizer.authorize(context, new AlipayAuthorizeListener() {
                @Override
                public void onSuccess(AlipayAuthResult result) {
                    WVResult wvResult = new WVResult(WVResult.SUCCESS);
                    wvResult.addData("success", true);
                    wvResult.addData("authCode", result.getAuthCode());
                    wvResult.addData("targetId", result.getTargetId());
                    wvResult.addData("scope", result.getScope());
                    callBack.success(wvResult);
                }

                @Override
                public void onCancel() {
                    WVResult wvResult = new WVResult(WVResult.SUCCESS);
                    wvResult.addData("success", false);
                    wvResult.addData("errorCode", AlipayAuthorizer.RESULT_CANCELED);
                    wvResult.addData("errorMsg", "用户取消支付宝授权");
                    callBack.success(wvResult);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    WVResult wvResult = new WVResult(WVResult.SUCCESS);
                    wvResult.addData("success", false);
                    wvResult.addData("errorCode", errorCode);
                    wvResult.addData("errorMsg", errorMsg);
                    callBack.success(wvResult);
                }
            });
            return true;
        }
        return false;
    }

}
