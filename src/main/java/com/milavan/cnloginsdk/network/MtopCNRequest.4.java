package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.config.ApiWhitelist;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.DomainConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.requestData.MtopCNAvatarUrlData;
import com.milavan.cnloginsdk.network.requestData.MtopCNFullInfoData;
import com.milavan.cnloginsdk.network.requestData.MtopCNVerifyResultData;
import com.milavan.cnloginsdk.network.responseData.CnAccountBaseInfo;
import com.milavan.cnloginsdk.network.responseData.CnAccountDetail;
import com.milavan.cnloginsdk.network.responseData.CompanyInfo;
import com.milavan.cnloginsdk.network.responseData.AccountOptionInfo;
import com.milavan.cnloginsdk.network.responseData.UserAvatarInfo;
import com.milavan.cnloginsdk.utils.MtopRequestUtils;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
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
 * Client for the milavan account endpoints. Each public method checks its arguments, sends one
 * asynchronous request and reports back through the callback exactly once, on success or failure.
 * Every method accepts a null callback and then only logs.
 */
public class MtopCNRequest {
    private static final String TAG = "CnLoginSDK.MtopCNRequest";
    /**
     * Connection timeout in milliseconds (6000 ms, or 6 s), applied to every request this class
     * builds.
     */
    private static final int TIMEOUT = 6000;

    /**
     * 请求cainiao getFullInfo接口
     */
    public static void getFullInfo(Context context, String sessionId, final String appKey,
                                   final CNCommonCallBack<CnAccountDetail> commonCallBack) {
        // Argument failures are reported synchronously with code 186000 for a null context and
        // 186002 for a null appKey. No request is sent in either case.
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            }
            TBSdkLog.e(TAG, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }

        if (appKey == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186002, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            }
            TBSdkLog.e(TAG, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            return;
        }

        // Non-Chinese language: plain Mtop request; otherwise a MtopBusiness request bound to the milavan session
        if (CNSDKConfig.isNonChineseLanguage()) {
            MtopCNFullInfoData mtopCNFullInfoData = new MtopCNFullInfoData();
            mtopCNFullInfoData.setSessionId(sessionId);
            mtopCNFullInfoData.setAppKey(appKey);
            MtopBuilder mtopBuilder = MtopInstanceFactory.instance(context).build(mtopCNFullInfoData, null);
            mtopBuilder.setConnectionTimeoutMilliSecond(TIMEOUT);
            // Inside this branch the language check always holds, so only the whitelist decides
            // whether the custom domains are used. Without a match the builder keeps the default
            // domain from the instance.
            if (CNSDKConfig.isNonChineseLanguage() && ApiWhitelist.contains(CNSDKConfig.getLanguage(),
                    mtopCNFullInfoData.API_NAME)) {
                String[] domainArr = DomainConfig.getDomains(CNSDKConfig.getLanguage());
                // The three entries are passed positionally to setCustomDomain. A null array or
                // any other length is ignored and the default domain stays.
                if (domainArr != null && domainArr.length == 3) {
                    mtopBuilder.setCustomDomain(domainArr[0], domainArr[1], domainArr[2]);
                }
            }
            MtopRequestUtils.configure(mtopBuilder);
            // The finish event can carry no response, which is reported as 186003. isApiSuccess
            // then chooses between the data path and the error path.
            mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
                @Override
                public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                    TBSdkLog.i(TAG, "internalFullInfo callback.");
                    if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                        MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                        TBSdkLog.d(TAG, mtopResponse.toString());
                        if (mtopResponse.isApiSuccess()) {
                            TBSdkLog.i(TAG, "internalFullInfo callback successfully.");
                            org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                            // Failure codes on the data path: 186004 when there is no data object,
                            // and 186005 when the "data" field is empty.
                            if (responseJson == null) {
                                TBSdkLog.e(TAG, "internalFullInfo callback successfully,but responseJson is null.");
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(186004,
                                            "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                                }
                                return;
                            }
                            // optString returns an empty string for a missing key, so the isEmpty
                            // check covers both a missing and an empty "data" field.
                            String dataJson = responseJson.optString("data");
                            if (TextUtils.isEmpty(dataJson)) {
                                TBSdkLog.e(TAG, "internalFullInfo callback successfully,but dataJson is null.");
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(186005,
                                            "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                                }
                                return;
                            }
                            org.json.JSONObject jsonObject;
                            try {
                                jsonObject = new org.json.JSONObject(dataJson);
                            } catch (JSONException e) {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(186014,
                                            "mtop\u8fd4\u56de\u7684dataJson\u8f6cJSONObject\u5f02\u5e38");
                                }
                                return;
                            }
                            // Missing keys come back as empty strings here, so the user info and
                            // the company list are parsed from whatever the server sent. Either
                            // can end up null in the result.
                            String userInfoJson = jsonObject.optString("cnAccountWLUserInfo");
                            String employeeJson = jsonObject.optString("cnAccountWLEmployeeInfos");
                            CnAccountBaseInfo userInfo = JSONObject.parseObject(userInfoJson, CnAccountBaseInfo.class);
                            List<CompanyInfo> companyInfos = JSONObject.parseArray(employeeJson, CompanyInfo.class);
                            CnAccountDetail cnAccountDetail = new CnAccountDetail();
                            cnAccountDetail.setUserInfo(userInfo);
                            cnAccountDetail.setCompanies(companyInfos);
                            if (commonCallBack != null) {
                                commonCallBack.onSuccess(cnAccountDetail);
                            }
                        } else {
                            TBSdkLog.e(TAG, "mtop internalFullInfo called failed.");
                            TBSdkLog.e(TAG, "mtop internalFullInfo called failed.");
                            org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                            // Without a data object the only error source is the Mtop response
                            // code and retMsg.
                            if (responseJson == null) {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(mtopResponse.getResponseCode(),
                                            mtopResponse.getRetMsg());
                                }
                                return;
                            }
                            int code = responseJson.optInt("errorCode");
                            String message = responseJson.optString("errorMessage");
                            // The server's own errorCode and errorMessage are used only when
                            // errorCode is present and non-zero. optInt gives 0 for a missing or
                            // non-numeric value, and in that case the Mtop response code and
                            // retMsg are reported instead.
                            if (message == null || code == 0) {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(mtopResponse.getResponseCode(),
                                            mtopResponse.getRetMsg());
                                }
                            } else {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(code, message);
                                }
                            }
                        }
                    } else {
                        TBSdkLog.e(TAG, "internalFullInfo callback, but event is null.");
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(186003,
                                    "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                        }
                    }
                }
            });
            TBSdkLog.i(TAG, "internalFullInfo requesting");
            // The request is sent only after the listener is attached, so the result cannot be
            // missed.
            mtopBuilder.asyncRequest();
        } else {
            MtopCNFullInfoData mtopCNFullInfoData = new MtopCNFullInfoData();
            mtopCNFullInfoData.setSessionId(sessionId);
            mtopCNFullInfoData.setAppKey(appKey);
            // Only the session-bound path sets ecode and version 1.1. The plain Mtop path above
            // sends the data object with its own defaults.
            mtopCNFullInfoData.setNEED_ECODE(true);
            mtopCNFullInfoData.setVERSION("1.1");

            Mtop mtop = MtopInstanceFactory.instance(context);
            // The session is registered under the "milavan" key before the request is built, and
            // setUserInfo below names the same key. The two strings must match or the request is
            // not bound to this session. The account id is turned into a string by concatenation.
            mtop.registerMultiAccountSession("milavan", sessionId, AccountManager.getInstance().getCnAccountId() + "");
            MtopBusiness mtopBusiness = MtopBusiness.build(mtop, mtopCNFullInfoData, CNSDKConfig.TTID);
            mtopBusiness.setUserInfo("milavan");
            mtopBusiness.setConnectionTimeoutMilliSecond(TIMEOUT);
            MtopRequestUtils.configure(mtopBusiness);
            if (CNSDKConfig.isNonChineseLanguage() && ApiWhitelist.contains(CNSDKConfig.getLanguage(),
                    mtopCNFullInfoData.API_NAME)) {
                String[] domainArr = DomainConfig.getDomains(CNSDKConfig.getLanguage());
                if (domainArr != null && domainArr.length == 3) {
                    // Same rule as the plain path: the custom domains apply only for a non-Chinese
                    // language whose whitelist holds this API, and only with exactly three
                    // entries.
                    mtopBusiness.setCustomDomain(domainArr[0], domainArr[1], domainArr[2]);
                }
            }
            mtopBusiness.registerListener(new IRemoteListener() {
                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    // The session path can deliver a null response to both onSuccess and onError.
                    // Both report it as 186003.
                    if (mtopResponse == null) {
                        TBSdkLog.e(TAG, "getFullInfo callback, but mtopResponse is null.");
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(186003,
                                    "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                        }
                        return;
                    }
                    TBSdkLog.i(TAG, "getFullInfo callback successfully.");
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                    if (responseJson == null) {
                        TBSdkLog.e(TAG, "getFullInfo callback successfully,but responseJson is null.");
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(186004,
                                    "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                        }
                        return;
                    }
                    String dataJson = responseJson.optString("data");
                    if (TextUtils.isEmpty(dataJson)) {
                        TBSdkLog.e(TAG, "getFullInfo callback successfully,but dataJson is null.");
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(186005,
                                    "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                        }
                        return;
                    }
                    String userInfoJson = null;
                    String employeeJson = null;
                    org.json.JSONObject jsonObject;
                    // Unlike the plain path, a data string that is not valid JSON is not reported
                    // as a failure. The two field strings stay null, they are still handed to the
                    // parser, and onSuccess is still called.
                    try {
                        jsonObject = new org.json.JSONObject(dataJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonObject = null;
                    }
                    if (jsonObject != null) {
                        userInfoJson = jsonObject.optString("cnAccountWLUserInfo");
                        employeeJson = jsonObject.optString("cnAccountWLEmployeeInfos");
                    }
                    CnAccountBaseInfo userInfo = JSONObject.parseObject(userInfoJson, CnAccountBaseInfo.class);
                    List<CompanyInfo> companyInfos = JSONObject.parseArray(employeeJson, CompanyInfo.class);
                    CnAccountDetail cnAccountDetail = new CnAccountDetail();
                    cnAccountDetail.setUserInfo(userInfo);
                    cnAccountDetail.setCompanies(companyInfos);
                    if (commonCallBack != null) {
                        commonCallBack.onSuccess(cnAccountDetail);
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    TBSdkLog.e(TAG, "mtop getFullInfo called failed.");
                    if (mtopResponse == null) {
                        TBSdkLog.e(TAG, "getFullInfo callback, but mtopResponse is null.");
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(186003,
                                    "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                        }
                        return;
                    }
                    TBSdkLog.i(TAG, mtopResponse.toString());
                    org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                    if (responseJson == null) {
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(mtopResponse.getResponseCode(),
                                    mtopResponse.getRetMsg());
                        }
                        return;
                    }
                    int code = responseJson.optInt("errorCode");
                    String message = responseJson.optString("errorMessage");
                    // Same fallback as in the plain path: a missing or zero errorCode reports the
                    // Mtop response code and retMsg.
                    if (message == null || code == 0) {
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(mtopResponse.getResponseCode(),
                                    mtopResponse.getRetMsg());
                        }
                    } else {
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(code, message);
                        }
                    }
                }
            });

            TBSdkLog.i(TAG, "getFullInfo requesting");
            // startRequest is called last, after the listener and the domain settings are in
            // place.
            mtopBusiness.startRequest();
        }
    }

    /**
     * 请求cainiao getAvatarUrl接口，通过sessionId获取用户的头像信息
     */
    public static void getAvatarUrl(Context context, String sessionId, String appKey, final CNCommonCallBack<UserAvatarInfo> commonCallBack) {
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            }
            TBSdkLog.e(TAG, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }

        if (appKey == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186002, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            }
            TBSdkLog.e(TAG, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            return;
        }

        MtopCNAvatarUrlData mtopCNAvatarUrlData = new MtopCNAvatarUrlData();
        mtopCNAvatarUrlData.setSessionId(sessionId);
        mtopCNAvatarUrlData.setAppKey(appKey);
        mtopCNAvatarUrlData.setNEED_ECODE(true);
        mtopCNAvatarUrlData.setVERSION("1.1");

        // Registers the session under the "milavan" key, which must match the setUserInfo key
        // below.
        Mtop mtop = MtopInstanceFactory.instance(context);
        mtop.registerMultiAccountSession("milavan", sessionId, AccountManager.getInstance().getCnAccountId() + "");
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, mtopCNAvatarUrlData, CNSDKConfig.TTID);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.configure(mtopBusiness);
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TBSdkLog.i(TAG, "getAvatarUrl callback.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "getAvatarUrl callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003,
                                "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    }
                    return;
                }
                TBSdkLog.i(TAG, "getAvatarUrl callback successfully.");
                TBSdkLog.d(TAG, mtopResponse.toString());
                org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    TBSdkLog.e(TAG, "getAvatarUrl callback successfully,but responseJson is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186004,
                                "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                    }
                    return;
                }
                String dataJson = responseJson.optString("data");
                if (TextUtils.isEmpty(dataJson)) {
                    TBSdkLog.e(TAG, "getAvatarUrl callback successfully,but dataJson is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186005,
                                "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                    }
                    return;
                }
                // A data string that parses to null is reported as 186013 instead of a null
                // success.
                UserAvatarInfo avatarInfo = JSONObject.parseObject(dataJson, UserAvatarInfo.class);
                if (avatarInfo == null) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186013, "response content is null");
                    }
                } else {
                    if (commonCallBack != null) {
                        commonCallBack.onSuccess(avatarInfo);
                    }
                }

            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TBSdkLog.e(TAG, "mtop getAvatarUrl called failed.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "getAvatarUrl callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003,
                                "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    }
                    return;
                }
                org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(mtopResponse.getResponseCode(),
                                mtopResponse.getRetMsg());
                    }
                    return;
                }
                int code = responseJson.optInt("errorCode");
                String message = responseJson.optString("errorMessage");
                // A missing or zero errorCode falls back to the Mtop response code and retMsg.
                if (message == null || code == 0) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(mtopResponse.getResponseCode(),
                                mtopResponse.getRetMsg());
                    }
                } else {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(code, message);
                    }
                }
            }

        });

        TBSdkLog.i(TAG, "getAvatarUrl requesting");
        mtopBusiness.startRequest();
    }

    /**
     * Fetches the account's verification options. It uses the same session binding, argument
     * checks and failure codes as getAvatarUrl.
     */
    public static void getVerifyResult(Context context, String sessionId, String appKey, final CNCommonCallBack<AccountOptionInfo> commonCallBack) {
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            }
            TBSdkLog.e(TAG, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }

        if (appKey == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186002, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            }
            TBSdkLog.e(TAG, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            return;
        }

        MtopCNVerifyResultData mtopCNVerifyResultData = new MtopCNVerifyResultData();
        mtopCNVerifyResultData.setSessionId(sessionId);
        mtopCNVerifyResultData.setAppKey(appKey);
        mtopCNVerifyResultData.setNEED_ECODE(true);
        mtopCNVerifyResultData.setVERSION("1.1");

        // Registers the session under the "milavan" key, which must match the setUserInfo key
        // below.
        Mtop mtop = MtopInstanceFactory.instance(context);
        mtop.registerMultiAccountSession("milavan", sessionId, AccountManager.getInstance().getCnAccountId() + "");
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, mtopCNVerifyResultData, CNSDKConfig.TTID);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.configure(mtopBusiness);
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TBSdkLog.i(TAG, "getVerifyResult callback.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "getVerifyResult callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003,
                                "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    }
                    return;
                }
                TBSdkLog.i(TAG, "getVerifyResult callback successfully.");
                org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    TBSdkLog.e(TAG, "getVerifyResult callback successfully,but responseJson is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186004,
                                "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                    }
                    return;
                }
                String dataJson = responseJson.optString("data");
                if (TextUtils.isEmpty(dataJson)) {
                    TBSdkLog.e(TAG, "getVerifyResult callback successfully,but dataJson is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186005,
                                "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                    }
                    return;
                }
                // A data string that parses to null is reported as 186013, so onSuccess never gets
                // a null AccountOptionInfo.
                AccountOptionInfo accountOptionInfo = JSONObject.parseObject(dataJson, AccountOptionInfo.class);
                if (accountOptionInfo == null) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186013, "response content is null");
                    }
                } else {
                    if (commonCallBack != null) {
                        commonCallBack.onSuccess(accountOptionInfo);
                    }
                }

            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TBSdkLog.e(TAG, "mtop getVerifyResult called failed.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "getVerifyResult callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003,
                                "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    }
                    return;
                }
                org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(mtopResponse.getResponseCode(),
                                mtopResponse.getRetMsg());
                    }
                    return;
                }
                int code = responseJson.optInt("errorCode");
                String message = responseJson.optString("errorMessage");
                // A missing or zero errorCode falls back to the Mtop response code and retMsg.
                if (message == null || code == 0) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(mtopResponse.getResponseCode(),
                                mtopResponse.getRetMsg());
                    }
                } else {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(code, message);
                    }
                }
            }
        });

        TBSdkLog.i(TAG, "getVerifyResult requesting");
        mtopBusiness.startRequest();
    }
}
