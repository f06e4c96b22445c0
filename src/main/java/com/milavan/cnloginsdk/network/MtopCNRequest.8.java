package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckHealthyCodePermData;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckNameSame;
import com.milavan.cnloginsdk.network.requestData.MtopCNIVTokenVerifyData;
import com.milavan.cnloginsdk.network.requestData.MtopCNIVVerifyTokenData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSelectAccountData;
import com.milavan.cnloginsdk.network.responseData.CnAccountUpgradeStrategyDTO;
import com.milavan.cnloginsdk.network.responseData.CnAccountsInfo;
import com.milavan.cnloginsdk.network.responseData.AccountListInfo;
import com.milavan.cnloginsdk.network.responseData.HealthyCodeResult;
import com.milavan.cnloginsdk.network.responseData.ContactInfo;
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
 * Static entry points for the login SDK's mtop calls. Each result reaches the caller's callback
 * only as a success or a numeric failure. The SDK codes are: 186000 no context, 186007 no session
 * id, 186003 no response, 186004 no JSON body, 186005 empty "data", 186013 "data" did not map to
 * the expected type, and 186014 "data" was not a JSON object. Server and gateway errors pass
 * through with their own code and message.
 */
public class MtopCNRequest {

    /**
     * Asks the server to select the given account for the current session. Returns the account
     * list, Alipay account and status from the response's "data" object. Context and session id
     * come from AccountManager, and either one missing fails before any network call.
     */
    public static void selectOneAccount(String cnAccountId, final CNCommonCallBack<AccountListInfo> commonCallBack) {
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        if (cnSid == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数sessionId为空");
            return;
        }

        MtopCNSelectAccountData mtopCNSelectAccountData = new MtopCNSelectAccountData();
        mtopCNSelectAccountData.setSessionId(cnSid);
        mtopCNSelectAccountData.setAccountId(cnAccountId);
        // The second build argument is null, so no TTID is attached here. Only
        // checkHealthyCodePerm passes one.
        MtopBuilder selectAccountBuilder = MtopInstanceFactory.instance(context).build(mtopCNSelectAccountData,
                null);
        // Connection timeout is 6000 ms, the same for every request in this class.
        selectAccountBuilder.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.prepareBuilder(selectAccountBuilder);
        // The listener is attached before asyncRequest at the end of the method, so the finish
        // event cannot fire without a listener.
        selectAccountBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object handler) {
                TBSdkLog.i("CnLoginSDK.MtopCNRequest", "selectOneAccount callback.");
                if (mtopFinishEvent == null || mtopFinishEvent.getMtopResponse() == null) {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "selectOneAccount callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }

                MtopResponse response = mtopFinishEvent.getMtopResponse();
                TBSdkLog.d("CnLoginSDK.MtopCNRequest", response.toString());
                if (response.isApiSuccess()) {
                    TBSdkLog.i("CnLoginSDK.MtopCNRequest", "selectOneAccount callback successfully.");
                    org.json.JSONObject jsonObject = response.getDataJsonObject();
                    if (jsonObject == null) {
                        TBSdkLog.e("CnLoginSDK.MtopCNRequest", "selectOneAccount callback successfully,but responseJson is null.");
                        postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                        return;
                    }
                    // optString returns "" when the key is absent, so a missing "data" and an
                    // empty one both fail with 186005.
                    String dataJson = jsonObject.optString("data");
                    if (TextUtils.isEmpty(dataJson)) {
                        TBSdkLog.e("CnLoginSDK.MtopCNRequest", "selectOneAccount callback successfully,but dataJson is null.");
                        postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                        return;
                    }
                    // "data" arrives as a string holding JSON and needs a second parse. If it is
                    // not a JSON object the call fails with 186014.
                    org.json.JSONObject submitResultInfo = null;
                    try {
                        submitResultInfo = new org.json.JSONObject(dataJson);
                    } catch (JSONException e) {
                        postFailure(commonCallBack, 186014, "mtop返回的dataJson转JSONObject异常");
                        return;
                    }
                    String accounts = submitResultInfo.optString("accounts");
                    String alipayAccount = submitResultInfo.optString("alipayAccount");
                    String status = submitResultInfo.optString("status");

                    // If "accounts" is absent, optString gives "" and the list is built from that
                    // value.
                    List<CnAccountsInfo> cnAccountsInfoList = JSONObject.parseArray(accounts, CnAccountsInfo.class);
                    AccountListInfo accountListInfo = new AccountListInfo();
                    accountListInfo.setAlipayAccount(alipayAccount);
                    accountListInfo.setStatus(status);
                    // This cast requires the parsed list to be an ArrayList. Any other List type
                    // would throw ClassCastException inside the callback.
                    accountListInfo.setAccounts((ArrayList<CnAccountsInfo>) cnAccountsInfoList);

                    // the data must also parse as an upgrade strategy, otherwise the response counts as empty
                    CnAccountUpgradeStrategyDTO cnAccountUpgradeStrategyDTO = JSONObject.parseObject(dataJson, CnAccountUpgradeStrategyDTO.class);
                    if (cnAccountUpgradeStrategyDTO == null) {
                        postFailure(commonCallBack, 186013, "response content is null");
                    } else {
                        postSuccess(commonCallBack, accountListInfo);
                    }
                } else {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "mtop selectOneAccount called failed.");
                    // On an API failure the body may still carry a business error. It is read as
                    // "errorCode" and "errorMessage".
                    org.json.JSONObject errorJsonObject = response.getDataJsonObject();
                    if (errorJsonObject == null) {
                        postFailure(commonCallBack, response.getResponseCode(), response.getRetMsg());
                        return;
                    }

                    // optInt yields 0 when "errorCode" is absent or not numeric. A 0 therefore
                    // means no business error was given, and the gateway's response code and
                    // retMsg are reported instead.
                    int errorCode = errorJsonObject.optInt("errorCode");
                    String errorMsg = errorJsonObject.optString("errorMessage");
                    if (errorMsg == null || errorCode == 0) {
                        postFailure(commonCallBack, response.getResponseCode(), response.getRetMsg());
                    } else {
                        postFailure(commonCallBack, errorCode, errorMsg);
                    }
                }
            }
        });
        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "selectOneAccount requesting");
        selectAccountBuilder.asyncRequest();
    }

    /**
     * Requests a verification token for the account and action. redirectUrl is sent as the
     * request's callback field. On success the raw "data" string is the token, returned as is.
     */
    public static void getIVerifyToken(String cnAccountId, String actionType, String redirectUrl, final CNCommonCallBack<String> commonCallBack) {
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        if (cnSid == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数sessionId为空");
            return;
        }

        MtopCNIVVerifyTokenData mtopCNIVVerifyTokenData = new MtopCNIVVerifyTokenData();
        mtopCNIVVerifyTokenData.setSessionId(cnSid);
        mtopCNIVVerifyTokenData.setAccountId(cnAccountId);
        mtopCNIVVerifyTokenData.setActionType(actionType);
        mtopCNIVVerifyTokenData.setCallBack(redirectUrl);
        MtopBuilder getiverifytokenBuilder = MtopInstanceFactory.instance(context).build(mtopCNIVVerifyTokenData,
                null);
        getiverifytokenBuilder.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.prepareBuilder(getiverifytokenBuilder);
        getiverifytokenBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object handler) {
                TBSdkLog.i("CnLoginSDK.MtopCNRequest", "getIVerifyToken callback.");
                if (mtopFinishEvent == null || mtopFinishEvent.getMtopResponse() == null) {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "getIVerifyToken callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }

                MtopResponse response = mtopFinishEvent.getMtopResponse();
                TBSdkLog.d("CnLoginSDK.MtopCNRequest", response.toString());
                if (response.isApiSuccess()) {
                    TBSdkLog.i("CnLoginSDK.MtopCNRequest", "getIVerifyToken callback successfully.");
                    org.json.JSONObject jsonObject = response.getDataJsonObject();
                    if (jsonObject == null) {
                        TBSdkLog.e("CnLoginSDK.MtopCNRequest", "getIVerifyToken callback successfully,but responseJson is null.");
                        postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                        return;
                    }
                    // Here "data" is the token itself, not nested JSON, so there is no second
                    // parse.
                    String iVerifyToken = jsonObject.optString("data");
                    if (TextUtils.isEmpty(iVerifyToken)) {
                        TBSdkLog.e("CnLoginSDK.MtopCNRequest", "getIVerifyToken callback successfully,but dataJson is null.");
                        postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                        return;
                    }

                    postSuccess(commonCallBack, iVerifyToken);

                } else {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "mtop getIVerifyToken called failed.");
                    org.json.JSONObject errorJsonObject = response.getDataJsonObject();
                    if (errorJsonObject == null) {
                        postFailure(commonCallBack, response.getResponseCode(), response.getRetMsg());
                        return;
                    }

                    int errorCode = errorJsonObject.optInt("errorCode");
                    String errorMsg = errorJsonObject.optString("errorMessage");
                    if (errorMsg == null || errorCode == 0) {
                        postFailure(commonCallBack, response.getResponseCode(), response.getRetMsg());
                    } else {
                        postFailure(commonCallBack, errorCode, errorMsg);
                    }
                }
            }
        });
        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "getIVerifyToken requesting");
        getiverifytokenBuilder.asyncRequest();
    }

    /**
     * Submits a token for server-side check of the given account and action. Only the API success
     * flag matters: success carries no payload, so callers receive null.
     */
    public static void checkIVTokenVerify(String cnAccountId, String actionType, String iToken, final CNCommonCallBack<String> commonCallBack) {
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        if (cnSid == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数sessionId为空");
            return;
        }

        MtopCNIVTokenVerifyData mtopCNIVTokenVerifyData = new MtopCNIVTokenVerifyData();
        mtopCNIVTokenVerifyData.setSessionId(cnSid);
        mtopCNIVTokenVerifyData.setAccountId(cnAccountId);
        mtopCNIVTokenVerifyData.setActionType(actionType);
        mtopCNIVTokenVerifyData.setIvtoken(iToken);
        MtopBuilder checkIVTokenVerifyBuilder = MtopInstanceFactory.instance(context).build(mtopCNIVTokenVerifyData,
                null);
        checkIVTokenVerifyBuilder.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.prepareBuilder(checkIVTokenVerifyBuilder);
        checkIVTokenVerifyBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object handler) {
                TBSdkLog.i("CnLoginSDK.MtopCNRequest", "CheckIVTokenVerify callback.");
                if (mtopFinishEvent == null || mtopFinishEvent.getMtopResponse() == null) {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "CheckIVTokenVerify callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }

                MtopResponse response = mtopFinishEvent.getMtopResponse();
                TBSdkLog.d("CnLoginSDK.MtopCNRequest", response.toString());
                if (response.isApiSuccess()) {
                    TBSdkLog.i("CnLoginSDK.MtopCNRequest", "CheckIVTokenVerify callback successfully.");

                    // The response body is not inspected on success, and the value passed to the
                    // callback is null.
                    postSuccess(commonCallBack, null);

                } else {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "mtop CheckIVTokenVerify called failed.");
                    org.json.JSONObject errorJsonObject = response.getDataJsonObject();
                    if (errorJsonObject == null) {
                        postFailure(commonCallBack, response.getResponseCode(), response.getRetMsg());
                        return;
                    }

                    int errorCode = errorJsonObject.optInt("errorCode");
                    String errorMsg = errorJsonObject.optString("errorMessage");
                    if (errorMsg == null || errorCode == 0) {
                        postFailure(commonCallBack, response.getResponseCode(), response.getRetMsg());
                    } else {
                        postFailure(commonCallBack, errorCode, errorMsg);
                    }
                }
            }
        });
        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "CheckIVTokenVerify requesting");
        checkIVTokenVerifyBuilder.asyncRequest();
    }

    /**
     * Checks whether the session's account qualifies for the same-name upgrade. Only the session
     * id is sent. "data" is mapped to ContactInfo, and 186013 is returned when that mapping yields
     * null.
     */
    public static void checkUpgradeNameSame(final CNCommonCallBack<ContactInfo> commonCallBack) {
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }
        if (cnSid == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数sessionId为空");
            return;
        }

        MtopCNCheckNameSame mtopCNCheckNameSame = new MtopCNCheckNameSame();
        mtopCNCheckNameSame.setSessionId(cnSid);
        MtopBuilder checkUpgradeNameSameBuilder = MtopInstanceFactory.instance(context).build(mtopCNCheckNameSame,
                null);
        checkUpgradeNameSameBuilder.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.prepareBuilder(checkUpgradeNameSameBuilder);
        checkUpgradeNameSameBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object handler) {
                TBSdkLog.i("CnLoginSDK.MtopCNRequest", "checkUpgradeNameSame callback.");
                if (mtopFinishEvent == null || mtopFinishEvent.getMtopResponse() == null) {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "checkUpgradeNameSame callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }

                MtopResponse response = mtopFinishEvent.getMtopResponse();
                TBSdkLog.d("CnLoginSDK.MtopCNRequest", response.toString());
                if (response.isApiSuccess()) {
                    TBSdkLog.i("CnLoginSDK.MtopCNRequest", "checkUpgradeNameSame callback successfully.");
                    org.json.JSONObject jsonObject = response.getDataJsonObject();
                    if (jsonObject == null) {
                        TBSdkLog.e("CnLoginSDK.MtopCNRequest", "checkUpgradeNameSame callback successfully,but responseJson is null.");
                        postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                        return;
                    }
                    String dataJson = jsonObject.optString("data");
                    if (TextUtils.isEmpty(dataJson)) {
                        TBSdkLog.e("CnLoginSDK.MtopCNRequest", "checkUpgradeNameSame callback successfully,but dataJson is null.");
                        postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                        return;
                    }

                    ContactInfo contactInfo = JSONObject.parseObject(dataJson, ContactInfo.class);
                    if (contactInfo == null) {
                        postFailure(commonCallBack, 186013, "response content is null");
                        return;
                    }
                    postSuccess(commonCallBack, contactInfo);
                } else {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "mtop checkUpgradeNameSame called failed.");
                    org.json.JSONObject errorJsonObject = response.getDataJsonObject();
                    if (errorJsonObject == null) {
                        postFailure(commonCallBack, response.getResponseCode(), response.getRetMsg());
                        return;
                    }

                    int errorCode = errorJsonObject.optInt("errorCode");
                    String errorMsg = errorJsonObject.optString("errorMessage");
                    if (errorMsg == null || errorCode == 0) {
                        postFailure(commonCallBack, response.getResponseCode(), response.getRetMsg());
                    } else {
                        postFailure(commonCallBack, errorCode, errorMsg);
                    }
                }
            }
        });
        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "checkUpgradeNameSame requesting");
        checkUpgradeNameSameBuilder.asyncRequest();
    }

    /**
     * Health code permission check at the given coordinates. This call uses MtopBusiness with
     * success and error callbacks instead of a finish listener. It checks only the context: a null
     * session id still goes on to session registration.
     */
    public static void checkHealthyCodePerm(final double longitude, final double latitude, final CNCommonCallBack<HealthyCodeResult> commonCallBack) {
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }

        MtopCNCheckHealthyCodePermData checkHealthyCodePermData = new MtopCNCheckHealthyCodePermData();
        checkHealthyCodePermData.setLongitude(longitude);
        checkHealthyCodePermData.setLatitude(latitude);
        // Fixed API version "1.1". Changing it targets a different server-side version of the API.
        checkHealthyCodePermData.setVERSION("1.1");
        // Marks the request as needing ecode signing.
        checkHealthyCodePermData.setNEED_ECODE(true);

        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        // Registers the session under the "milavan" account key so this request carries the SDK's
        // own session. The account id is prefixed with "" to make it a String; a null id becomes
        // "null".
        mtopInstance.registerMultiAccountSession("milavan", cnSid, "" + AccountManager.getInstance().getCnAccountId());

        MtopBusiness checkHealthyCodePermBusiness = MtopBusiness.build(mtopInstance, checkHealthyCodePermData, CNSDKConfig.TTID);
        // This user info must equal the key registered above, so that mtop picks that session for
        // this request.
        checkHealthyCodePermBusiness.setUserInfo("milavan");
        checkHealthyCodePermBusiness.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.prepareBuilder(checkHealthyCodePermBusiness);
        checkHealthyCodePermBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TBSdkLog.i("CnLoginSDK.MtopCNRequest", "checkHealthyCodePerm callback.");
                // When there is no response, this path calls the callback directly and guards it
                // against null instead of using postFailure.
                if (mtopResponse == null) {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "checkHealthyCodePerm callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }

                org.json.JSONObject jsonObject = mtopResponse.getDataJsonObject();
                if (jsonObject == null) {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "checkHealthyCodePerm successfully,but responseJson is null.");
                    postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                    return;
                }

                String jsonData = jsonObject.optString("data");
                if (TextUtils.isEmpty(jsonData)) {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "checkHealthyCodePerm successfully,but dataJson is null.");
                    postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                    return;
                }
                TBSdkLog.i("CnLoginSDK.MtopCNRequest", "checkHealthyCodePerm callback successfully.");
                // The parsed result is passed on without a null check, so success may carry null
                // if "data" does not map to HealthyCodeResult.
                HealthyCodeResult healthyCodeResult = JSONObject.parseObject(jsonData, HealthyCodeResult.class);

                postSuccess(commonCallBack, healthyCodeResult);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TBSdkLog.e("CnLoginSDK.MtopCNRequest", "mtop checkHealthyCodePerm called failed.");
                if (mtopResponse == null) {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "checkHealthyCodePerm callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }
                org.json.JSONObject errorJsonObject = mtopResponse.getDataJsonObject();
                if (errorJsonObject == null) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                    }
                    return;
                }

                int errorCode = errorJsonObject.optInt("errorCode");
                String errorMsg = errorJsonObject.optString("errorMessage");
                if (errorMsg == null || errorCode == 0) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                    }
                } else {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(errorCode, errorMsg);
                    }
                }
            }
        });
        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "checkHealthyCodePerm requesting");
        // MtopBusiness starts with startRequest. The builder-based calls above use asyncRequest.
        checkHealthyCodePermBusiness.startRequest();
    }
}
