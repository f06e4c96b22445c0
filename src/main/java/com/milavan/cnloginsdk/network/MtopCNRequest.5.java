package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.config.DomainConfig;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.ApiWhitelist;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.requestData.MtopCNFullInfoData;
import com.milavan.cnloginsdk.network.requestData.MtopCNServiceProtocolData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSwitchCompanyData;
import com.milavan.cnloginsdk.network.responseData.CompanyInfo;
import com.milavan.cnloginsdk.network.responseData.CnAccountDetail;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.cnloginsdk.network.responseData.RegionInfo2;
import com.milavan.cnloginsdk.network.responseData.CnAccountBaseInfo;
import com.milavan.cnloginsdk.utils.MtopRequestUtils;
import com.milavan.cnloginsdk.utils.SharePreUtil;
import java.util.List;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;
import org.json.JSONException;

import unnamed.MtopInstanceFactory;

public class MtopCNRequest {

    /**
     * 获取服务协议和隐私协议的链接和版本
     *
     * @param lang        多语言参数
     * @param commonCallBack 回调
     */
    public static void getPrivacyAndServiceUrl(Context context, String lang, final CNCommonCallBack<RegionInfo2> commonCallBack) {
        // Every argument check reports through the callback when one is given and always logs. The
        // method returns before any request is built, so the callback fires at most once.
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000, "请求参数context为空");
            }
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }

        MtopCNServiceProtocolData serviceProtocolData = new MtopCNServiceProtocolData();
        serviceProtocolData.setLang(lang);

        // The whole request and its listener are built per call. Nothing is shared between calls
        // except what the factory returns for this context.
        MtopBuilder builder = MtopInstanceFactory.instance(context).build(serviceProtocolData, null);
        // Connection timeout is 6 * 1000 = 6000 ms, the same for all three requests.
        builder.setConnectionTimeoutMilliSecond(6 * 1000);
        MtopRequestUtils.setupBuilder(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                TBSdkLog.i("CnLoginSDK.MtopCNRequest", "getPrivacyAndSeriveUrl callback.");
                // A null event or response is reported as 186003. Only a non-null response is
                // inspected further.
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    TBSdkLog.d("CnLoginSDK.MtopCNRequest", mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "getPrivacyAndSeriveUrl callback successfully.");

                        // On API success the payload is expected under "data" as a JSON string. A
                        // null object gives 186004 and an empty string gives 186005.
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {
                            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "getPrivacyAndSeriveUrl callback successfully,but responseJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186004, "mtop返回的reponseJson为空");
                            }
                            return;
                        }

                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "getPrivacyAndSeriveUrl callback successfully,but dataJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186005, "mtop返回的dataJson为空");
                            }
                            return;
                        }

                        org.json.JSONObject dataJsonObj;
                        org.json.JSONObject privacyJ;//隐私协议
                        org.json.JSONObject serviceJ;//服务协议
                        try {
                            dataJsonObj = new org.json.JSONObject(dataJson);
                            // getJSONObject throws when either key is absent or not an object, so
                            // a response missing either agreement fails as a whole with 186014.
                            // Neither agreement is returned without the other.
                            privacyJ = dataJsonObj.getJSONObject("privacyPolicyInfo");
                            serviceJ = dataJsonObj.getJSONObject("serviceAgreementInfo");
                        } catch (JSONException e) {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186014, "mtop返回的dataJson转JSONObject异常");
                            }
                            return;
                        }
                        String privacyUrl = null;
                        String privacyVersion = null;
                        // After a successful getJSONObject these objects are not null. optString
                        // yields an empty string, not null, for a missing url or version.
                        if (privacyJ != null) {
                            privacyUrl = privacyJ.optString("url");//链接
                            privacyVersion = privacyJ.optString("version");//版本
                        }
                        String serviceUrl = null;
                        String serviceVersion = null;
                        if (serviceJ != null) {
                            serviceUrl = serviceJ.optString("url");//链接
                            serviceVersion = serviceJ.optString("version");//版本
                        }

                        RegionInfo2 regionInfo2 = new RegionInfo2();
                        // The result is carried in RegionInfo2 by position: province holds the
                        // privacy policy URL, city the service agreement URL, district the privacy
                        // version and street the service version. Callers must read the fields
                        // with this mapping.
                        regionInfo2.setProvince(privacyUrl);
                        regionInfo2.setCity(serviceUrl);
                        regionInfo2.setDistrict(privacyVersion);
                        regionInfo2.setStreet(serviceVersion);

                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(regionInfo2);
                        }
                    } else {
                        TBSdkLog.e("CnLoginSDK.MtopCNRequest", "mtop getPrivacyAndSeriveUrl called failed.");

                        // On API failure a structured errorCode/errorMessage from the data object
                        // wins when present. Otherwise the response code and retMsg are passed on.
                        org.json.JSONObject dataJsonObj = mtopResponse.getDataJsonObject();
                        if (dataJsonObj == null) {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }
                            return;
                        }
                        // optInt yields 0 when errorCode is missing or not numeric, which the next
                        // check treats as "no business error".
                        int errorCode = dataJsonObj.optInt("errorCode");
                        String errorMessage = dataJsonObj.optString("errorMessage");
                        // optString returns an empty string rather than null when the key is
                        // absent, so this fallback is taken when errorCode is missing or 0. The
                        // transport-level code and message from the MtopResponse are reported
                        // instead.
                        if (errorMessage == null || errorCode == 0) {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }
                            return;
                        }
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(errorCode, errorMessage);
                        }
                    }
                } else {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "getPrivacyAndSeriveUrl callback, but event is null.");

                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                }
            }
        });
        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "getPrivacyAndSeriveUrl requesting");
        // The request is asynchronous and the callback runs from the mtop finish listener. The
        // caller must not expect a result when this method returns.
        builder.asyncRequest();
    }

    /**
     * 获取完整信息
     */
    public static void fetchFullInfo(final Context context, final String sessionId, final String appKey, final CNCommonCallBack<CnAccountDetail> commonCallBack) {
        // All input checks use fixed codes: 186000 context, 186007 sessionId, 186002 appKey,
        // 186008 employeeId. Only null is rejected, so empty strings are sent as they are.
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000, "请求参数context为空");
            }
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }


        if (sessionId == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186007, "请求参数sessionId为空");
            }
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数sessionId为空");
            return;
        }

        if (appKey == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186002, "请求参数appkey为空");
            }
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数appkey为空");
            return;
        }

        MtopCNFullInfoData fullInfoData = new MtopCNFullInfoData();
        fullInfoData.setSessionId(sessionId);
        fullInfoData.setAppKey(appKey);

        // The context is also captured by the listener so that the response can be cached through
        // SharePreUtil.
        MtopBuilder builder = MtopInstanceFactory.instance(context).build(fullInfoData, null);
        builder.setConnectionTimeoutMilliSecond(6 * 1000);

        if (CNSDKConfig.isNonChineseLanguage()) {
            // A custom domain is used only when the language is not Chinese and this API is
            // whitelisted for that language. Otherwise the builder keeps its default domain.
            if (ApiWhitelist.contains(CNSDKConfig.getLanguage(), fullInfoData.API_NAME)) {
                //非中文，切换域名，配置相应的Url
                String[] hosts = DomainConfig.getCustomDomains(CNSDKConfig.getLanguage());
                // The three hosts are passed to setCustomDomain in order. Any other array length
                // leaves the default domain in place rather than indexing out of range.
                if (hosts != null && hosts.length == 3) {
                    builder.setCustomDomain(hosts[0], hosts[1], hosts[2]);
                }
            }
        }

        // Shared builder setup runs after the domain choice and before the listener is attached
        // and the request is sent.
        MtopRequestUtils.setupBuilder(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                TBSdkLog.i("CnLoginSDK.MtopCNRequest", "internalFullInfo callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    TBSdkLog.d("CnLoginSDK.MtopCNRequest", mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "internalFullInfo callback successfully.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {
                            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "internalFullInfo callback successfully,but responseJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186004, "mtop返回的reponseJson为空");
                            }
                            return;
                        }

                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "internalFullInfo callback successfully,but dataJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186005, "mtop返回的dataJson为空");
                            }
                            return;
                        }

                        /**
                         * 将data的数据保存到sp，作为缓存
                         */
                        SharePreUtil.setCnFullInfo(context, dataJson);

                        org.json.JSONObject jsonObject;
                        try {
                            jsonObject = new org.json.JSONObject(dataJson);
                        } catch (JSONException e) {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186014, "mtop返回的dataJson转JSONObject异常");
                            }
                            return;
                        }


                        CnAccountDetail accountDetail = new CnAccountDetail();
                        String cnAccountWLUserInfoStr = jsonObject.optString("cnAccountWLUserInfo");
                        String cnAccountWLEmployeeInfosStr = jsonObject.optString("cnAccountWLEmployeeInfos");

                        // Each sub-field is parsed independently with fastjson. A missing key
                        // reaches the parser as an empty string, and the success callback receives
                        // whatever that yields.
                        CnAccountBaseInfo personInfo = JSONObject.parseObject(cnAccountWLUserInfoStr, CnAccountBaseInfo.class);
                        List<CompanyInfo> companyInfos = JSONObject.parseArray(cnAccountWLEmployeeInfosStr, CompanyInfo.class);
                        accountDetail.setUserInfo(personInfo);
                        accountDetail.setCompanies(companyInfos);

                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(accountDetail);
                        }
                    } else {
                        TBSdkLog.e("CnLoginSDK.MtopCNRequest", "mtop internalFullInfo called failed.");

                        TBSdkLog.e("CnLoginSDK.MtopCNRequest", "mtop internalFullInfo called failed.");

                        org.json.JSONObject dataJsonObj = mtopResponse.getDataJsonObject();
                        if (dataJsonObj == null) {
                            // Failures with no data object fall back to the transport-level code
                            // and message.
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }
                            return;
                        }
                        int errorCode = dataJsonObj.optInt("errorCode");
                        String errorMessage = dataJsonObj.optString("errorMessage");

                        if (errorMessage == null || errorCode == 0) {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }
                            return;
                        }

                        if (commonCallBack != null) {
                            commonCallBack.onFailure(errorCode, errorMessage);
                        }
                    }
                } else {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "internalFullInfo callback, but event is null.");

                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                }
            }
        });
        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "internalFullInfo requesting");
        builder.asyncRequest();
    }

    /**
     * 切换公司
     */
    public static void switchCompany2(Context context, String sessionId, Long employeeId, String appKey, final CNCommonCallBack<SwitchCompanyResult> commonCallBack) {
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000, "请求参数context为空");
            }
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数context为空");
            return;
        }

        if (sessionId == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186007, "请求参数sessionId为空");
            }
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数sessionId为空");
            return;
        }

        // employeeId is a boxed Long so that null can be rejected here with 186008 before the
        // request is built.
        if (employeeId == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186008, "请求参数employeeId为空");
            }
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数employeeId为空");
            return;
        }

        if (appKey == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186002, "请求参数appkey为空");
            }
            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "请求参数appkey为空");
            return;
        }

        MtopCNSwitchCompanyData switchCompanyData = new MtopCNSwitchCompanyData();
        switchCompanyData.setSessionId(sessionId);
        switchCompanyData.setEmployeeId(employeeId);
        switchCompanyData.setAppKey(appKey);
        MtopBuilder builder = MtopInstanceFactory.instance(context).build(switchCompanyData, null);
        builder.setConnectionTimeoutMilliSecond(6 * 1000);

        if (CNSDKConfig.isNonChineseLanguage()) {
            // Domain switching follows the same rule as in fetchFullInfo: non-Chinese language,
            // API whitelisted for it, and exactly three hosts.
            if (ApiWhitelist.contains(CNSDKConfig.getLanguage(), switchCompanyData.API_NAME)) {
                //非中文，切换域名，配置相应的Url
                String[] hosts = DomainConfig.getCustomDomains(CNSDKConfig.getLanguage());
                if (hosts != null && hosts.length == 3) {
                    builder.setCustomDomain(hosts[0], hosts[1], hosts[2]);
                }
            }
        }

        MtopRequestUtils.setupBuilder(builder);

        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                TBSdkLog.i("CnLoginSDK.MtopCNRequest", "switchCompany callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    TBSdkLog.d("CnLoginSDK.MtopCNRequest", mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "switchCompany callback successfully.");

                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson == null) {
                            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "switchCompany callback successfully,but responseJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186004, "mtop返回的reponseJson为空");
                            }
                            return;
                        }
                        // optString returns an empty string for a missing "data" key, so absence
                        // and emptiness both give 186005.
                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TBSdkLog.e("CnLoginSDK.MtopCNRequest", "switchCompany callback successfully,but dataJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186005, "mtop返回的dataJson为空");
                            }
                            return;
                        }

                        // A null parse result is reported as 186013, separately from an empty data
                        // string (186005).
                        SwitchCompanyResult switchCompanyResult = JSONObject.parseObject(dataJson, SwitchCompanyResult.class);
                        if (switchCompanyResult == null) {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186013, "response content is null");
                            }
                            return;
                        }

                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(switchCompanyResult);
                        }
                    } else {
                        TBSdkLog.e("CnLoginSDK.MtopCNRequest", "mtop switchCompany called failed.");

                        TBSdkLog.e("CnLoginSDK.MtopCNRequest", "mtop refresh called failed.");

                        org.json.JSONObject dataJsonObj = mtopResponse.getDataJsonObject();
                        if (dataJsonObj == null) {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }
                            return;
                        }
                        int errorCode = dataJsonObj.optInt("errorCode");
                        String errorMessage = dataJsonObj.optString("errorMessage");

                        if (errorMessage == null || errorCode == 0) {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }
                            return;
                        }
                        if (commonCallBack != null) {
                            commonCallBack.onFailure(errorCode, errorMessage);
                        }
                    }
                } else {
                    TBSdkLog.e("CnLoginSDK.MtopCNRequest", "switchCompany callback, but event is null.");

                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                }
            }
        });
        TBSdkLog.i("CnLoginSDK.MtopCNRequest", "switchCompany requesting");
        // The result arrives only through the listener, possibly after this method has returned.
        builder.asyncRequest();
    }
}
