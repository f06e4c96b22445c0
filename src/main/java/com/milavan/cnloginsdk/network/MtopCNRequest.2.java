package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.config.ApiWhitelist;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.DomainConfig;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.requestData.MtopCNCompanyListData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSwitchCompanyData;
import com.milavan.cnloginsdk.network.requestData.MtopCNUserInfoData;
import com.milavan.cnloginsdk.network.responseData.CompanyInfo;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.cnloginsdk.network.responseData.CnAccountBaseInfo;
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

import org.json.JSONArray;

import unnamed.MtopInstanceFactory;

/**
 * Mtop requests that switch the current company, fetch the user's account info and list the companies.
 */
public class MtopCNRequest {

    private static final String TAG = "CnLoginSDK.MtopCNRequest";

    /**
     * 切换当前公司
     */
    public static void switchCompany(final Context context, String sessionId, final Long employeeId, final String appKey, final CNCommonCallBack<SwitchCompanyResult>
            commonCallBack) {
        // Argument checks run in a fixed order (context, then employeeId, then appKey). Only the
        // first failure is reported, and the callback may be null. sessionId is not checked here.
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000, "请求参数context为空");
            }
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }
        if (employeeId == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186008, "请求参数employeeId为空");
            }
            TBSdkLog.e(TAG, "请求参数employeeId为空");
            return;
        }
        if (appKey == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186002, "请求参数appkey为空");
            }
            TBSdkLog.e(TAG, "请求参数appkey为空");
            return;
        }

        // Two request paths. Non-Chinese languages use a plain MtopBuilder with no multi-account
        // session, no ecode flag and no version override. Otherwise MtopBusiness is used with the
        // "milavan" account session, NEED_ECODE and API version "1.1". Both paths report results
        // and errors through the same callback codes.
        if (CNSDKConfig.isNonChineseLanguage()) {

            final MtopCNSwitchCompanyData requestData = new MtopCNSwitchCompanyData();
            requestData.setSessionId(sessionId);
            requestData.setEmployeeId(employeeId);
            requestData.setAppKey(appKey);
            MtopBuilder mtopBuilder = MtopInstanceFactory.instance(context).build(requestData, null);
            // All three requests use a 6000 ms connection timeout.
            mtopBuilder.setConnectionTimeoutMilliSecond(6000);
            // Inside this branch the language check is always true, so only the whitelist lookup
            // decides. The custom domain applies only when DomainConfig returns exactly three
            // entries; any other length keeps the default domain.
            if (CNSDKConfig.isNonChineseLanguage() && ApiWhitelist.contains(CNSDKConfig.getLanguage(), requestData.API_NAME)) {
                String[] domain = DomainConfig.getDomains(CNSDKConfig.getLanguage());
                if (domain != null && domain.length == 3) {
                    mtopBuilder.setCustomDomain(domain[0], domain[1], domain[2]);
                }
            }
            // setupRequest is called after the timeout and domain are set and before the listener
            // is added and the request is sent.
            MtopRequestUtils.setupRequest(mtopBuilder);
            mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
                @Override
                public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                    TBSdkLog.i(TAG, "switchCompany callback.");
                    if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                        MtopResponse response = mtopFinishEvent.getMtopResponse();
                        TBSdkLog.d(TAG, response.toString());
                        // With MtopFinishListener, success and failure arrive in the same
                        // callback, so isApiSuccess() has to split them here. IRemoteListener
                        // below gets separate onSuccess and onError methods instead.
                        if (response.isApiSuccess()) {
                            TBSdkLog.i(TAG, "switchCompany callback successfully.");
                            org.json.JSONObject jsonObject = response.getDataJsonObject();
                            if (jsonObject == null) {
                                TBSdkLog.e(TAG, "switchCompany callback successfully,but responseJson is null.");
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(186004,
                                            "mtop返回的reponseJson为空");
                                }
                                return;
                            }
                            // optString returns "" when "data" is missing, so the isEmpty check
                            // covers both a missing key and an empty value, and fails with 186005.
                            String jsonStr = jsonObject.optString("data");
                            if (TextUtils.isEmpty(jsonStr)) {
                                TBSdkLog.e(TAG, "switchCompany callback successfully,but dataJson is null.");
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(186005,
                                            "mtop返回的dataJson为空");
                                }
                                return;
                            }
                            SwitchCompanyResult result = JSONObject.parseObject(jsonStr,
                                    SwitchCompanyResult.class);
                            // parseObject can return null, for example when the data string is the
                            // literal "null". In that case the caller gets 186013 instead of a
                            // null success.
                            if (result == null) {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(186013,
                                            "response content is null");
                                }
                                return;
                            }
                            if (commonCallBack != null) {
                                commonCallBack.onSuccess(result);
                            }
                        } else {
                            TBSdkLog.e(TAG, "mtop switchCompany called failed.");
                            TBSdkLog.e(TAG, "mtop refresh called failed.");
                            org.json.JSONObject jsonObject = response.getDataJsonObject();
                            if (jsonObject == null) {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(response.getResponseCode(), response.getRetMsg());
                                }
                                return;
                            }
                            // Missing fields fall back to optInt's 0 and optString's "". errorMsg
                            // is therefore never null, and only a non-zero errorCode chooses the
                            // backend's error. Example: errorCode 0 with errorMessage "x" still
                            // reports the mtop responseCode and retMsg.
                            int errorCode = jsonObject.optInt("errorCode");
                            String errorMsg = jsonObject.optString("errorMessage");
                            //如果后端服务下发追加了errorMsg就用后端的
                            if (errorMsg != null && errorCode != 0) {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(errorCode, errorMsg);
                                }
                            } else {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(response.getResponseCode(), response.getRetMsg());
                                }
                            }
                        }
                        // Every non-null response ends here with exactly one callback. Only a null
                        // event or a null response falls through to 186003.
                        return;
                    }
                    TBSdkLog.e(TAG, "switchCompany callback, but event is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003,
                                "mtop返回的reponse为空");
                    }
                }
            });
            TBSdkLog.i(TAG, "switchCompany requesting");
            mtopBuilder.asyncRequest();

        } else {

            final MtopCNSwitchCompanyData requestData = new MtopCNSwitchCompanyData();
            requestData.setSessionId(sessionId);
            requestData.setEmployeeId(employeeId);
            requestData.setAppKey(appKey);
            // NEED_ECODE and VERSION "1.1" are set only on this path, not on the non-Chinese
            // MtopBuilder path above.
            requestData.setNEED_ECODE(true);
            requestData.setVERSION("1.1");
            // The session must be registered under the same "milavan" user key that setUserInfo
            // passes below. That is how the request carries this sessionId instead of the default
            // account's.
            Mtop mtopInstance = MtopInstanceFactory.instance(context);
            //注册自定义账号session
            mtopInstance.registerMultiAccountSession("milavan", sessionId,
                    AccountManager.getInstance().getCnAccountId() + "");
            MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, requestData, CNSDKConfig.TTID);
            mtopBusiness.setUserInfo("milavan");
            mtopBusiness.setConnectionTimeoutMilliSecond(6000);
            MtopRequestUtils.setupRequest(mtopBusiness);
            mtopBusiness.registerListener(new IRemoteListener() {
                @Override
                public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                    TBSdkLog.i(TAG, "switchCompany callback.");
                    if (response == null) {
                        TBSdkLog.e(TAG, "switchCompany callback, but response is null.");
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(186003,
                                    "mtop返回的reponse为空");
                        }
                        return;
                    }
                    TBSdkLog.i(TAG, "switchCompany callback successfully.");
                    org.json.JSONObject jsonObject = response.getDataJsonObject();
                    if (jsonObject == null) {
                        TBSdkLog.e(TAG, "switchCompany callback successfully,but responseJson is null.");
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(186004,
                                    "mtop返回的reponseJson为空");
                        }
                        return;
                    }
                    String jsonStr = jsonObject.optString("data");
                    if (TextUtils.isEmpty(jsonStr)) {
                        TBSdkLog.e(TAG, "switchCompany callback successfully,but dataJson is null.");
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(186005,
                                    "mtop返回的dataJson为空");
                        }
                        return;
                    }
                    SwitchCompanyResult result = JSONObject.parseObject(jsonStr,
                            SwitchCompanyResult.class);
                    if (result == null) {
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(186013,
                                    "response content is null");
                        }
                        return;
                    }
                    if (commonCallBack != null) {
                        commonCallBack.onSuccess(result);
                    }
                }

                @Override
                public void onError(int i, MtopResponse response, Object o) {
                    TBSdkLog.e(TAG, "mtop switchCompany called failed.");
                    if (response == null) {
                        TBSdkLog.e(TAG, "switchCompany callback, but response is null.");
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(186003,
                                    "mtop返回的reponse为空");
                        }
                        return;
                    }
                    org.json.JSONObject jsonObject = response.getDataJsonObject();
                    if (jsonObject == null) {
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(response.getResponseCode(), response.getRetMsg());
                        }
                        return;
                    }
                    int errorCode = jsonObject.optInt("errorCode");
                    String errorMsg = jsonObject.optString("errorMessage");
                    //如果后端服务下发追加了errorMsg就用后端的
                    if (errorMsg != null && errorCode != 0) {
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(errorCode, errorMsg);
                        }
                    } else {
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(response.getResponseCode(), response.getRetMsg());
                        }
                    }
                }
            });

            TBSdkLog.i(TAG, "switchCompany requesting");
            mtopBusiness.startRequest();
        }
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(final Context context, String sessionId, final String appKey, final CNCommonCallBack<CnAccountBaseInfo>
            commonCallBack) {
        // Only context and appKey are checked here. A null sessionId still goes on to
        // registerMultiAccountSession and the request.
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000, "请求参数context为空");
            }
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }
        if (appKey == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186002, "请求参数appkey为空");
            }
            TBSdkLog.e(TAG, "请求参数appkey为空");
            return;
        }
        final MtopCNUserInfoData requestData = new MtopCNUserInfoData();
        requestData.setSessionId(sessionId);
        requestData.setAppKey(appKey);
        requestData.setNEED_ECODE(true);
        requestData.setVERSION("1.1");
        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        //注册自定义账号session
        mtopInstance.registerMultiAccountSession("milavan", sessionId,
                AccountManager.getInstance().getCnAccountId() + "");
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, requestData, CNSDKConfig.TTID);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(6000);
        // 小语种自定义域名
        if (CNSDKConfig.isNonChineseLanguage() && ApiWhitelist.contains(CNSDKConfig.getLanguage(), requestData.API_NAME)) {
            String[] domain = DomainConfig.getDomains(CNSDKConfig.getLanguage());
            if (domain != null && domain.length == 3) {
                mtopBusiness.setCustomDomain(domain[0], domain[1], domain[2]);
            }
        }
        MtopRequestUtils.setupRequest(mtopBusiness);
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                TBSdkLog.i(TAG, "getUserInfo callback.");
                if (response == null) {
                    TBSdkLog.e(TAG, "getUserInfo callback, but response is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003,
                                "mtop返回的reponse为空");
                    }
                    return;
                }
                TBSdkLog.i(TAG, "getUserInfo callback successfully.");
                TBSdkLog.d(TAG, response.toString());
                org.json.JSONObject jsonObject = response.getDataJsonObject();
                if (jsonObject == null) {
                    TBSdkLog.e(TAG, "getUserInfo callback successfully,but responseJson is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186004,
                                "mtop返回的reponseJson为空");
                    }
                    return;
                }
                // An absent or empty "data" field is reported as 186005, the same as a blank
                // payload.
                String jsonStr = jsonObject.optString("data");
                if (TextUtils.isEmpty(jsonStr)) {
                    TBSdkLog.e(TAG, "getUserInfo callback successfully,but dataJson is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186005,
                                "mtop返回的dataJson为空");
                    }
                    return;
                }
                // A null parse result becomes 186013, so onSuccess never receives null.
                CnAccountBaseInfo cnAccountInfo = JSONObject.parseObject(jsonStr,
                        CnAccountBaseInfo.class);
                if (cnAccountInfo == null) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186013,
                                "response content is null");
                    }
                    return;
                }
                if (commonCallBack != null) {
                    commonCallBack.onSuccess(cnAccountInfo);
                }
            }

            @Override
            public void onError(int i, MtopResponse response, Object o) {
                TBSdkLog.e(TAG, "mtop getUserInfo called failed.");
                if (response == null) {
                    TBSdkLog.e(TAG, "getUserInfo callback, but response is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003,
                                "mtop返回的reponse为空");
                    }
                    return;
                }
                org.json.JSONObject jsonObject = response.getDataJsonObject();
                if (jsonObject == null) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(response.getResponseCode(), response.getRetMsg());
                    }
                    return;
                }
                // The backend errorCode and errorMessage are used only when errorCode is non-zero.
                // Otherwise the mtop responseCode and retMsg are passed on.
                int errorCode = jsonObject.optInt("errorCode");
                String errorMsg = jsonObject.optString("errorMessage");
                //如果后端服务下发追加了errorMsg就用后端的
                if (errorMsg != null && errorCode != 0) {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(errorCode, errorMsg);
                    }
                } else {
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(response.getResponseCode(), response.getRetMsg());
                    }
                }
            }
        });
        TBSdkLog.i(TAG, "getUserInfo requesting");
        mtopBusiness.startRequest();
    }

    /**
     * 获取公司列表
     */
    public static void getCompanyList(Context context, String sessionId, String appKey, final CNCommonCallBack<List<CompanyInfo>>
            commonCallBack) {
        // Unlike the other two methods, a null sessionId is rejected here with 186007. Checks run
        // in order: context, sessionId, appKey.
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000, "请求参数context为空");
            }
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }
        if (sessionId == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186007, "请求参数sessionId为空");
            }
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }
        if (appKey == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186002, "请求参数appkey为空");
            }
            TBSdkLog.e(TAG, "请求参数appkey为空");
            return;
        }
        final MtopCNCompanyListData requestData = new MtopCNCompanyListData();
        requestData.setSessionId(sessionId);
        requestData.setAppKey(appKey);
        // No account session, ecode flag or custom domain is set here, whatever the language.
        MtopBuilder mtopBuilder = MtopInstanceFactory.instance(context).build(requestData, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.setupRequest(mtopBuilder);
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                TBSdkLog.i(TAG, "getCompanyList callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse response = mtopFinishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, response.toString());
                    if (response.isApiSuccess()) {
                        TBSdkLog.i(TAG, "getCompanyList callback successfully.");
                        org.json.JSONObject jsonObject = response.getDataJsonObject();
                        if (jsonObject == null) {
                            TBSdkLog.e(TAG, "getCompanyList callback successfully,but responseJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186004,
                                        "mtop返回的reponseJson为空");
                            }
                            return;
                        }
                        // "data" has to be a JSON array. If it is missing, or is not an array
                        // (optJSONArray returns null for a non-array), the result is 186005.
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray == null) {
                            TBSdkLog.e(TAG, "getCompanyList callback successfully,but dataJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186005,
                                        "mtop返回的dataJson为空");
                            }
                            return;
                        }
                        // The array is turned back into a string and parsed again with fastjson so
                        // it maps onto CompanyInfo. An empty array gives an empty list, which is
                        // passed to onSuccess.
                        List<CompanyInfo> cnCompanyInfoList = JSONObject.parseArray(jsonArray.toString(), CompanyInfo.class);
                        if (cnCompanyInfoList == null) {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186013,
                                        "response content is null");
                            }
                            return;
                        }
                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(cnCompanyInfoList);
                        }
                    } else {
                        TBSdkLog.e(TAG, "mtop getCompanyList called failed.");
                        TBSdkLog.e(TAG, "mtop refresh called failed.");
                        org.json.JSONObject jsonObject = response.getDataJsonObject();
                        if (jsonObject == null) {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(response.getResponseCode(), response.getRetMsg());
                            }
                            return;
                        }
                        int errorCode = jsonObject.optInt("errorCode");
                        String errorMsg = jsonObject.optString("errorMessage");
                        //如果后端服务下发追加了errorMsg就用后端的
                        if (errorMsg != null && errorCode != 0) {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(errorCode, errorMsg);
                            }
                        } else {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(response.getResponseCode(), response.getRetMsg());
                            }
                        }
                    }
                    return;
                }
                // Reached only when the event or its response is null. Each request produces at
                // most one callback call.
                TBSdkLog.e(TAG, "getCompanyList callback, but event is null.");
                if (commonCallBack != null) {
                    commonCallBack.onFailure(186003,
                            "mtop返回的reponse为空");
                }
            }
        });
        TBSdkLog.i(TAG, "getCompanyList requesting");
        mtopBuilder.asyncRequest();
    }
}
