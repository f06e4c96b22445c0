package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.config.ApiWhitelist;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.DomainConfig;
import com.milavan.cnloginsdk.customer.x.domain.AvatarParam;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.requestData.MtopCNGetStsTokenData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSwitchCompanyData;
import com.milavan.cnloginsdk.network.requestData.MtopCNUpdateAvatarData;
import com.milavan.cnloginsdk.network.requestData.MtopCNVerifyTokenData;
import com.milavan.cnloginsdk.network.responseData.CompanyInfo;
import com.milavan.cnloginsdk.network.responseData.OssStsInfo;
import com.milavan.cnloginsdk.network.responseData.VerifyLinkInfo;
import com.milavan.cnloginsdk.utils.MtopRequestUtils;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

import unnamed.MtopInstanceFactory;

public class MtopCNRequest {

    private static final String TAG = "CnLoginSDK.MtopCNRequest";

    /**
     * Requests company info for the given session and employee. Each required argument is checked
     * in a fixed order, and the first null one ends the call with its own error code; no request
     * is sent. The callback may be null, in which case outcomes are only logged. Results arrive
     * asynchronously on the listener.
     */
    public static void getCompanyInfo(Context context, String sessionId, Long empid, String appKey, final CNCommonCallBack<CompanyInfo> commonCallBack) {
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            }
            TBSdkLog.e(TAG, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }
        if (sessionId == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186007, "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            }
            TBSdkLog.e(TAG, "\u8bf7\u6c42\u53c2\u6570sessionId\u4e3a\u7a7a");
            return;
        }
        if (empid == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186008, "\u8bf7\u6c42\u53c2\u6570employeeId\u4e3a\u7a7a");
            }
            TBSdkLog.e(TAG, "\u8bf7\u6c42\u53c2\u6570employeeId\u4e3a\u7a7a");
            return;
        }
        if (appKey == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186002, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            }
            TBSdkLog.e(TAG, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            return;
        }
        MtopCNSwitchCompanyData mtopCNSwitchCompanyData = new MtopCNSwitchCompanyData();
        mtopCNSwitchCompanyData.setSessionId(sessionId);
        mtopCNSwitchCompanyData.setEmployeeId(empid);
        mtopCNSwitchCompanyData.setAppKey(appKey);

        // The second build argument is null, so no TTID is set here, unlike the MtopBusiness
        // requests below, which pass CNSDKConfig.TTID.
        MtopBuilder mtopBuild = MtopInstanceFactory.instance(context).build(mtopCNSwitchCompanyData, null);
        // Connection timeout of 6000 ms, that is 6 seconds. The other three requests use the same
        // value.
        mtopBuild.setConnectionTimeoutMilliSecond(6000);
        // Use the language-specific gateway when one is configured for this API
        if (CNSDKConfig.isNonChineseLanguage() && ApiWhitelist.containsApi(CNSDKConfig.getLanguage(), mtopCNSwitchCompanyData.API_NAME)) {
            final String[] domainArray = DomainConfig.getDomains(CNSDKConfig.getLanguage());
            // The custom domain is applied only when exactly three entries come back, passed in
            // array order. A null array or any other length leaves the default gateway in place.
            if (domainArray != null && domainArray.length == 3) {
                mtopBuild.setCustomDomain(domainArray[0], domainArray[1], domainArray[2]);
            }
        }
        MtopRequestUtils.prepareRequest(mtopBuild);
        // The listener is attached before asyncRequest, so the finish event cannot fire before
        // anyone is listening.
        mtopBuild.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object object) {
                TBSdkLog.i(TAG, "getCompanyInfo callback.");
                // A missing event or response is reported as 186003, so the caller always gets
                // exactly one callback per request.
                if (event != null && event.getMtopResponse() != null) {
                    MtopResponse response = event.getMtopResponse();
                    TBSdkLog.d(TAG, response.toString());

                    // Only this method checks isApiSuccess itself. The other requests rely on the
                    // listener calling onSuccess or onError.
                    if (response.isApiSuccess()) {
                        TBSdkLog.i(TAG, "getCompanyInfo callback successfully.");
                        org.json.JSONObject json = response.getDataJsonObject();
                        // When a success carries no data object, the caller gets failure 186004
                        // rather than success with null.
                        if (json == null) {
                            TBSdkLog.e(TAG, "getCompanyInfo callback successfully,but responseJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186004, "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                            }
                        } else {
                            String dataJson = json.optString("data");
                            // optString returns an empty string when "data" is absent, so this
                            // single check covers both a missing and an empty payload.
                            if (TextUtils.isEmpty(dataJson)) {
                                TBSdkLog.e(TAG, "getCompanyInfo callback successfully,but dataJson is null.");
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(186005, "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                                }
                            } else {
                                // A payload that parses to null is reported as 186013, so
                                // onSuccess never receives null.
                                CompanyInfo companyInfo = JSONObject.parseObject(dataJson, CompanyInfo.class);
                                if (companyInfo == null) {
                                    if (commonCallBack != null) {
                                        commonCallBack.onFailure(186013, "response content is null");
                                    }
                                } else {
                                    if (commonCallBack != null) {
                                        commonCallBack.onSuccess(companyInfo);
                                    }
                                }
                            }
                        }
                    } else {
                        TBSdkLog.e(TAG, "mtop getCompanyInfo called failed.");
                        TBSdkLog.e(TAG, "mtop refresh called failed.");
                        org.json.JSONObject jsonObject = response.getDataJsonObject();
                        if (jsonObject == null) {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(response.getResponseCode(), response.getRetMsg());
                            }
                        } else {
                            int errorCode = jsonObject.optInt("errorCode");
                            String errorMsg = jsonObject.optString("errorMessage");
                            // org.json's optInt and optString never throw. A missing "errorCode"
                            // reads as 0, and a missing "errorMessage" reads as an empty string
                            // rather than null. So in practice the gateway's own code and message
                            // are used whenever the body has no non-zero errorCode.
                            if (errorMsg == null || errorCode == 0) {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(response.getResponseCode(), response.getRetMsg());
                                }
                            } else {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(errorCode, errorMsg);
                                }
                            }
                        }
                    }
                } else {
                    TBSdkLog.e(TAG, "getCompanyInfo callback, but event is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    }
                }
            }
        });
        TBSdkLog.i(TAG, "getCompanyInfo requesting");
        mtopBuild.asyncRequest();
    }

    /**
     * Fetches a verify-link token. Only context and appKey are checked; sessionId is forwarded as
     * given, including null. Outcomes are delivered through onSuccess or onError of the registered
     * listener.
     */
    public static void getVerifyToken(Context context, String sessionId, String appKey, final CNCommonCallBack<VerifyLinkInfo> commonCallBack) {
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
        MtopCNVerifyTokenData mtopCNVerifyTokenData = new MtopCNVerifyTokenData();
        mtopCNVerifyTokenData.setSessionId(sessionId);
        mtopCNVerifyTokenData.setAppKey(appKey);

        // Both flags are set on the request data before the business object is built from it, so
        // they travel with the request.
        mtopCNVerifyTokenData.setNEED_ECODE(true);
        mtopCNVerifyTokenData.setVERSION("1.1");

        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        // The session is registered under the name "milavan" before the business object is built.
        // setUserInfo below must use the same name, or the request will not pick up this sessionId
        // and account. The account id is turned into a string by concatenating it with "".
        mtopInstance.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getCnAccountId());

        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopCNVerifyTokenData, CNSDKConfig.TTID);
        // Must match the name passed to registerMultiAccountSession above, so this call runs with
        // the registered session.
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.prepareRequest(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TBSdkLog.i(TAG, "getVerifyToken callback.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "getVerifyToken callback, but response is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    }
                } else {
                    TBSdkLog.i(TAG, "getVerifyToken callback successfully.");
                    org.json.JSONObject json = mtopResponse.getDataJsonObject();
                    if (json == null) {
                        TBSdkLog.e(TAG, "getVerifyToken callback successfully,but responseJson is null.");
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(186004, "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                        }
                    } else {
                        String dataJson = json.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TBSdkLog.e(TAG, "getVerifyToken callback successfully,but dataJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186005, "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                            }
                        } else {
                            // A null parse result is turned into failure 186013, so onSuccess
                            // always gets a non-null VerifyLinkInfo.
                            VerifyLinkInfo verifyLinkInfo = JSONObject.parseObject(dataJson, VerifyLinkInfo.class);
                            if (verifyLinkInfo == null) {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(186013, "response content is null");
                                }
                            } else {
                                if (commonCallBack != null) {
                                    commonCallBack.onSuccess(verifyLinkInfo);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TBSdkLog.e(TAG, "mtop getVerifyToken called failed.");
                TBSdkLog.i(TAG, "getVerifyToken callback.");
                // onError can arrive without a response, for example when the call fails before
                // any reply. That case gets the same code, 186003, as an empty success.
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "getVerifyToken callback, but response is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    }
                } else {
                    org.json.JSONObject jsonObject = mtopResponse.getDataJsonObject();
                    if (jsonObject == null) {
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        }
                    } else {
                        int errorCode = jsonObject.optInt("errorCode");
                        String errorMsg = jsonObject.optString("errorMessage");
                        // Same fallback rule as in getCompanyInfo. A body error is reported only
                        // when "errorCode" is non-zero; otherwise the gateway response code and
                        // retMsg are passed on.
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
                }
            }
        });
        TBSdkLog.i(TAG, "getVerifyToken requesting");
        // startRequest comes last, after the listener is registered, so neither outcome can be
        // missed.
        mtopBusiness.startRequest();
    }

    /**
     * Fetches an STS token for uploading the named file. context, appKey and fileName are checked
     * in that order, and the first null one ends the call without a request. sessionId is not
     * checked.
     */
    public static void getStsToken(Context context, String sessionId, String appKey, String fileName, final CNCommonCallBack<OssStsInfo> commonCallBack) {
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
        if (fileName == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186009, "\u8bf7\u6c42\u53c2\u6570fileName\u4e3a\u7a7a");
            }
            TBSdkLog.e(TAG, "\u8bf7\u6c42\u53c2\u6570fileName\u4e3a\u7a7a");
            return;
        }
        MtopCNGetStsTokenData mtopCNGetStsTokenData = new MtopCNGetStsTokenData();
        mtopCNGetStsTokenData.setSessionId(sessionId);
        mtopCNGetStsTokenData.setAppKey(appKey);
        mtopCNGetStsTokenData.setFileName(fileName);

        mtopCNGetStsTokenData.setNEED_ECODE(true);
        mtopCNGetStsTokenData.setVERSION("1.1");

        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        // Registers the session under "milavan". The setUserInfo call below has to use the same
        // name.
        mtopInstance.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getCnAccountId());

        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopCNGetStsTokenData, CNSDKConfig.TTID);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.prepareRequest(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TBSdkLog.i(TAG, "getStsToken callback.");
                // As in getVerifyToken, each missing layer of the reply has its own failure code:
                // 186003, 186004, 186005 and 186013.
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "getStsToken callback, but response is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    }
                } else {
                    TBSdkLog.i(TAG, "getStsToken callback successfully.");
                    org.json.JSONObject json = mtopResponse.getDataJsonObject();
                    if (json == null) {
                        TBSdkLog.e(TAG, "getStsToken callback successfully,but responseJson is null.");
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(186004, "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                        }
                    } else {
                        String dataJson = json.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TBSdkLog.e(TAG, "getStsToken callback successfully,but dataJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186005, "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                            }
                        } else {
                            // A null parse result is turned into failure 186013, so onSuccess
                            // always gets a non-null OssStsInfo.
                            OssStsInfo ossStsInfo = JSONObject.parseObject(dataJson, OssStsInfo.class);
                            if (ossStsInfo == null) {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(186013, "response content is null");
                                }
                            } else {
                                if (commonCallBack != null) {
                                    commonCallBack.onSuccess(ossStsInfo);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TBSdkLog.e(TAG, "mtop getStsToken called failed.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "getStsToken callback, but response is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    }
                } else {
                    org.json.JSONObject jsonObject = mtopResponse.getDataJsonObject();
                    if (jsonObject == null) {
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        }
                    } else {
                        int errorCode = jsonObject.optInt("errorCode");
                        String errorMsg = jsonObject.optString("errorMessage");
                        // Same fallback rule as the other requests. The gateway response code and
                        // retMsg are used unless the body carries a non-zero "errorCode".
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
                }
            }
        });
        TBSdkLog.i(TAG, "getStsToken requesting");
        mtopBusiness.startRequest();
    }

    /**
     * Updates the avatar. The activity from avatarParam serves as the context for the gateway
     * instance. The three parameters are checked in turn and map to codes 186000, 186002 and
     * 186009. The token is not checked before it is registered as the session.
     */
    public static void updateAvatar(AvatarParam avatarParam, String token, String fileUrl, String ossUri, final CNCommonCallBack<Boolean> commonCallBack) {
        if (avatarParam.getActivity() == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            }
            TBSdkLog.e(TAG, "\u8bf7\u6c42\u53c2\u6570context\u4e3a\u7a7a");
            return;
        }
        if (fileUrl == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186002, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            }
            TBSdkLog.e(TAG, "\u8bf7\u6c42\u53c2\u6570appkey\u4e3a\u7a7a");
            return;
        }
        if (ossUri == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186009, "\u8bf7\u6c42\u53c2\u6570fileName\u4e3a\u7a7a");
            }
            TBSdkLog.e(TAG, "\u8bf7\u6c42\u53c2\u6570fileName\u4e3a\u7a7a");
            return;
        }
        // The token, file URL and OSS URI are placed in the sessionId, appKey and fileName fields
        // of the request data, in that order.
        MtopCNUpdateAvatarData mtopCNUpdateAvatarData = new MtopCNUpdateAvatarData();
        mtopCNUpdateAvatarData.setSessionId(token);
        mtopCNUpdateAvatarData.setAppKey(fileUrl);
        mtopCNUpdateAvatarData.setFileName(ossUri);

        mtopCNUpdateAvatarData.setNEED_ECODE(true);
        mtopCNUpdateAvatarData.setVERSION("1.1");

        Mtop mtopInstance = MtopInstanceFactory.instance(avatarParam.getActivity());
        // The token is registered as the session under "milavan". setUserInfo below has to use the
        // same name.
        mtopInstance.registerMultiAccountSession("milavan", token, "" + AccountManager.getInstance().getCnAccountId());

        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopCNUpdateAvatarData, CNSDKConfig.TTID);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.prepareRequest(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                TBSdkLog.i(TAG, "updateAvatar callback.");
                // The null-response path reports 186003, like the other requests, even though the
                // log line mentions the event.
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "updateAvatar callback, but event is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    }
                } else {
                    TBSdkLog.i(TAG, "updateAvatar callback successfully.");
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    org.json.JSONObject json = mtopResponse.getDataJsonObject();
                    if (json == null) {
                        TBSdkLog.e(TAG, "updateAvatar callback successfully,but responseJson is null.");
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(186004, "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                        }
                    } else {
                        // optBoolean returns false when "data" is missing or not a boolean. So a
                        // response without that field still reaches onSuccess, with false rather
                        // than a failure.
                        boolean data = json.optBoolean("data");
                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(data);
                        }
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TBSdkLog.e(TAG, "mtop updateAvatar called failed.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "updateAvatar callback, but event is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop\u8fd4\u56de\u7684reponse\u4e3a\u7a7a");
                    }
                } else {
                    org.json.JSONObject jsonObject = mtopResponse.getDataJsonObject();
                    if (jsonObject == null) {
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        }
                    } else {
                        int errorCode = jsonObject.optInt("errorCode");
                        String errorMsg = jsonObject.optString("errorMessage");
                        // Same fallback rule as the other requests. The body error is reported
                        // only with a non-zero "errorCode"; otherwise the gateway response code
                        // and retMsg are used.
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
                }
            }
        });
        TBSdkLog.i(TAG, "updateAvatar requesting");
        mtopBusiness.startRequest();
    }

}
