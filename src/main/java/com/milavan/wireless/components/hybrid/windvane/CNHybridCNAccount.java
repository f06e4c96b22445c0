/*
 * Serves the page's account bridge actions: a support check, authorization by scene code, a query
 * of an authorization result, Alipay or Taobao binding, and a Taobao bind query. Each branch
 * reports to the page through callbackContext.success() with a CNWXBaseCallBack option. That
 * option is "success" or, via handleErrorCallback, "error". Each branch also records an AppMonitor
 * alarm through handleCnAccountHybridMonitor. Asynchronous branches return true at once and answer
 * later from their callbacks. Unrecognised actions return false.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.ali.user.open.ucc.UccCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.cnloginsdk.customer.sdk.CnmBind;
import com.milavan.wireless.authorization.AuthorizationManager;
import com.milavan.wireless.authorization.AuthorizationResult;
import com.milavan.wireless.authorization.callback.CNAuthorizationQueryCallback;
import com.milavan.wireless.authorization.callback.CNAuthorizeCallback;
import com.milavan.wireless.authorization.callback.CNBindTBQueryCallback;
import com.milavan.wireless.components.hybrid.model.CNHybridCNAccountModule;
import com.milavan.wireless.components.hybrid.model.CNHybridQueryAuthModule;

import java.util.HashMap;
import java.util.Map;

public class CNHybridCNAccount extends WVApiPlugin {
    private final String TAG = "HYBRID." + getClass().getSimpleName();

    private static final String ACTION_AUTHORIZE = "authorize";

    private static final String ACTION_SUPPORT_CN_ACCOUNT = "isSupportCNAccount";

    private static final String ACTION_QUERY_AUTH_RESULT = "queryAuthorizedResult";

    private static final String ACTION_BIND_ALIPAY = "bindAlipay";

    private static final String ACTION_BIND_TAO = "bindTaobao";

    private static final String ACTION_IS_BIND_TAO = "isBindTaobao";

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callbackContext) {
        // Answers synchronously with result true; no params are read.
        if (ACTION_SUPPORT_CN_ACCOUNT.equals(action)) {
            Map map = new HashMap<>();
            map.put("result", true);
            String succeed = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("success", map, null, true, null));
            handleCnAccountHybridMonitor(action, true, null, null, null);
            callbackContext.success(succeed);
            return true;
        }

        if (ACTION_AUTHORIZE.equals(action)) {
            // Empty or null params are reported to the page as error code -1.
            if (TextUtils.isEmpty(params)) {
                handleCnAccountHybridMonitor(action, false, "-1", "参数为空", null);
                handleErrorCallback(-1, "参数为空", callbackContext);
                return true;
            }

            CNHybridCNAccountModule hybridModule = null;
            // A parse exception is only recorded as -10 and leaves hybridModule null. The null
            // check below then also reports -2 to the page, so the monitor gets both -10 and -2
            // for one call.
            try {
                hybridModule = JSON.parseObject(params, CNHybridCNAccountModule.class);
            } catch (Exception e) {
                handleCnAccountHybridMonitor(action, false, "-10", "解析module对象出错", null);
            }

            if (hybridModule == null || TextUtils.isEmpty(hybridModule.authorizeKey)) {
                handleErrorCallback(-2, "授权码为空", callbackContext);
                handleCnAccountHybridMonitor(action, false, "-2", "授权码为空", null);
                return true;
            }

            // Captured by both callbacks so the monitor data carries the authorizeKey on success
            // and on failure.
            final String sceneCode = hybridModule.authorizeKey;
            AuthorizationManager.getInstance().authorize(sceneCode, new CNAuthorizeCallback() {
                @Override
                public void onSuccess(Map map) {
                    // The page receives an empty success payload; the authorizeKey goes only to
                    // the monitor.
                    String succeed = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("success", new HashMap(), null, true, null));
                    Map data = new HashMap();
                    data.put("authorizeKey", sceneCode);
                    handleCnAccountHybridMonitor(action, true, null, null, data);
                    callbackContext.success(succeed);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    Map data = new HashMap();
                    data.put("authorizeKey", sceneCode);
                    // The numeric code is turned into a string for the monitor, e.g. 5 becomes
                    // "5", while the page gets the int.
                    handleCnAccountHybridMonitor(action, false, "" + errorCode, msg, data);
                    handleErrorCallback(errorCode, msg, callbackContext);
                }
            });
            return true;
        }

        if (ACTION_QUERY_AUTH_RESULT.equals(action)) {
            if (TextUtils.isEmpty(params)) {
                handleCnAccountHybridMonitor(action, false, "-1", "参数为空", null);
                handleErrorCallback(-1, "参数为空", callbackContext);
                return true;
            }

            CNHybridQueryAuthModule cnHybridQueryAuthModule = null;
            try {
                cnHybridQueryAuthModule = JSON.parseObject(params, CNHybridQueryAuthModule.class);
            } catch (Exception e) {
                handleCnAccountHybridMonitor(action, false, "-10", "解析module对象出错", null);
            }

            if (cnHybridQueryAuthModule == null || TextUtils.isEmpty(cnHybridQueryAuthModule.sceneCode)) {
                handleCnAccountHybridMonitor(action, false, "-2", "授权码为空", null);
                handleErrorCallback(-2, "授权码为空", callbackContext);
                return true;
            }

            AuthorizationManager.getInstance().queryAuthorizedResult(cnHybridQueryAuthModule.sceneCode, new CNAuthorizationQueryCallback() {
                @Override
                public void onResult(AuthorizationResult result) {
                    // A null result is mapped to AuthorizationResult.ERROR, so name() is always
                    // callable; the page receives the enum name under "result".
                    result = result == null ? AuthorizationResult.ERROR : result;

                    Map data = new HashMap();
                    data.put("result", result.name());

                    handleCnAccountHybridMonitor(action, true, null, null, data);
                    String succeed = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("success", data, null, true, null));
                    callbackContext.success(succeed);
                }
            });

            return true;
        }

        if(ACTION_BIND_ALIPAY.equals(action)) {
            Context context = getContext();
            // Binding needs an Activity. Otherwise only a -40 alarm is recorded and the page
            // receives no callback.
            if(context instanceof Activity) {
                CnmBind.bindAlipay((Activity)context, new UccCallback() {
                    @Override
                    public void onSuccess(String resId, Map mappingCode) {
                        handleCnAccountHybridMonitor(action, true, null, null, null);
                        String succeed = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("success", new HashMap(), null, true, null));
                        callbackContext.success(succeed);
                    }

                    @Override
                    public void onFail(String resId, int errCode, String errDesc) {
                        handleCnAccountHybridMonitor(action, false, "" + errCode, errDesc, null);
                        handleErrorCallback(errCode, errDesc, callbackContext);
                    }
                });
            } else {
                handleCnAccountHybridMonitor(action, false, "-40", "上下文不是activity", null);
            }

            return true;
        }

        if(ACTION_IS_BIND_TAO.equals(action)) {
            AuthorizationManager.getInstance().queryBindTaobao(new CNBindTBQueryCallback() {
                @Override
                public void onQuery(boolean isBind) {
                    handleCnAccountHybridMonitor(action, true, null, null, null);
                    // Both branches build the same payload and differ only in the isBind value.
                    if(!isBind) {
                        Map data = new HashMap();
                        data.put("isBind", false);
                        String succeed = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("success", data, null, true, null));
                        callbackContext.success(succeed);
                    } else {
                        Map data = new HashMap();
                        data.put("isBind", true);
                        String succeed = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("success", data, null, true, null));
                        callbackContext.success(succeed);
                    }
                }

                @Override
                public void onError() {
                    handleCnAccountHybridMonitor(action, false, "-50", "查询是否绑定淘宝失败", null);
                    // On a query error, the page still gets a "success" option with empty data,
                    // but with false where the other success paths pass true.
                    String succeed = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("success", new HashMap(), null, false, null));
                    callbackContext.success(succeed);
                }
            });
            return true;
        }

        if(ACTION_BIND_TAO.equals(action)) {
            Context context = getContext();
            // Same flow as the Alipay branch, with the -40 alarm and no page callback when the
            // context is not an Activity.
            if(context instanceof Activity) {
                CnmBind.bindTaobao((Activity)context, new UccCallback() {
                    @Override
                    public void onSuccess(String resId, Map mappingCode) {
                        handleCnAccountHybridMonitor(action, true, null, null, null);
                        String succeed = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("success", new HashMap(), null, true, null));
                        callbackContext.success(succeed);
                    }

                    @Override
                    public void onFail(String resId, int errCode, String errDesc) {
                        handleCnAccountHybridMonitor(action, false, "" + errCode, errDesc, null);
                        handleErrorCallback(errCode, errDesc, callbackContext);
                    }
                });

            } else {
                handleCnAccountHybridMonitor(action, false, "-40", "上下文不是activity", null);
            }
            return true;
        }
        return false;
    }

    /**
     * hybrid 相关监控
     */
    private void handleCnAccountHybridMonitor(String hybridName, boolean isSuccess, String errorCode, String errorMsg, Map<String, Object> data) {
        try {
            JSONObject hybridData = new JSONObject();
            hybridData.put("hybrid_name", hybridName);
            if(data != null) {
                hybridData.putAll(data);
            }

            if(isSuccess) {
                AppMonitor.Alarm.commitSuccess("cn_account_h5", "new_hybrid", hybridData.toJSONString());
            } else {
                AppMonitor.Alarm.commitFail("cn_account_h5", "new_hybrid", hybridData.toJSONString(), errorCode, errorMsg);
            }
        } catch (Exception e) {
            AppMonitor.Alarm.commitFail("cn_account_h5", "new_hybrid", "-20", "handleCnAccountHybridMonitor 执行出错");
        }
    }

    /**
     * Errors are delivered through success() rather than error(). The page tells them apart by the
     * "error" option carrying errorCode and errorMsg, e.g. {-2, "授权码为空"} when the scene code is
     * missing.
     */
    public void handleErrorCallback(int errorCode, String errorMsg, WVCallBackContext callbackContext) {
        Map map = new HashMap();
        map.put("errorCode", errorCode);
        map.put("errorMsg", errorMsg);
        String fail = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("error", map, null, false, null));
        callbackContext.success(fail);
    }
}
