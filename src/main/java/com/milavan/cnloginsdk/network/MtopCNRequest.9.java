package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.exception.NetworkRequestException;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CommonCallBack;
import com.milavan.cnloginsdk.network.requestData.MtopCNAlipayAuthQRCodeData;
import com.milavan.cnloginsdk.network.requestData.MtopCNAlipayQRCodeStatusData;
import com.milavan.cnloginsdk.network.requestData.MtopCNFetchTaobaoTokenData;
import com.milavan.cnloginsdk.network.requestData.MtopCNRequestAplipayAuthUrlData;
import com.milavan.cnloginsdk.network.requestData.MtopCNRequestHealthyCodeData;
import com.milavan.cnloginsdk.network.responseData.AlipayAuthQRCodeResult;
import com.milavan.cnloginsdk.network.responseData.LoginTokenInfo;
import com.milavan.cnloginsdk.utils.MtopRequestUtils;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import unnamed.MtopInstanceFactory;

public class MtopCNRequest {

    /**
     * Connect timeout in milliseconds: 1000 * 6 = 6000, applied to every request in this class.
     */
    private static final int CONNECTION_TIME_OUT = 1000 * 6;//联网超时设置为6秒
    private final static String TAG = "CnLoginSDK.MtopCNRequest";

     /**
     * 1.请求健康码授权链接
     * @param longitude  经度
     * @param latitude   纬度
     * @param commonCallBack 回调监听
     */
    public static void requestHealthyCodeUrl(double longitude, double latitude, CNCommonCallBack<String> commonCallBack) {

        // Requests the authorization link for the health code. The location is sent as the
        // "longitude" and "latitude" fields inside a JSON string, with authType HEALTHY_CODE. On
        // success the raw "data" string is passed on unparsed.
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        // Only this method and requestHealthyCodePerm check for a null context. With a null
        // context the caller gets 186000 on the main handler and no request is sent. The sid is
        // read before this check, but it is used only after it.
        if (context == null) {
            String errorMsg = "请求参数context为空";
            postFailure(commonCallBack, 186000, errorMsg);
            TBSdkLog.e(TAG, errorMsg);
            return;
        }

        JSONObject jsonAuthUrlRequest = new JSONObject();
        jsonAuthUrlRequest.put("longitude",longitude);
        jsonAuthUrlRequest.put("latitude",latitude);
        jsonAuthUrlRequest.put("authType","HEALTHY_CODE");

        MtopCNRequestAplipayAuthUrlData mtopData = new MtopCNRequestAplipayAuthUrlData();
        mtopData.setAuthUrlRequest(jsonAuthUrlRequest.toJSONString());
        mtopData.setVERSION("1.1");
        mtopData.setNEED_ECODE(true);

        //构造MtopBusiness，开始请求
        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        // The session is registered under the "milavan" user key before the build, and
        // setUserInfo("milavan") below picks the same key. Both must use the same string, or the
        // request will not carry this account's sid. The account id is turned into a String by
        // concatenating it with "".
        mtopInstance.registerMultiAccountSession("milavan", cnSid, AccountManager.getInstance().getCnAccountId()+"");
        MtopBusiness business = MtopBusiness.build(mtopInstance, mtopData, CNSDKConfig.TTID);
        business.setUserInfo("milavan");
        business.setConnectionTimeoutMilliSecond(CONNECTION_TIME_OUT);
        MtopRequestUtils.setupRequest(business);
        business.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TBSdkLog.i(TAG, "requestHealthyCodeUrl callback.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "requestHealthyCodeUrl callback, but mtopResponse is null.");
                    // Null-response failures here call the callback directly on the listener's
                    // thread instead of going through postFailure, so they are not posted to the
                    // main handler like the other outcomes.
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }

                // Unlike the null-response check above, this line assumes getDataJsonObject() is
                // non-null; only the "data" field is tested, and an empty string is treated the
                // same as a missing one (186005).
                String dataJson = mtopResponse.getDataJsonObject().optString("data");
                if (TextUtils.isEmpty(dataJson)) {
                    TBSdkLog.e(TAG, "requestHealthyCodeUrl successfully, but dataJson is null.");
                    postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                    return;
                }
                TBSdkLog.i(TAG, "requestHealthyCodeUrl callback successfully.");
                postSuccess(commonCallBack, dataJson);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TBSdkLog.e(TAG, "mtop requestHealthyCodeUrl called failed.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "requestHealthyCodeUrl callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }

                org.json.JSONObject dataObject = mtopResponse.getDataJsonObject();
                if (dataObject == null) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                    }
                    return;
                }
                int errorCode = dataObject.optInt("errorCode");
                String errorMessage = dataObject.optString("errorMessage");
                // The server's own errorCode and errorMessage are reported only when errorCode is
                // non-zero; optString never returns null, so the null test never decides the
                // branch. A zero or absent errorCode falls back to the mtop response code and
                // retMsg.
                if (errorMessage != null && errorCode != 0) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(errorCode, errorMessage);
                    }
                } else if (commonCallBack != null) {
                    commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                }
            }
        });
        TBSdkLog.i(TAG, "requestHealthyCodeUrl requesting");
        business.startRequest();
    }

    /**
     * 2.同步获取支付宝用户信息授权链接
     */
    public static String getAlipayUserInfoAuthUrl() throws NetworkRequestException {
        // Runs synchronously. syncRequest() blocks the calling thread until the response or the
        // timeout arrives. No session is registered and setUserInfo is not called, unlike the
        // async methods, and the context is not null-checked.
        final Context context = AccountManager.getInstance().getContext();

        JSONObject jsonAuthUrlRequest = new JSONObject();
        jsonAuthUrlRequest.put("authType","AUTH_USER");

        MtopCNRequestAplipayAuthUrlData mtopData = new MtopCNRequestAplipayAuthUrlData();
        mtopData.setAuthUrlRequest(jsonAuthUrlRequest.toJSONString());
        mtopData.setAPI_NAME("mtop.milavan.cboss.cnaccount.alipay.userinfo.auth.url");
        mtopData.setVERSION("1.0");

        MtopBusiness business = MtopBusiness.build(MtopInstanceFactory.instance(context), mtopData, CNSDKConfig.TTID);
        business.setConnectionTimeoutMilliSecond(CONNECTION_TIME_OUT);
        MtopRequestUtils.setupRequest(business);
        MtopResponse response = business.syncRequest();
        // On API success this returns "data" as a string, which may be empty. On any other result
        // it throws, carrying the response code as a String together with retMsg.
        if (response.isApiSuccess()) {
            return response.getDataJsonObject().optString("data");
        }
        throw new NetworkRequestException(String.valueOf(response.getResponseCode()), response.getRetMsg());
    }

    /**
     * 3.获取淘宝登录所需要的 userToken
     */
    public static void queryUccUserToken(final CNCommonCallBack<String> commonCallBack) {
        // Asks for the user token needed for the Taobao login. Here "data" must be a JSON object;
        // a string or an absent value gives 186005. A missing "userToken" field is passed on as an
        // empty string, not as a failure.
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        MtopCNFetchTaobaoTokenData mtopData = new MtopCNFetchTaobaoTokenData();
        mtopData.setVERSION("1.1");
        mtopData.setNEED_ECODE(true);
        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        mtopInstance.registerMultiAccountSession("milavan", cnSid, AccountManager.getInstance().getCnAccountId()+"");
        MtopBusiness business = MtopBusiness.build(mtopInstance, mtopData, CNSDKConfig.TTID);
        business.setUserInfo("milavan");
        business.setConnectionTimeoutMilliSecond(CONNECTION_TIME_OUT);
        MtopRequestUtils.setupRequest(business);
        business.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TBSdkLog.i(TAG, "queryUccUserToken callback.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "queryUccUserToken callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }
                // optJSONObject returns null when "data" is absent or is not an object, which
                // leads into the 186005 branch below.
                org.json.JSONObject dataObject = mtopResponse.getDataJsonObject().optJSONObject("data");
                if (dataObject == null) {
                    TBSdkLog.e(TAG, "queryUccUserToken successfully, but dataJson is null.");
                    postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                    return;
                }
                String userToken = dataObject.optString("userToken");
                TBSdkLog.i(TAG, "queryUccUserToken callback successfully.");
                postSuccess(commonCallBack, userToken);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TBSdkLog.e(TAG, "mtop queryUccUserToken called failed.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "queryUccUserToken callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }
                org.json.JSONObject dataObject = mtopResponse.getDataJsonObject();
                if (dataObject == null) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(mtopResponse.getResponseCode(),mtopResponse.getRetMsg());
                    }
                    return;
                }

                int errorCode = dataObject.optInt("errorCode");
                String errorMessage = dataObject.optString("errorMessage");
                if (errorMessage != null && errorCode != 0) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(errorCode, errorMessage);
                    }
                } else if (commonCallBack != null) {
                    commonCallBack.onFailure(mtopResponse.getResponseCode(),mtopResponse.getRetMsg());
                }
            }
        });
        TBSdkLog.i(TAG, "queryUccUserToken requesting");
        business.startRequest();
    }

    /**
     * 4.上报授权结果
     */
    public static void requestHealthyCodePerm(String authCode, String targetId, String authScope, final CNCommonCallBack<Void> commonCallBack) {
        // Reports the authorization result. authCode, authScope and targetId are put into one JSON
        // string as given; null values are not checked.
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        if (context == null) {
            String msg = "请求参数context为空";
            postFailure(commonCallBack, 186000, msg);
            TBSdkLog.e(TAG, msg);
            return;
        }

        JSONObject jsonAuthUrlRequest = new JSONObject();
        jsonAuthUrlRequest.put("authCode",authCode);
        jsonAuthUrlRequest.put("authScope",authScope);
        jsonAuthUrlRequest.put("targetId",targetId);

        MtopCNRequestHealthyCodeData mtopData = new  MtopCNRequestHealthyCodeData();
        mtopData.setAuthResult(jsonAuthUrlRequest.toJSONString());
        mtopData.setVERSION("1.1");
        mtopData.setNEED_ECODE(true);

        //构造MtopBusiness，开始请求
        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        mtopInstance.registerMultiAccountSession("milavan", cnSid, AccountManager.getInstance().getCnAccountId()+"");
        MtopBusiness business = MtopBusiness.build(mtopInstance, mtopData, CNSDKConfig.TTID);
        business.setUserInfo("milavan");
        business.setConnectionTimeoutMilliSecond(CONNECTION_TIME_OUT);
        MtopRequestUtils.setupRequest(business);
        business.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TBSdkLog.i(TAG, "requestHealthyCodePerm callback.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "requestHealthyCodePerm callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }
                // Any non-null response counts as success, and the body is not inspected. The
                // callback gets null, matching its Void type.
                TBSdkLog.i(TAG, "requestHealthyCodePerm callback successfully.");
                postSuccess(commonCallBack, null);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TBSdkLog.e(TAG, "mtop requestHealthyCodePerm called failed.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "requestHealthyCodePerm callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }
                org.json.JSONObject dataObject = mtopResponse.getDataJsonObject();
                if (dataObject == null) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                    }
                    return;
                }

                int errorCode = dataObject.optInt("errorCode");
                String errorMessage = dataObject.optString("errorMessage");
                if (errorMessage != null && errorCode != 0) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(errorCode, errorMessage);
                    }
                } else if (commonCallBack != null) {
                    commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                }
            }
        });
        TBSdkLog.i(TAG, "requestHealthyCodePerm requesting");
        business.startRequest();
    }

    /**
     * 5. 获取支付宝授权二维码
     *
     * @param commonCallBack 回调监听
     */
    public static void fetchAlipayAuthorizeQRCode(final CommonCallBack<AlipayAuthQRCodeResult> commonCallBack) {
        // Uses CommonCallBack, so error codes are reported as Strings.
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        MtopCNAlipayAuthQRCodeData mtopData = new MtopCNAlipayAuthQRCodeData();
        mtopData.setVERSION("1.0");
        mtopData.setNEED_ECODE(true);
        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        mtopInstance.registerMultiAccountSession("milavan", cnSid, AccountManager.getInstance().getCnAccountId() + "");
        MtopBusiness business = MtopBusiness.build(mtopInstance, mtopData, CNSDKConfig.TTID);
        business.setUserInfo("milavan");
        business.setConnectionTimeoutMilliSecond(CONNECTION_TIME_OUT);
        MtopRequestUtils.setupRequest(business);
        business.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TBSdkLog.i(TAG, "fetchAlipayAuthorizeQRCode request successfully.");
                // mtopResponse is not null-checked in this method or in checkAlipayQRCodeStatus,
                // unlike the CNCommonCallBack methods above.
                org.json.JSONObject dataObject = mtopResponse.getDataJsonObject();
                if (dataObject == null) {
                    postFailure(commonCallBack, String.valueOf(mtopResponse.getResponseCode()), mtopResponse.getRetMsg());
                    return;
                }
                String dataJson = dataObject.optString("data");
                if (TextUtils.isEmpty(dataJson)) {
                    TBSdkLog.e(TAG, "fetchAlipayAuthorizeQRCode successfully, but dataJson is null.");
                    postFailure(commonCallBack, String.valueOf(186005), "mtop返回的dataJson为空");
                    return;
                }
                // The "data" string is parsed with fastjson into AlipayAuthQRCodeResult. A parse
                // exception thrown here is not caught, so no callback would be posted.
                postSuccess(commonCallBack, JSONObject.parseObject(dataJson, AlipayAuthQRCodeResult.class));
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TBSdkLog.e(TAG, "mtop fetchAlipayAuthorizeQRCode called failed.");
                org.json.JSONObject jsonData = mtopResponse.getDataJsonObject();
                if (jsonData == null) {
                    postFailure(commonCallBack, String.valueOf(mtopResponse.getResponseCode()), mtopResponse.getRetMsg());
                    return;
                }
                String errorCode = jsonData.optString("errorCode");
                String errorMsg = jsonData.optString("errorMessage");
                // The server error pair is used only when both errorCode and errorMsg are
                // non-empty. Otherwise the failure falls back to the mtop response code and
                // retMsg.
                if (TextUtils.isEmpty(errorCode) || TextUtils.isEmpty(errorMsg)) {
                    postFailure(commonCallBack, String.valueOf(mtopResponse.getResponseCode()), mtopResponse.getRetMsg());
                } else {
                    postFailure(commonCallBack, errorCode, errorMsg);
                }
            }
        });
        TBSdkLog.i(TAG, "fetchAlipayAuthorizeQRCode requesting");
        business.startRequest();
    }

    /**
     * Checks the scan status of the QR code for token and parses "data" into LoginTokenInfo. The
     * error handling matches fetchAlipayAuthorizeQRCode.
     */
    public static void checkAlipayQRCodeStatus(String token, final CommonCallBack<LoginTokenInfo> commonCallBack) {
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        MtopCNAlipayQRCodeStatusData mtopData = new MtopCNAlipayQRCodeStatusData();
        mtopData.setToken(token);
        mtopData.setVERSION("1.0");
        mtopData.setNEED_ECODE(true);
        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        mtopInstance.registerMultiAccountSession("milavan", cnSid, AccountManager.getInstance().getCnAccountId() + "");
        MtopBusiness business = MtopBusiness.build(mtopInstance, mtopData, CNSDKConfig.TTID);
        business.setUserInfo("milavan");
        business.setConnectionTimeoutMilliSecond(CONNECTION_TIME_OUT);
        MtopRequestUtils.setupRequest(business);
        business.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TBSdkLog.i(TAG, "checkAlipayQRCodeStatus request successfully.");
                org.json.JSONObject dataObject = mtopResponse.getDataJsonObject();
                if (dataObject == null) {
                    postFailure(commonCallBack, String.valueOf(mtopResponse.getResponseCode()), mtopResponse.getRetMsg());
                    return;
                }
                String dataJson = dataObject.optString("data");
                if (TextUtils.isEmpty(dataJson)) {
                    TBSdkLog.e(TAG, "checkAlipayQRCodeStatus successfully, but dataJson is null.");
                    postFailure(commonCallBack, String.valueOf(186005), "mtop返回的dataJson为空");
                    return;
                }
                postSuccess(commonCallBack, JSONObject.parseObject(dataJson, LoginTokenInfo.class));
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TBSdkLog.e(TAG, "mtop checkAlipayQRCodeStatus called failed.");
                org.json.JSONObject jsonData = mtopResponse.getDataJsonObject();
                if (jsonData == null) {
                    postFailure(commonCallBack, String.valueOf(mtopResponse.getResponseCode()), mtopResponse.getRetMsg());
                    return;
                }
                String errorCode = jsonData.optString("errorCode");
                String errorMsg = jsonData.optString("errorMessage");
                if (TextUtils.isEmpty(errorCode) || TextUtils.isEmpty(errorMsg)) {
                    postFailure(commonCallBack, String.valueOf(mtopResponse.getResponseCode()), mtopResponse.getRetMsg());
                } else {
                    postFailure(commonCallBack, errorCode, errorMsg);
                }
            }
        });
        TBSdkLog.i(TAG, "checkAlipayQRCodeStatus requesting");
        // This method uses asyncRequest(), while the others use startRequest(). In both cases
        // results come back through the listener registered above.
        business.asyncRequest();
    }

    /**
     * CNCommonCallBack takes an int error code, while CommonCallBack below takes a String. Callers
     * that need a String pass numeric codes through String.valueOf, as in String.valueOf(186005).
     */
    private static void postSuccess(final CNCommonCallBack commonCallBack, final Object result) {
        if (commonCallBack != null && CNSDKConfig.getMainHandler() != null) {
            CNSDKConfig.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    commonCallBack.onSuccess(result);
                }
            });
        }
    }

    private static void postFailure(final CNCommonCallBack commonCallBack, final int errorCode, final String errorMessage) {
        if (commonCallBack != null && CNSDKConfig.getMainHandler() != null) {
            CNSDKConfig.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    commonCallBack.onFailure(errorCode, errorMessage);
                }
            });
        }
    }

    private static void postSuccess(final CommonCallBack callBack, final Object result) {
        if (callBack != null && CNSDKConfig.getMainHandler() != null) {
            CNSDKConfig.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(result);
                }
            });
        }
    }

    private static void postFailure(final CommonCallBack callBack, final String errorCode, final String errorMessage) {
        if (callBack != null && CNSDKConfig.getMainHandler() != null) {
            CNSDKConfig.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(errorCode, errorMessage);
                }
            });
        }
    }
}
