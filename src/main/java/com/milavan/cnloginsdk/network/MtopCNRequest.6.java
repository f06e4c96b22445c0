package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.config.CnAccountBindTypeEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.requestData.MtopCNAccountUpgradestrategyData;
import com.milavan.cnloginsdk.network.requestData.MtopCNAlipayAuthCheckData;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckMobileData;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckTaoBaoIsBindData;
import com.milavan.cnloginsdk.network.requestData.MtopCNUpdateAccountStatusData;
import com.milavan.cnloginsdk.network.responseData.CnAccountUpgradeStrategyDTO;
import com.milavan.cnloginsdk.network.responseData.CnAccountsInfo;
import com.milavan.cnloginsdk.network.responseData.AccountFlagInfo;
import com.milavan.cnloginsdk.network.responseData.AccountListInfo;
import com.milavan.cnloginsdk.network.responseData.MobileVerifyInfo;
import com.milavan.cnloginsdk.utils.MtopRequestUtils;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import org.json.JSONException;

import unnamed.MtopInstanceFactory;

/**
 * Static helpers that send the account-related mtop calls. Every method reports its outcome only
 * through the given callback, never by return value or exception. Codes in the 1860xx range are
 * local, and server error codes are passed through unchanged.
 */
public class MtopCNRequest {

    /**
     * accountUpgradeStrategy请求
     *
     * @param context            当前上下文
     * @param sessionId          账号sessionId值
     * @param commonCallBack     回调接口
     */
    public static void queryAccountUpgradeStrategy(final Context context, String sessionId, final CNCommonCallBack<CnAccountUpgradeStrategyDTO> commonCallBack) {
        // Parameter checks run before anything is built. Each failure is sent to the callback and
        // the method returns without sending a request.
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }

        // Only null is rejected here. An empty sessionId is still sent.
        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数sessionId为空");
            return;
        }

        MtopCNAccountUpgradestrategyData apiData = new MtopCNAccountUpgradestrategyData();
        apiData.setSessionId(sessionId);

        MtopBuilder builder = MtopInstanceFactory.instance(context).build(apiData, null);
        // The connection timeout is 6000 ms. It is set before MtopRequestUtils.applyDefaults, and
        // every method keeps that same order.
        builder.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.applyDefaults(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object userInfo) {
                TBSdkLog.i("CnLoginSDK.MtopCNRequest", "getAccountUpgradeStrategy callback.");
                // A missing event or missing response counts as a transport-level failure, code
                // 186003. It is reported before any business result is looked at.
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d("CnLoginSDK.MtopCNRequest", mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "getAccountUpgradeStrategy callback successfully.");
                        org.json.JSONObject responseJSON = mtopResponse.getDataJsonObject();
                        // The API can report success while the body has no JSON object. This is
                        // reported as 186004 rather than as success.
                        if (responseJSON == null) {
                            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "getAccountUpgradeStrategy callback successfully,but responseJson is null.");
                            postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;
                        }
                        String dataJsonString = responseJSON.optString("data");
                        // A missing "data" key yields an empty string, so both a missing and an
                        // empty payload end here with 186005.
                        if (TextUtils.isEmpty(dataJsonString)) {
                            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "getAccountUpgradeStrategy callback successfully,but dataJson is null.");
                            postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;
                        }

                        // fastjson may return null, for example for the literal text "null". This
                        // is mapped to 186013 so the callback never receives a null DTO on
                        // success.
                        CnAccountUpgradeStrategyDTO result = JSONObject.parseObject(dataJsonString, CnAccountUpgradeStrategyDTO.class);

                        if (result == null) {
                            postFailure(commonCallBack, 186013, "response content is null");
                        } else {
                            postSuccess(commonCallBack, result);
                        }
                    } else {
                        TBSdkLog.e("CnLoginSDK.MtopCNRequest", "mtop getAccountUpgradeStrategy called failed.");
                        org.json.JSONObject responseJSON = mtopResponse.getDataJsonObject();
                        // When a failed response carries no JSON body, the mtop response code and
                        // retMsg are what the caller sees.
                        if (responseJSON == null) {
                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            return;
                        }

                        int errorCode = responseJSON.optInt("errorCode");
                        String errorMessage = responseJSON.optString("errorMessage");
                        // org.json optString gives an empty string rather than null for a missing
                        // key, and optInt gives 0. So in practice the server's own code and
                        // message are used only when errorCode is present and non-zero. Otherwise
                        // the mtop response code and retMsg are reported.
                        if (errorMessage == null || errorCode == 0) {
                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {
                            postFailure(commonCallBack, errorCode, errorMessage);
                        }
                    }
                } else {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "getAccountUpgradeStrategy callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                }
            }
        });
        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "getAccountUpgradeStrategy requesting");
        // The request is asynchronous. This method returns before the listener runs, and the
        // callback is invoked later from the listener.
        builder.asyncRequest();
    }

    /**
     * 支付宝授权检查接口
     *
     * @param authCode           授权code
     * @param commonCallBack     回调接口
     */
    public static void checkAlipayAuth(String authCode, final CNCommonCallBack<AccountListInfo> commonCallBack) {
        // Context and session id are read from AccountManager at call time, not passed in. A
        // caller must have set both up first, or the call fails at once with 186000 or 186007.
        final Context context = AccountManager.getInstance().getContext();
        final String sessionId = AccountManager.getInstance().getCnSid();

        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }

        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数sessionId为空");
            return;
        }

        MtopCNAlipayAuthCheckData apiData = new MtopCNAlipayAuthCheckData();
        apiData.setSessionId(sessionId);
        apiData.setAuthCode(authCode);

        MtopBuilder builder = MtopInstanceFactory.instance(context).build(apiData, null);
        builder.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.applyDefaults(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object userInfo) {
                TBSdkLog.i("CnLoginSDK.MtopCNRequest", "getCheckAlipayAuth callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d("CnLoginSDK.MtopCNRequest", mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "getCheckAlipayAuth callback successfully.");
                        org.json.JSONObject responseJSON = mtopResponse.getDataJsonObject();
                        if (responseJSON == null) {
                            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "getCheckAlipayAuth callback successfully,but responseJson is null.");
                            postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;
                        }
                        String dataJsonString = responseJSON.optString("data");
                        if (TextUtils.isEmpty(dataJsonString)) {
                            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "getCheckAlipayAuth callback successfully,but dataJson is null.");
                            postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;
                        }

                        org.json.JSONObject json = null;
                        try {
                            // data arrives as a string and is re-parsed so its individual fields
                            // can be read. Text that is not a JSON object ends the call with
                            // 186014.
                            json = new org.json.JSONObject(dataJsonString);
                        } catch (JSONException e) {
                            postFailure(commonCallBack, 186014, "mtop返回的dataJson转JSONObject异常");
                            return;
                        }

                        String accounts = json.optString("accounts");
                        String alipayAccount = json.optString("alipayAccount");
                        String status = json.optString("status");
                        String employeeName = json.optString("employeeName");
                        String realName = json.optString("realName");
                        // accounts is the raw "accounts" value as text. A missing key gives an
                        // empty string here, which is handed to fastjson as is.
                        List<CnAccountsInfo> accountsInfos = JSONObject.parseArray(accounts, CnAccountsInfo.class);

                        AccountListInfo result = new AccountListInfo();
                        result.setAlipayAccount(alipayAccount);
                        result.setStatus(status);
                        // employeeName is stored through setMessage and realName through
                        // setRequestId. Callers read those fields under these setter names.
                        result.setMessage(employeeName);
                        result.setRequestId(realName);
                        result.setAccounts((ArrayList<CnAccountsInfo>) accountsInfos);
                        // The callback receives the AccountListInfo built above. The data string
                        // is also parsed as CnAccountUpgradeStrategyDTO, and only a non-null
                        // result of that parse lets success through. A null parse reports 186013
                        // even when result was filled.
                        CnAccountUpgradeStrategyDTO entity = JSONObject.parseObject(dataJsonString, CnAccountUpgradeStrategyDTO.class);

                        if (entity == null) {
                            postFailure(commonCallBack, 186013, "response content is null");
                        } else {
                            postSuccess(commonCallBack, result);
                        }
                    } else {
                        TBSdkLog.e("CnLoginSDK.MtopCNRequest", "mtop getCheckAlipayAuth called failed.");
                        org.json.JSONObject responseJSON = mtopResponse.getDataJsonObject();
                        if (responseJSON == null) {
                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            return;
                        }

                        int errorCode = responseJSON.optInt("errorCode");
                        String errorMessage = responseJSON.optString("errorMessage");
                        if (errorMessage == null || errorCode == 0) {
                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {
                            postFailure(commonCallBack, errorCode, errorMessage);
                        }
                    }
                } else {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "getCheckAlipayAuth callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                }
            }
        });
        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "getCheckAlipayAuth requesting");
        builder.asyncRequest();
    }

    /**
     * 淘宝账号检查(检测是否绑定淘宝账号)
     *
     * @param bindType           绑定类型，为空时按个人账号处理
     * @param commonCallBack     回调接口
     */
    public static void checkTaobaoBind(final CnAccountBindTypeEnum bindType, final CNCommonCallBack<AccountFlagInfo> commonCallBack) {
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();

        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }

        // A null bindType is sent as PERSONAL_ACCOUNT, so the request always carries a bind type.
        CnAccountBindTypeEnum registedAppVersion = bindType;
        if (registedAppVersion == null) {
            registedAppVersion = CnAccountBindTypeEnum.PERSONAL_ACCOUNT;
        }

        MtopCNCheckTaoBaoIsBindData apiData = new MtopCNCheckTaoBaoIsBindData();
        apiData.setBindType(registedAppVersion.getVal());
        // The API version "1.1" and NEED_ECODE are set only for this call. The other request data
        // objects keep their own defaults.
        apiData.setVERSION("1.1");
        apiData.setNEED_ECODE(true);

        Mtop mtop = MtopInstanceFactory.instance(context);
        // The session is registered under the name "milavan" with the current sid and the account
        // id turned into a string. setUserInfo below uses the same name, so the two strings must
        // stay equal.
        mtop.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getCnAccountId());
        // This call goes through MtopBusiness with CNSDKConfig.TTID, unlike the other methods,
        // which use MtopBuilder. Its results arrive in onSuccess and onError, not in onFinished.
        MtopBusiness business = MtopBusiness.build(mtop, apiData, CNSDKConfig.TTID);
        business.setUserInfo("milavan");
        business.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.applyDefaults(business);
        business.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo outDo, Object o2) {
                TBSdkLog.e("CnLoginSDK.MtopCNRequest", "MTOP|queryBindedTaobaoInfo|onSuccess");
                // onSuccess reads the response without first checking mtopResponse for null,
                // unlike the onFinished handlers.
                org.json.JSONObject responseJSON = mtopResponse.getDataJsonObject();
                if (responseJSON == null) {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "checkTaoBaoIsBind callback successfully,but responseJson is null.");
                    postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                    return;
                }
                String dataJsonString = responseJSON.optString("data");
                AccountFlagInfo resultEntry = null;
                if (!TextUtils.isEmpty(dataJsonString)) {
                    resultEntry = JSON.parseObject(dataJsonString, AccountFlagInfo.class);
                }
                // Absent, empty or unparseable-to-null data is still reported as success, with an
                // empty AccountFlagInfo. This method never sends 186005 or 186013.
                if (resultEntry == null) {
                    resultEntry = new AccountFlagInfo();
                    postSuccess(commonCallBack, resultEntry);
                } else {
                    postSuccess(commonCallBack, resultEntry);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object o2) {
                TBSdkLog.e("CnLoginSDK.MtopCNRequest", "MTOP|queryBindedTaobaoInfo|onError");
                // The error body is read the same way as in the onFinished handlers, so the
                // fallback to the response code and retMsg matches the other methods.
                org.json.JSONObject responseJSON = response.getDataJsonObject();

                if (responseJSON == null) {
                    postFailure(commonCallBack, response.getResponseCode(), response.getRetMsg());
                    return;
                }

                int errorCode = responseJSON.optInt("errorCode");
                String errorMessage = responseJSON.optString("errorMessage");
                if (errorMessage == null || errorCode == 0) {
                    postFailure(commonCallBack, response.getResponseCode(), response.getRetMsg());
                } else {
                    postFailure(commonCallBack, errorCode, errorMessage);
                }
            }
        });
        TBSdkLog.e("CnLoginSDK.MtopCNRequest", "MTOP|queryBindedTaobaoInfo|requesting");
        // The request is asynchronous. The outcome arrives through onSuccess or onError after this
        // method has returned.
        business.startRequest();
    }

    /**
     * 手机号检查接口
     *
     * @param commonCallBack     回调接口
     */
    public static void checkMobile(final CNCommonCallBack<MobileVerifyInfo> commonCallBack) {
        final Context context = AccountManager.getInstance().getContext();
        final String sessionId = AccountManager.getInstance().getCnSid();

        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }

        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数sessionId为空");
            return;
        }

        MtopCNCheckMobileData apiData = new MtopCNCheckMobileData();
        apiData.setSessionId(sessionId);

        MtopBuilder builder = MtopInstanceFactory.instance(context).build(apiData, null);
        builder.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.applyDefaults(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object userInfo) {
                TBSdkLog.i("CnLoginSDK.MtopCNRequest", "getMobileCheck callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d("CnLoginSDK.MtopCNRequest", mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "getMobileCheck callback successfully.");
                        org.json.JSONObject responseJSON = mtopResponse.getDataJsonObject();
                        if (responseJSON == null) {
                            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "getMobileCheck callback successfully,but responseJson is null.");
                            postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;
                        }
                        String dataJsonString = responseJSON.optString("data");
                        if (TextUtils.isEmpty(dataJsonString)) {
                            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "getMobileCheck callback successfully,but dataJson is null.");
                            postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;
                        }

                        MobileVerifyInfo entity = JSONObject.parseObject(dataJsonString, MobileVerifyInfo.class);

                        if (entity == null) {
                            postFailure(commonCallBack, 186013, "response content is null");
                        } else {
                            postSuccess(commonCallBack, entity);
                        }
                    } else {
                        TBSdkLog.e("CnLoginSDK.MtopCNRequest", "mtop getMobileCheck called failed.");
                        org.json.JSONObject responseJSON = mtopResponse.getDataJsonObject();
                        if (responseJSON == null) {
                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            return;
                        }

                        int errorCode = responseJSON.optInt("errorCode");
                        String errorMessage = responseJSON.optString("errorMessage");
                        if (errorMessage == null || errorCode == 0) {
                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {
                            postFailure(commonCallBack, errorCode, errorMessage);
                        }
                    }
                } else {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "getMobileCheck callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                }
            }
        });
        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "getMobileCheck requesting");
        builder.asyncRequest();
    }

    /**
     * 更新账号状态接口
     *
     * @param status             状态信息
     * @param commonCallBack     回调接口
     */
    public static void updateAccountStatus(String status, final CNCommonCallBack<String> commonCallBack) {
        final Context context = AccountManager.getInstance().getContext();
        final String sessionId = AccountManager.getInstance().getCnSid();

        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }

        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数sessionId为空");
            return;
        }

        MtopCNUpdateAccountStatusData apiData = new MtopCNUpdateAccountStatusData();
        apiData.setSessionId(sessionId);
        apiData.setStatus(status);

        MtopBuilder builder = MtopInstanceFactory.instance(context).build(apiData, null);
        builder.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.applyDefaults(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object userInfo) {
                TBSdkLog.i("CnLoginSDK.MtopCNRequest", "updateAccountStatus callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d("CnLoginSDK.MtopCNRequest", mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "updateAccountStatus callback successfully.");
                        // The response body is fetched but not used. Success always hands the
                        // callback a null String.
                        mtopResponse.getDataJsonObject();
                        postSuccess(commonCallBack, null);
                    } else {
                        TBSdkLog.e("CnLoginSDK.MtopCNRequest", "mtop updateAccountStatus called failed.");
                        org.json.JSONObject responseJSON = mtopResponse.getDataJsonObject();
                        if (responseJSON == null) {
                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            return;
                        }

                        int errorCode = responseJSON.optInt("errorCode");
                        String errorMessage = responseJSON.optString("errorMessage");
                        if (errorMessage == null || errorCode == 0) {
                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {
                            postFailure(commonCallBack, errorCode, errorMessage);
                        }
                    }
                } else {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "updateAccountStatus callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                }
            }
        });
        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "updateAccountStatus requesting");
        builder.asyncRequest();
    }
}
