/*
 * Sends the account SDK's remote calls over the Mtop client and turns each reply into a typed
 * callback result. Each public static method fills a request-data object and builds either a plain
 * MtopBuilder, whose single finish listener sees both outcomes, or an MtopBusiness, whose listener
 * has separate onSuccess and onError. It then sets a connection timeout, adds the language header,
 * sometimes sets a three-part custom domain, and starts the request. MtopBusiness requests first
 * register a session on the Mtop instance under the key "milavan", and setUserInfo must then name
 * that same key. Replies map to fixed local failure codes when parts are missing, otherwise to the
 * backend errorCode and errorMessage, or else to the Mtop response code and retMsg. The later
 * methods read context and sid from AccountManager and deliver through the private post helpers on
 * the main handler.
 */
package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;
import com.ali.user.mobile.utils.FileUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.config.ApiWhitelist;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.CnAccountBindTypeEnum;
import com.milavan.cnloginsdk.config.DomainConfig;
import com.milavan.cnloginsdk.customer.x.domain.AvatarParam;
import com.milavan.cnloginsdk.exception.NetworkRequestException;
import com.milavan.cnloginsdk.exception.TokenManager;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CommonCallBack;
import com.milavan.cnloginsdk.network.requestData.MtopCNAccountUpgradestrategyData;
import com.milavan.cnloginsdk.network.requestData.MtopCNAlipayAuthCheckData;
import com.milavan.cnloginsdk.network.requestData.MtopCNAlipayAuthQRCodeData;
import com.milavan.cnloginsdk.network.requestData.MtopCNAlipayQRCodeStatusData;
import com.milavan.cnloginsdk.network.requestData.MtopCNAvatarUrlData;
import com.milavan.cnloginsdk.network.requestData.MtopCNChangeAuthAlipayData;
import com.milavan.cnloginsdk.network.requestData.MtopCNChangeBindAlipayData;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckHealthyCodePermData;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckMobileData;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckNameSame;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckSnsCodeData;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckTaoBaoIsBindData;
import com.milavan.cnloginsdk.network.requestData.MtopCNCompanyListData;
import com.milavan.cnloginsdk.network.requestData.MtopCNFetchTaobaoTokenData;
import com.milavan.cnloginsdk.network.requestData.MtopCNFullInfoData;
import com.milavan.cnloginsdk.network.requestData.MtopCNGetStsTokenData;
import com.milavan.cnloginsdk.network.requestData.MtopCNIVTokenVerifyData;
import com.milavan.cnloginsdk.network.requestData.MtopCNIVVerifyTokenData;
import com.milavan.cnloginsdk.network.requestData.MtopCNLoginData;
import com.milavan.cnloginsdk.network.requestData.MtopCNLogoutData;
import com.milavan.cnloginsdk.network.requestData.MtopCNMobileOtherOwner;
import com.milavan.cnloginsdk.network.requestData.MtopCNRefreshSidData;
import com.milavan.cnloginsdk.network.requestData.MtopCNRequestAplipayAuthUrlData;
import com.milavan.cnloginsdk.network.requestData.MtopCNRequestHealthyCodeData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSelectAccountData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSendSnsCodeData;
import com.milavan.cnloginsdk.network.requestData.MtopCNServiceProtocolData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSsoLoginData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSwitchCompanyData;
import com.milavan.cnloginsdk.network.requestData.MtopCNUpdateAccountStatusData;
import com.milavan.cnloginsdk.network.requestData.MtopCNUpdateAvatarData;
import com.milavan.cnloginsdk.network.requestData.MtopCNUpdateMobileData;
import com.milavan.cnloginsdk.network.requestData.MtopCNUserInfoData;
import com.milavan.cnloginsdk.network.requestData.MtopCNVerifyResultData;
import com.milavan.cnloginsdk.network.requestData.MtopCNVerifyTokenData;
import com.milavan.cnloginsdk.network.responseData.AccountFlagInfo;
import com.milavan.cnloginsdk.network.responseData.AccountListInfo;
import com.milavan.cnloginsdk.network.responseData.AccountOptionInfo;
import com.milavan.cnloginsdk.network.responseData.AlipayAuthQRCodeResult;
import com.milavan.cnloginsdk.network.responseData.CnAccountBaseInfo;
import com.milavan.cnloginsdk.network.responseData.CnAccountDetail;
import com.milavan.cnloginsdk.network.responseData.CnAccountUpgradeStrategyDTO;
import com.milavan.cnloginsdk.network.responseData.CnAccountsInfo;
import com.milavan.cnloginsdk.network.responseData.CnMobileOtherOwner;
import com.milavan.cnloginsdk.network.responseData.CompanyInfo;
import com.milavan.cnloginsdk.network.responseData.ContactInfo;
import com.milavan.cnloginsdk.network.responseData.HealthyCodeResult;
import com.milavan.cnloginsdk.network.responseData.LoginTokenInfo;
import com.milavan.cnloginsdk.network.responseData.MobileVerifyInfo;
import com.milavan.cnloginsdk.network.responseData.OssStsInfo;
import com.milavan.cnloginsdk.network.responseData.RegionInfo2;
import com.milavan.cnloginsdk.network.responseData.SendSnsCodeResult;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.cnloginsdk.network.responseData.UserAvatarInfo;
import com.milavan.cnloginsdk.network.responseData.VerifyLinkInfo;
import com.milavan.cnloginsdk.utils.DeviceUtils;
import com.milavan.cnloginsdk.utils.MtopRequestUtils;
import com.milavan.cnloginsdk.utils.SharePreUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import unnamed.MtopInstanceFactory;

public class MtopCNRequest {

    /**
     * Log tag shared by the TBSdkLog calls in this class, so filtering on it shows every request
     * start, callback entry and failure line that these methods write, across both the builder and
     * the business request styles.
     */
    private static final String TAG = "CnLoginSDK.MtopCNRequest";

    /**
     * havanaSsoToken 登录
     * @param havanaSsoToken  havana ssoToken
     * @param commonCallBack  回调函数
     */
    public static void login(Context context, String havanaSsoToken, String appKey, CNCommonCallBack<SwitchCompanyResult> commonCallBack) {
        // The arguments are checked in a fixed order: context, then token, then appKey. The first
        // null one ends the call with its own code before any request object is built. For
        // example, a null token together with a null appKey reports only 187001. Empty strings
        // pass, because only null is tested. When the callback is null the failure is only logged.
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000,"请求参数context为空");
            }
            TBSdkLog.e(TAG,"请求参数context为空");
            return;
        }
        if (havanaSsoToken == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(187001,"havanaSsoToken为空");
            }
            TBSdkLog.e(TAG,"havanaSsoToken为空");
            return;
        }
        if (appKey == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186002,"请求参数appkey为空");
            }
            TBSdkLog.e(TAG,"请求参数appkey为空");
            return;
        }
        // The login request carries the token, the appKey, a fixed API version "2.0" and an ext
        // JSON string. The version set here is the one this call sends, whatever the data class
        // starts with.
        MtopCNLoginData mtopCNLoginData = new MtopCNLoginData();
        mtopCNLoginData.setHavanaSsoToken(havanaSsoToken);
        mtopCNLoginData.setVERSION("2.0");
        mtopCNLoginData.setAppKey(appKey);
        HashMap<String, Object> extMap = new HashMap<>();
        // Picks the device id for ext. DeviceUtils.getDeviceId() is used when it is non-empty;
        // otherwise FileUtil.getEaDeviceId() is used. For example, a null or "" from DeviceUtils
        // switches to the file-based id, while a value such as "abc" is sent as oaDeviceId
        // unchanged.
        String oaDeviceId = TextUtils.isEmpty(DeviceUtils.getDeviceId()) ? FileUtil.getEaDeviceId() : DeviceUtils.getDeviceId();
        extMap.put("utdid", CNLoginManager.getUtdid());
        extMap.put("oaDeviceId", oaDeviceId);
        // The ext map holds three entries: utdid, oaDeviceId and the SDK version string. Fastjson
        // serializes it once, and that same text is logged at debug level and stored in the
        // request. Key order in the text follows HashMap iteration and is not fixed by this code.
        extMap.put("sdkVersion", "2.3.6.2");
        JSONObject ext = new JSONObject(extMap);
        TBSdkLog.d(TAG, ext.toJSONString());
        mtopCNLoginData.setExt(ext.toJSONString());
        // Unlike the other MtopBuilder requests in this class, which obtain the instance with the
        // context alone and pass null to build, login obtains the Mtop instance with the TTID as a
        // second argument and also passes the TTID to build.
        MtopBuilder mtopBuilder = MtopInstanceFactory.instance(context, CNSDKConfig.TTID).build(mtopCNLoginData, CNSDKConfig.TTID);
        // TIMEOUT is 6000 ms, so the connection attempt is cut off after six seconds. It is a
        // static final int constant declared further down, which Java allows to be referenced
        // above its declaration.
        mtopBuilder.setConnectionTimeoutMilliSecond(TIMEOUT);
        // Adds the language header to the builder before the listener is attached and the request
        // starts. The other requests in this class call the same helper on their builder or
        // business object.
        MtopRequestUtils.addLanguageHeader(mtopBuilder);

        // A custom domain is set only when three things hold: the feature flag is on, the API name
        // is whitelisted for the current environment, and getCustomDomains returns exactly three
        // entries, which go to setCustomDomain in order. A null array or any other length leaves
        // the builder's domain untouched. The language-based methods further down key this lookup
        // on the language instead of the environment.
        if (CNSDKConfig.isCustomDomainEnabled() && ApiWhitelist.contains(CNSDKConfig.getEnv(), mtopCNLoginData.API_NAME)) {
            String[] domains = DomainConfig.getCustomDomains(CNSDKConfig.getEnv());
            if (domains != null && domains.length == 3) {
                TBSdkLog.d(TAG, "setCustomDomain");
                mtopBuilder.setCustomDomain(domains[0], domains[1], domains[2]);
            }
        }

        // One finish listener handles both outcomes. The branches inside map the reply either to
        // onSuccess with a parsed SwitchCompanyResult or to onFailure with a local, backend or
        // Mtop code, and they call the callback directly rather than through the post helpers.
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object requestContext) {
                TBSdkLog.i(TAG, "login callback.");
                // A null event, or an event without a response, skips all parsing and is reported
                // as 186003 by the final else branch. Every other path reads the response obtained
                // here.
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    TBSdkLog.i(TAG,mtopResponse.toString());
                    // On API success the reply must pass three checks in turn. It must hold a data
                    // JSON object, else 186004. That object must have a non-empty "data" string,
                    // else 186005. That string must parse to a SwitchCompanyResult, else 186013.
                    // Only a reply that passes all three reaches onSuccess.
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "login callback successfully.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson != null) {
                            // org.json's optString returns an empty string for a missing key, so a
                            // missing "data" member and an explicit empty one both take the 186005
                            // branch below.
                            String content = responseJson.optString("data");
                            if (!TextUtils.isEmpty(content)) {
                                SwitchCompanyResult result = JSONObject.parseObject(content, SwitchCompanyResult.class);
                                if (result == null) {
                                    if (commonCallBack != null) {
                                        commonCallBack.onFailure(186013,"response content is null");
                                    }
                                    return;
                                }
                                if (commonCallBack != null) {
                                    commonCallBack.onSuccess(result);
                                }
                            } else {
                                TBSdkLog.e(TAG, "login callback successfully,but dataJson is null.");
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(186005,"mtop返回的dataJson为空");
                                }
                            }
                        } else {
                            TBSdkLog.e(TAG, "login callback successfully,but responseJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186004,"mtop返回的reponseJson为空");
                            }
                        }
                    } else {
                        // On a failed call the data object is searched for a backend errorCode and
                        // errorMessage. If none is usable, the Mtop response code and retMsg are
                        // reported. A failed reply with no data object at all goes straight to the
                        // response code and retMsg.
                        TBSdkLog.e(TAG, "mtop login called failed.");
                        TBSdkLog.e(TAG, "mtop refresh called failed.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson != null) {
                            // optInt gives 0 when errorCode is missing or not numeric, and a zero
                            // code always falls through to the response code and retMsg. optString
                            // never returns null, so any non-zero errorCode is reported with its
                            // errorMessage, even an empty one. For example,
                            // {"errorCode":201016,"errorMessage":"x"} reports (201016, "x").
                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");
                            TBSdkLog.e(TAG,"errorCode : " + errorCode + " , errorMessage : " + errorMessage);
                            // Code 201016 is the one case where the reply's "data" object goes to
                            // TokenManager.handleTokenError before the failure is reported.
                            // optJSONObject yields null if the object is absent or not an object.
                            // The callback is still called afterwards with 201016 and the backend
                            // message.
                            if (errorCode == 201016) {
                                TokenManager.handleTokenError(responseJson.optJSONObject("data"));
                            }
                            if (errorMessage != null && errorCode != 0) {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(errorCode, errorMessage);
                                }
                            } else {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(mtopResponse.getResponseCode() , mtopResponse.getRetMsg());
                                }
                            }
                        } else {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }
                        }
                    }
                } else {
                    TBSdkLog.e(TAG, "login callback, but event is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003,"mtop返回的reponse为空");
                    }
                }
            }
        });

        // The request is sent asynchronously, and this method returns before the listener runs.
        // Callers must therefore wait for the callback; nothing is returned, and a null callback
        // means the outcome is only logged.
        TBSdkLog.i(TAG, "login" + " requesting");
        mtopBuilder.asyncRequest();
    }

    /**
     * 刷新 session
     * @param refreshToken refreshToken
     * @param commonCallBack 回调函数
     */
    public static void refresh(Context context, String refreshToken, String appKey, CNCommonCallBack<SwitchCompanyResult> commonCallBack) {
        // Same check order as login, each null ending the call before a request exists: context
        // gives 186000, refreshToken gives 186001, appKey gives 186002. A null refreshToken with a
        // null appKey therefore reports only 186001.
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000,"请求参数context为空");
            }
            TBSdkLog.e(TAG,"请求参数context为空");
            return;
        }
        if (refreshToken == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186001,"请求参数refreshToken为空");
            }
            TBSdkLog.e(TAG,"请求参数refreshToken为空");
            return;
        }
        if (appKey == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186002,"请求参数appkey为空");
            }
            TBSdkLog.e(TAG,"请求参数appkey为空");
            return;
        }
        // Only the refresh token and appKey are sent. There is no ext block and no version
        // override, and the Mtop instance comes from the context alone with a null TTID passed to
        // build, unlike login.
        MtopCNRefreshSidData mtopCNRefreshSidData = new MtopCNRefreshSidData();
        mtopCNRefreshSidData.setRefreshToken(refreshToken);
        mtopCNRefreshSidData.setAppKey(appKey);
        MtopBuilder mtopBuilder = MtopInstanceFactory.instance(context).build(mtopCNRefreshSidData, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(mtopBuilder);

        // Domain selection matches login: the feature flag is on, the API name is whitelisted for
        // the current environment (not the language), and getCustomDomains returns exactly three
        // entries. Otherwise the builder keeps its domain.
        if (CNSDKConfig.isCustomDomainEnabled() && ApiWhitelist.contains(CNSDKConfig.getEnv(), mtopCNRefreshSidData.API_NAME)) {
            String[] domains = DomainConfig.getCustomDomains(CNSDKConfig.getEnv());
            if (domains != null && domains.length == 3) {
                TBSdkLog.d(TAG, "setCustomDomain");
                mtopBuilder.setCustomDomain(domains[0], domains[1], domains[2]);
            }
        }
        // The listener repeats login's success parse: data object, non-empty "data" string, then
        // SwitchCompanyResult, with 186004, 186005 and 186013 for the three missing cases, and
        // 186003 when the event or response is null.
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object requestContext) {
                TBSdkLog.i(TAG, "refresh callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    TBSdkLog.d(TAG,mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "refresh callback successfully.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson != null) {
                            String content = responseJson.optString("data");
                            if (!TextUtils.isEmpty(content)) {
                                SwitchCompanyResult result = JSONObject.parseObject(content, SwitchCompanyResult.class);
                                if (result == null) {
                                    if (commonCallBack != null) {
                                        commonCallBack.onFailure(186013,"response content is null");
                                    }
                                    return;
                                }
                                if (commonCallBack != null) {
                                    commonCallBack.onSuccess(result);
                                }
                            } else {
                                TBSdkLog.e(TAG, "refresh callback successfully,but dataJson is null.");
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(186005,"mtop返回的dataJson为空");
                                }
                            }
                        } else {
                            TBSdkLog.e(TAG, "refresh callback successfully,but responseJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186004, "mtop返回的reponseJson为空");
                            }
                        }
                    } else {
                        TBSdkLog.e(TAG, "mtop refresh called failed.");
                        // On failure there is no TokenManager step, even for 201016. The backend
                        // errorCode and message, or the Mtop response code and retMsg, go straight
                        // to the callback, using the same non-zero-code rule as login.
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson != null) {
                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");
                            if (errorMessage != null && errorCode != 0) {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(errorCode, errorMessage);
                                }
                            } else {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(mtopResponse.getResponseCode() , mtopResponse.getRetMsg());
                                }
                            }
                        } else {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }
                        }
                    }
                } else {
                    TBSdkLog.e(TAG, "refresh callback, but event is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003,"mtop返回的reponse为空");
                    }
                }
            }
        });

        TBSdkLog.i(TAG, "refresh" + " requesting");
        mtopBuilder.asyncRequest();
    }

    /**
     * cnToken 登录
     * @param cnToken cnToken
     * @param commonCallBack 回调函数
     */
    public static void loginWithCnToken(Context context, String cnToken, String appKey, CNCommonCallBack<SwitchCompanyResult> commonCallBack) {
        // Checks context, cnToken and appKey in that order. A null context reports 186000, a null
        // cnToken 186015 and a null appKey 186002; nothing is sent in any of these cases.
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000, "请求参数context为空");
            }
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }
        if (cnToken == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186015, "请求参数cnToken为空");
            }
            TBSdkLog.e(TAG, "请求参数cnToken为空");
            return;
        }
        if (appKey == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186002, "请求参数appkey为空");
            }
            TBSdkLog.e(TAG, "请求参数appkey为空");
            return;
        }
        // The cnToken request fixes the API version at "1.0". Unlike login and refresh, it never
        // applies a custom domain, whatever the environment flags or whitelist say, so the
        // builder's own domain is always used.
        MtopCNSsoLoginData mtopCNSsoLoginData = new MtopCNSsoLoginData();
        mtopCNSsoLoginData.setVERSION("1.0");
        mtopCNSsoLoginData.setAppKey(appKey);
        mtopCNSsoLoginData.setCnToken(cnToken);
        MtopBuilder mtopBuilder = MtopInstanceFactory.instance(context).build(mtopCNSsoLoginData, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(mtopBuilder);

        // The listener follows the same pattern as refresh: a three-step success parse into
        // SwitchCompanyResult, and on failure the backend code and message, which are also logged,
        // or else the Mtop response code and retMsg.
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object requestContext) {
                TBSdkLog.i(TAG, "doSsoLogin callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "doSsoLogin callback successfully.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson != null) {
                            String content = responseJson.optString("data");
                            if (!TextUtils.isEmpty(content)) {
                                SwitchCompanyResult result = JSONObject.parseObject(content, SwitchCompanyResult.class);
                                if (result == null) {
                                    if (commonCallBack != null) {
                                        commonCallBack.onFailure(186013, "response content is null");
                                    }
                                    return;
                                }
                                if (commonCallBack != null) {
                                    commonCallBack.onSuccess(result);
                                }
                            } else {
                                TBSdkLog.e(TAG, "doSsoLogin callback successfully,but dataJson is null.");
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(186005, "mtop返回的dataJson为空");
                                }
                            }
                        } else {
                            TBSdkLog.e(TAG, "doSsoLogin callback successfully,but responseJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186004, "mtop返回的reponseJson为空");
                            }
                        }
                    } else {
                        TBSdkLog.e(TAG, "mtop doSsoLogin called failed.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson != null) {
                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");
                            TBSdkLog.e(TAG,"errorCode : " + errorCode + " , errorMessage : " + errorMessage);
                            if (errorMessage != null && errorCode != 0) {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(errorCode, errorMessage);
                                }
                            } else {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(mtopResponse.getResponseCode() , mtopResponse.getRetMsg());
                                }
                            }
                        } else {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }
                        }
                    }
                } else {
                    TBSdkLog.e(TAG, "doSsoLogin callback, but event is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                }
            }
        });

        // The start log for this request reads "activate requesting", while the callback logs use
        // "doSsoLogin". Search for those texts, not the method name, when tracing this call in
        // logs.
        TBSdkLog.i(TAG, "activate" + " requesting");
        mtopBuilder.asyncRequest();
    }

    /**
     * 注销
     * @param sessionId session ID
     * @param commonCallBack 回调函数
     */
    public static void logout(Context context, String sessionId, String appKey, CNCommonCallBack<Boolean> commonCallBack) {
        // Context, sessionId and appKey are checked in that order. A null sessionId reports
        // 186007. The session id travels only as a request field here, not as a registered account
        // session.
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000,"请求参数context为空");
            }
            TBSdkLog.e(TAG,"请求参数context为空");
            return;
        }
        if (sessionId == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186007,"请求参数sessionId为空");
            }
            TBSdkLog.e(TAG,"请求参数sessionId为空");
            return;
        }
        if (appKey == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186002,"请求参数appkey为空");
            }
            TBSdkLog.e(TAG,"请求参数appkey为空");
            return;
        }
        // The logout request carries only the session id and appKey, with no version override and
        // no ecode flag.
        MtopCNLogoutData mtopCNLogoutData = new MtopCNLogoutData();
        mtopCNLogoutData.setSessionId(sessionId);
        mtopCNLogoutData.setAppKey(appKey);
        MtopBuilder mtopBuilder = MtopInstanceFactory.instance(context).build(mtopCNLogoutData, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(TIMEOUT);

        // Domain selection follows login's environment-based rule, with three differences: no
        // debug line is written, the language header is added only after this block, and the three
        // entries must be present or the builder keeps its domain.
        if (CNSDKConfig.isCustomDomainEnabled() && ApiWhitelist.contains(CNSDKConfig.getEnv(), mtopCNLogoutData.API_NAME)) {
            String[] domains = DomainConfig.getCustomDomains(CNSDKConfig.getEnv());
            if (domains != null && domains.length == 3) {
                mtopBuilder.setCustomDomain(domains[0], domains[1], domains[2]);
            }
        }
        MtopRequestUtils.addLanguageHeader(mtopBuilder);
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object requestContext) {
                TBSdkLog.i(TAG, "logout callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    TBSdkLog.d(TAG,mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "logout callback successfully.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson != null) {
                            // optBoolean gives false when "data" is missing or not readable as a
                            // boolean. Such a reply is therefore reported as onSuccess(FALSE), not
                            // as a failure. Unlike the parsing methods, there is no 186005 or
                            // 186013 path here, only 186004 for a missing data object.
                            Boolean result = responseJson.optBoolean("data");
                            if (commonCallBack != null) {
                                commonCallBack.onSuccess(result);
                            }
                        } else {
                            TBSdkLog.e(TAG, "logout callback successfully,but responseJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186004,"mtop返回的reponseJson为空");
                            }
                        }
                    } else {
                        // Failed logout: the backend errorCode and message are used when the code
                        // is non-zero, otherwise the Mtop response code and retMsg, and a failed
                        // reply without any data object reports the response code directly.
                        TBSdkLog.e(TAG, "mtop logout called failed.");
                        TBSdkLog.e(TAG, "mtop refresh called failed.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson != null) {
                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");
                            if (errorMessage != null && errorCode != 0) {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(errorCode, errorMessage);
                                }
                            } else {
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(mtopResponse.getResponseCode() , mtopResponse.getRetMsg());
                                }
                            }
                        } else {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }
                        }
                    }
                } else {
                    TBSdkLog.e(TAG, "logout callback, but event is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003,"mtop返回的reponse为空");
                    }
                }
            }
        });

        TBSdkLog.i(TAG, "logout" + " requesting");
        mtopBuilder.asyncRequest();
    }


    /**
     * Mtop requests that switch the current company, fetch the user's account info and list the companies.
     */


    /**
     * 切换当前公司
     */
    public static void switchCompany(final Context context, String sessionId, final Long employeeId, final String appKey, final CNCommonCallBack<SwitchCompanyResult>
            commonCallBack) {
        // A null context reports 186000, a null employeeId 186008 and a null appKey 186002,
        // checked in that order. The session id is not among the checks and goes into the request
        // data in both branches below.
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

            // Builder branch request data: session, employee id and appKey only, with no ecode
            // flag and no version override.
            final MtopCNSwitchCompanyData requestData = new MtopCNSwitchCompanyData();
            requestData.setSessionId(sessionId);
            requestData.setEmployeeId(employeeId);
            requestData.setAppKey(appKey);
            MtopBuilder mtopBuilder = MtopInstanceFactory.instance(context).build(requestData, null);
            mtopBuilder.setConnectionTimeoutMilliSecond(TIMEOUT);
            // The language test is already true inside this branch, so the whitelist entry for the
            // current language alone decides the domain. This branch uses getDomains by language,
            // where login uses getCustomDomains by environment, and it needs exactly three
            // entries.
            if (CNSDKConfig.isNonChineseLanguage() && ApiWhitelist.contains(CNSDKConfig.getLanguage(), requestData.API_NAME)) {
                String[] domain = DomainConfig.getDomains(CNSDKConfig.getLanguage());
                if (domain != null && domain.length == 3) {
                    mtopBuilder.setCustomDomain(domain[0], domain[1], domain[2]);
                }
            }
            MtopRequestUtils.addLanguageHeader(mtopBuilder);
            mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
                @Override
                public void onFinished(MtopFinishEvent mtopFinishEvent, Object requestContext) {
                    TBSdkLog.i(TAG, "switchCompany callback.");
                    if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                        MtopResponse response = mtopFinishEvent.getMtopResponse();
                        TBSdkLog.d(TAG, response.toString());
                        // On API success the reply must have a data object (else 186004), a
                        // non-empty "data" string (else 186005) and a SwitchCompanyResult parse
                        // (else 186013). Each check returns early, so at most one callback call is
                        // made.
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
                        } else {
                            // Failed call in the builder branch: a missing data object reports the
                            // response code and retMsg. Otherwise a non-zero errorCode is reported
                            // with its errorMessage, and a zero code falls back to the response
                            // code and retMsg.
                            TBSdkLog.e(TAG, "mtop switchCompany called failed.");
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
                        // This return stops the null-event failure below from running after a
                        // response was handled. Without it, every reply would also produce a
                        // second onFailure(186003).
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

            // The Chinese-language branch sends the same three fields plus NEED_ECODE and version
            // "1.1". It goes through MtopBusiness so the request can be tied to the account
            // session registered just below.
            final MtopCNSwitchCompanyData requestData = new MtopCNSwitchCompanyData();
            requestData.setSessionId(sessionId);
            requestData.setEmployeeId(employeeId);
            requestData.setAppKey(appKey);
            requestData.setNEED_ECODE(true);
            requestData.setVERSION("1.1");
            // The session must be registered under the same "milavan" user key that setUserInfo
            // passes below. That is how the request carries this sessionId instead of the default
            // account's.
            Mtop mtopInstance = MtopInstanceFactory.instance(context);
            //注册自定义账号session
            mtopInstance.registerMultiAccountSession("milavan", sessionId,
                    AccountManager.getInstance().getCnAccountId() + "");
            // MtopBusiness.build receives the TTID, unlike the null TTID given to build in the
            // other branch. The session has to be registered before this point, because
            // setUserInfo right after selects it by name.
            MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, requestData, CNSDKConfig.TTID);
            mtopBusiness.setUserInfo("milavan");
            mtopBusiness.setConnectionTimeoutMilliSecond(TIMEOUT);
            MtopRequestUtils.addLanguageHeader(mtopBusiness);
            // registerListener splits the outcome into onSuccess and onError. Each half
            // null-checks the response itself and reports 186003 when it is missing, so this
            // branch never reads a null response.
            mtopBusiness.registerListener(new IRemoteListener() {
                @Override
                public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object requestContext) {
                    TBSdkLog.i(TAG, "switchCompany callback.");
                    // onSuccess does not re-check isApiSuccess. It checks only the structure: null
                    // response 186003, no data object 186004, empty "data" 186005, and a failed
                    // SwitchCompanyResult parse 186013. Only then does it call onSuccess.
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
                public void onError(int requestType, MtopResponse response, Object requestContext) {
                    // onError maps failures as the builder branch does: a missing data object
                    // reports the response code and retMsg; otherwise a non-zero errorCode wins
                    // with its message, and zero falls back to the response code.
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
            // startRequest launches the business request and returns at once; the outcome arrives
            // only through the listener registered above.
            mtopBusiness.startRequest();
        }
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(final Context context, String sessionId, final String appKey, final CNCommonCallBack<CnAccountBaseInfo>
            commonCallBack) {
        // Only context (186000) and appKey (186002) are checked. The session id is passed as given
        // into both the request data and the session registration below.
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
        // This request always goes through MtopBusiness with NEED_ECODE and version "1.1", in
        // every language; the language only affects whether a custom domain is set below.
        final MtopCNUserInfoData requestData = new MtopCNUserInfoData();
        requestData.setSessionId(sessionId);
        requestData.setAppKey(appKey);
        requestData.setNEED_ECODE(true);
        requestData.setVERSION("1.1");
        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        //注册自定义账号session
        mtopInstance.registerMultiAccountSession("milavan", sessionId,
                AccountManager.getInstance().getCnAccountId() + "");
        // Built with the TTID after the session is registered under "milavan", and setUserInfo
        // then selects that session, so the request carries this sessionId together with the
        // account id from AccountManager.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, requestData, CNSDKConfig.TTID);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(TIMEOUT);
        // 小语种自定义域名
        if (CNSDKConfig.isNonChineseLanguage() && ApiWhitelist.contains(CNSDKConfig.getLanguage(), requestData.API_NAME)) {
            // getDomains for the current language must return exactly three entries for
            // setCustomDomain to run. A null or differently sized array leaves the business
            // object's domain untouched.
            String[] domain = DomainConfig.getDomains(CNSDKConfig.getLanguage());
            if (domain != null && domain.length == 3) {
                mtopBusiness.setCustomDomain(domain[0], domain[1], domain[2]);
            }
        }
        MtopRequestUtils.addLanguageHeader(mtopBusiness);
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "getUserInfo callback.");
                // The response in onSuccess is checked only for structure: a null response reports
                // 186003, a missing data object 186004, an empty "data" 186005, and a failed
                // CnAccountBaseInfo parse 186013. The parsed account info is then delivered.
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
                String jsonStr = jsonObject.optString("data");
                if (TextUtils.isEmpty(jsonStr)) {
                    TBSdkLog.e(TAG, "getUserInfo callback successfully,but dataJson is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186005,
                                "mtop返回的dataJson为空");
                    }
                    return;
                }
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
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                // onError: a null response reports 186003; a missing data object reports the Mtop
                // response code and retMsg; otherwise a non-zero backend errorCode is used with
                // its message, and zero falls back to the response code.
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
        // Context, sessionId and appKey are each required. The first null one is reported as
        // 186000, 186007 or 186002 respectively, checked in that order.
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
        // A plain builder request with no session registration, ecode flag, version override or
        // custom domain; the session travels only as a field of the request data.
        final MtopCNCompanyListData requestData = new MtopCNCompanyListData();
        requestData.setSessionId(sessionId);
        requestData.setAppKey(appKey);
        MtopBuilder mtopBuilder = MtopInstanceFactory.instance(context).build(requestData, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(mtopBuilder);
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object requestContext) {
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
                        // Here "data" must be a JSON array rather than a string. optJSONArray
                        // returns null when it is missing or is some other type, such as an
                        // object, which reports 186005. An empty array [] passes this check.
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray == null) {
                            TBSdkLog.e(TAG, "getCompanyList callback successfully,but dataJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186005,
                                        "mtop返回的dataJson为空");
                            }
                            return;
                        }
                        // The array is turned back into JSON text and given to fastjson's
                        // parseArray for CompanyInfo objects; only a null result from the parser
                        // reports 186013, and any list it returns is delivered.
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
                    // Returning here after a handled response keeps the 186003 path below from
                    // firing as well.
                    return;
                }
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



    public static void getCompanyInfo(Context context, String sessionId, Long empid, String appKey, final CNCommonCallBack<CompanyInfo> commonCallBack) {
        // Checks context, sessionId, employee id and appKey in that order, reporting 186000,
        // 186007, 186008 or 186002 for the first null one; nothing is sent when any check fails.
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
        // Company details are fetched with the same request-data class as switchCompany, carrying
        // the employee id. Here the reply's "data" is parsed as a CompanyInfo rather than a
        // SwitchCompanyResult.
        MtopCNSwitchCompanyData mtopCNSwitchCompanyData = new MtopCNSwitchCompanyData();
        mtopCNSwitchCompanyData.setSessionId(sessionId);
        mtopCNSwitchCompanyData.setEmployeeId(empid);
        mtopCNSwitchCompanyData.setAppKey(appKey);

        MtopBuilder mtopBuild = MtopInstanceFactory.instance(context).build(mtopCNSwitchCompanyData, null);
        mtopBuild.setConnectionTimeoutMilliSecond(TIMEOUT);
        // Use the language-specific gateway when one is configured for this API
        if (CNSDKConfig.isNonChineseLanguage() && ApiWhitelist.containsApi(CNSDKConfig.getLanguage(), mtopCNSwitchCompanyData.API_NAME)) {
            // This check calls ApiWhitelist.containsApi, where the other language checks call
            // contains. The domains come from getDomains for the current language and are applied
            // only when exactly three are returned.
            final String[] domainArray = DomainConfig.getDomains(CNSDKConfig.getLanguage());
            if (domainArray != null && domainArray.length == 3) {
                mtopBuild.setCustomDomain(domainArray[0], domainArray[1], domainArray[2]);
            }
        }
        MtopRequestUtils.addLanguageHeader(mtopBuild);
        mtopBuild.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object object) {
                TBSdkLog.i(TAG, "getCompanyInfo callback.");
                if (event != null && event.getMtopResponse() != null) {
                    MtopResponse response = event.getMtopResponse();
                    TBSdkLog.d(TAG, response.toString());

                    // The success path nests its checks instead of returning early but keeps the
                    // same codes: 186004 for no data object, 186005 for an empty "data", 186013
                    // for a failed CompanyInfo parse, and onSuccess otherwise.
                    if (response.isApiSuccess()) {
                        TBSdkLog.i(TAG, "getCompanyInfo callback successfully.");
                        org.json.JSONObject json = response.getDataJsonObject();
                        if (json == null) {
                            TBSdkLog.e(TAG, "getCompanyInfo callback successfully,but responseJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186004, "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                            }
                        } else {
                            String dataJson = json.optString("data");
                            if (TextUtils.isEmpty(dataJson)) {
                                TBSdkLog.e(TAG, "getCompanyInfo callback successfully,but dataJson is null.");
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(186005, "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                                }
                            } else {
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
                            // The test is written as the inverse of login's. A null message or a
                            // zero errorCode falls back to the response code and retMsg; any other
                            // code goes out with its errorMessage, e.g. (201016, "x").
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

    public static void getVerifyToken(Context context, String sessionId, String appKey, final CNCommonCallBack<VerifyLinkInfo> commonCallBack) {
        // Checks only context (186000) and appKey (186002). The session id is forwarded without a
        // null test into the request data and the account session registration.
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

        // NEED_ECODE and version "1.1" are set on the data object before MtopBusiness is built
        // from it, so they are part of this request.
        mtopCNVerifyTokenData.setNEED_ECODE(true);
        mtopCNVerifyTokenData.setVERSION("1.1");

        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        // The session is registered under the name "milavan" before the business object is built.
        // setUserInfo below must use the same name, or the request will not pick up this sessionId
        // and account. The account id is turned into a string by concatenating it with "".
        mtopInstance.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getCnAccountId());

        // Built with the TTID on the instance that now holds the "milavan" session. No custom
        // domain is applied for this API in any language.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopCNVerifyTokenData, CNSDKConfig.TTID);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "getVerifyToken callback.");
                // A null response reports 186003. Otherwise the data object (186004), its
                // non-empty "data" string (186005) and the VerifyLinkInfo parse (186013) are
                // checked in turn before onSuccess gets the parsed link info.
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
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                // onError writes two log lines, then maps a null response to 186003 and a missing
                // data object to the response code and retMsg. Otherwise a non-zero errorCode is
                // used with its message, and a zero code falls back.
                TBSdkLog.e(TAG, "mtop getVerifyToken called failed.");
                TBSdkLog.i(TAG, "getVerifyToken callback.");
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
        mtopBusiness.startRequest();
    }

    public static void getStsToken(Context context, String sessionId, String appKey, String fileName, final CNCommonCallBack<OssStsInfo> commonCallBack) {
        // Context, appKey and fileName are required and report 186000, 186002 and 186009 when
        // null. The session id is forwarded as given.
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
        // The file name is sent alongside the session and appKey, with NEED_ECODE and version
        // "1.1"; the reply's "data" string is parsed into OssStsInfo.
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

        // MtopBusiness is built after the session registration and bound to it by
        // setUserInfo("milavan"). No custom domain is set, so the request uses the instance's
        // domain in every language.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopCNGetStsTokenData, CNSDKConfig.TTID);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "getStsToken callback.");
                // Success-side checks in order: null response 186003, missing data object 186004,
                // empty "data" 186005, failed OssStsInfo parse 186013; otherwise the parsed info
                // goes to onSuccess.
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
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                TBSdkLog.e(TAG, "mtop getStsToken called failed.");
                // onError: null response 186003; missing data object gives the response code and
                // retMsg; otherwise a non-zero errorCode is used with its message and a zero one
                // falls back to the response code.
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

    public static void updateAvatar(AvatarParam avatarParam, String token, String fileUrl, String ossUri, final CNCommonCallBack<Boolean> commonCallBack) {
        // The Mtop context is taken from avatarParam.getActivity(). When it is null, the call
        // reports 186000 and sends nothing.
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
        MtopCNUpdateAvatarData mtopCNUpdateAvatarData = new MtopCNUpdateAvatarData();
        mtopCNUpdateAvatarData.setSessionId(token);
        mtopCNUpdateAvatarData.setAppKey(fileUrl);
        mtopCNUpdateAvatarData.setFileName(ossUri);

        // Version "1.1" with NEED_ECODE. The token argument is the value registered as the account
        // session below and also placed in the request's session field.
        mtopCNUpdateAvatarData.setNEED_ECODE(true);
        mtopCNUpdateAvatarData.setVERSION("1.1");

        // The activity from avatarParam serves as the context for obtaining the Mtop instance on
        // which the session is registered.
        Mtop mtopInstance = MtopInstanceFactory.instance(avatarParam.getActivity());
        // The token is registered as the session under "milavan". setUserInfo below has to use the
        // same name.
        mtopInstance.registerMultiAccountSession("milavan", token, "" + AccountManager.getInstance().getCnAccountId());

        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopCNUpdateAvatarData, CNSDKConfig.TTID);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "updateAvatar callback.");
                // onSuccess reports 186003 for a null response and 186004 when there is no data
                // object. Otherwise "data" is read with optBoolean, which gives false when it is
                // missing, so such a reply is still delivered as onSuccess(false).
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
                        boolean data = json.optBoolean("data");
                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(data);
                        }
                    }
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                TBSdkLog.e(TAG, "mtop updateAvatar called failed.");
                // onError: a null response reports 186003, a missing data object the response code
                // and retMsg, and otherwise a non-zero backend errorCode with its message.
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


    /**
     * Client for the milavan account endpoints. Each public method checks its arguments, sends one
     * asynchronous request and reports back through the callback exactly once, on success or failure.
     * Every method accepts a null callback and then only logs.
     */
    private static final int TIMEOUT = 6000;

    /**
     * 请求cainiao getFullInfo接口
     */
    public static void getFullInfo(Context context, String sessionId, final String appKey,
                                   final CNCommonCallBack<CnAccountDetail> commonCallBack) {
        // Only context (186000) and appKey (186002) are checked. The session id goes into the
        // request data, and in the Chinese path also into the session registration.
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
            // Non-Chinese path: a plain builder without ecode flag or version override, with
            // language domains applied when this API is whitelisted for the current language.
            MtopCNFullInfoData mtopCNFullInfoData = new MtopCNFullInfoData();
            mtopCNFullInfoData.setSessionId(sessionId);
            mtopCNFullInfoData.setAppKey(appKey);
            MtopBuilder mtopBuilder = MtopInstanceFactory.instance(context).build(mtopCNFullInfoData, null);
            mtopBuilder.setConnectionTimeoutMilliSecond(TIMEOUT);
            // Inside this branch the language test repeats the outer one, so the whitelist entry
            // for the language alone decides the domain. getDomains must return exactly three
            // entries.
            if (CNSDKConfig.isNonChineseLanguage() && ApiWhitelist.contains(CNSDKConfig.getLanguage(),
                    mtopCNFullInfoData.API_NAME)) {
                String[] domainArr = DomainConfig.getDomains(CNSDKConfig.getLanguage());
                if (domainArr != null && domainArr.length == 3) {
                    mtopBuilder.setCustomDomain(domainArr[0], domainArr[1], domainArr[2]);
                }
            }
            MtopRequestUtils.addLanguageHeader(mtopBuilder);
            mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
                @Override
                public void onFinished(MtopFinishEvent mtopFinishEvent, Object requestContext) {
                    TBSdkLog.i(TAG, "internalFullInfo callback.");
                    if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                        MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                        TBSdkLog.d(TAG, mtopResponse.toString());
                        if (mtopResponse.isApiSuccess()) {
                            TBSdkLog.i(TAG, "internalFullInfo callback successfully.");
                            org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                            if (responseJson == null) {
                                TBSdkLog.e(TAG, "internalFullInfo callback successfully,but responseJson is null.");
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(186004,
                                            "mtop\u8fd4\u56de\u7684reponseJson\u4e3a\u7a7a");
                                }
                                return;
                            }
                            String dataJson = responseJson.optString("data");
                            if (TextUtils.isEmpty(dataJson)) {
                                TBSdkLog.e(TAG, "internalFullInfo callback successfully,but dataJson is null.");
                                if (commonCallBack != null) {
                                    commonCallBack.onFailure(186005,
                                            "mtop\u8fd4\u56de\u7684dataJson\u4e3a\u7a7a");
                                }
                                return;
                            }
                            // The "data" string is parsed again as an org.json object so that its
                            // two members can be pulled out as separate JSON texts. Malformed text
                            // reports 186014 and stops here.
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
                            // cnAccountWLUserInfo is parsed into CnAccountBaseInfo and
                            // cnAccountWLEmployeeInfos into a CompanyInfo list. optString gives ""
                            // for a missing member, and neither parsed value is null-checked
                            // before the CnAccountDetail reaches onSuccess.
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
                            // Failed call on the builder path: a missing data object reports the
                            // response code and retMsg, and otherwise a non-zero errorCode is used
                            // with its message.
                            TBSdkLog.e(TAG, "mtop internalFullInfo called failed.");
                            TBSdkLog.e(TAG, "mtop internalFullInfo called failed.");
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
                            // A zero or missing errorCode falls back to the Mtop response code and
                            // retMsg; for example, a reply of {"errorMessage":"x"} alone yields
                            // the response code, not 0.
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
            mtopBuilder.asyncRequest();
        } else {
            // Chinese path: MtopBusiness with NEED_ECODE and version "1.1", so the request is tied
            // to the account session registered just below instead of only carrying the session id
            // as a field.
            MtopCNFullInfoData mtopCNFullInfoData = new MtopCNFullInfoData();
            mtopCNFullInfoData.setSessionId(sessionId);
            mtopCNFullInfoData.setAppKey(appKey);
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
            MtopRequestUtils.addLanguageHeader(mtopBusiness);
            if (CNSDKConfig.isNonChineseLanguage() && ApiWhitelist.contains(CNSDKConfig.getLanguage(),
                    mtopCNFullInfoData.API_NAME)) {
                String[] domainArr = DomainConfig.getDomains(CNSDKConfig.getLanguage());
                if (domainArr != null && domainArr.length == 3) {
                    mtopBusiness.setCustomDomain(domainArr[0], domainArr[1], domainArr[2]);
                }
            }
            mtopBusiness.registerListener(new IRemoteListener() {
                @Override
                public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                    // Structure checks in onSuccess: a null response reports 186003, a missing
                    // data object 186004, and an empty "data" string 186005.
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
                    // A malformed "data" string is only printed here. Both member texts stay null,
                    // and the method goes on to parse them and call onSuccess instead of reporting
                    // 186014 as the builder path does.
                    String userInfoJson = null;
                    String employeeJson = null;
                    org.json.JSONObject jsonObject;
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
                public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                    // onError also logs the full response at info level before mapping it. The
                    // codes follow the same rule: 186003, then response code and retMsg, then a
                    // non-zero backend code.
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
            mtopBusiness.startRequest();
        }
    }

    /**
     * 请求cainiao getAvatarUrl接口，通过sessionId获取用户的头像信息
     */
    public static void getAvatarUrl(Context context, String sessionId, String appKey, final CNCommonCallBack<UserAvatarInfo> commonCallBack) {
        // Checks context (186000) and appKey (186002). The session id passes without a null test
        // into the request and the session registration.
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

        // Version "1.1" with NEED_ECODE, sent through MtopBusiness bound to the milavan session.
        // No custom domain is applied.
        MtopCNAvatarUrlData mtopCNAvatarUrlData = new MtopCNAvatarUrlData();
        mtopCNAvatarUrlData.setSessionId(sessionId);
        mtopCNAvatarUrlData.setAppKey(appKey);
        mtopCNAvatarUrlData.setNEED_ECODE(true);
        mtopCNAvatarUrlData.setVERSION("1.1");

        // Registers the session under the "milavan" key, which must match the setUserInfo key
        // below.
        Mtop mtop = MtopInstanceFactory.instance(context);
        mtop.registerMultiAccountSession("milavan", sessionId, AccountManager.getInstance().getCnAccountId() + "");
        // Built after the registration, with the TTID. setUserInfo("milavan") selects the session
        // just registered, so the request carries this sessionId and the AccountManager account
        // id.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, mtopCNAvatarUrlData, CNSDKConfig.TTID);
        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(mtopBusiness);
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "getAvatarUrl callback.");
                // onSuccess checks: null response 186003, missing data object 186004, empty "data"
                // 186005. Then the text is parsed into UserAvatarInfo, and a null result reports
                // 186013.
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
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                TBSdkLog.e(TAG, "mtop getAvatarUrl called failed.");
                // onError: null response 186003; no data object gives the response code and
                // retMsg; otherwise a non-zero errorCode with its message, with zero falling back
                // to the response code.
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

    public static void getVerifyResult(Context context, String sessionId, String appKey, final CNCommonCallBack<AccountOptionInfo> commonCallBack) {
        // Checks context (186000) and appKey (186002) only, in that order; the session id is
        // forwarded as given.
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

        // Same setup as getAvatarUrl, with session id, appKey, NEED_ECODE and version "1.1" over
        // the milavan session. Only the request-data class and the reply type, AccountOptionInfo,
        // differ.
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
        MtopRequestUtils.addLanguageHeader(mtopBusiness);
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "getVerifyResult callback.");
                // onSuccess checks a null response (186003), a missing data object (186004) and an
                // empty "data" (186005), then parses AccountOptionInfo and reports 186013 if that
                // parse yields null.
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
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                TBSdkLog.e(TAG, "mtop getVerifyResult called failed.");
                // onError maps a null response to 186003, a missing data object to the response
                // code and retMsg, and otherwise prefers a non-zero backend errorCode with its
                // message.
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


    /**
     * 获取服务协议和隐私协议的链接和版本
     *
     * @param lang        多语言参数
     * @param commonCallBack 回调
     */
    public static void getPrivacyAndServiceUrl(Context context, String lang, final CNCommonCallBack<RegionInfo2> commonCallBack) {
        // Only context is checked. A null lang goes into the request as it is, and neither a
        // session nor an appKey is sent with this request.
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000, "请求参数context为空");
            }
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }

        MtopCNServiceProtocolData serviceProtocolData = new MtopCNServiceProtocolData();
        serviceProtocolData.setLang(lang);

        // A plain builder request without any custom domain, so it goes to the builder's own
        // domain in every language and environment.
        MtopBuilder builder = MtopInstanceFactory.instance(context).build(serviceProtocolData, null);
        builder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object requestContext) {
                TBSdkLog.i(TAG, "getPrivacyAndSeriveUrl callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "getPrivacyAndSeriveUrl callback successfully.");

                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {
                            TBSdkLog.e(TAG, "getPrivacyAndSeriveUrl callback successfully,but responseJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186004, "mtop返回的reponseJson为空");
                            }
                            return;
                        }

                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TBSdkLog.e(TAG, "getPrivacyAndSeriveUrl callback successfully,but dataJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186005, "mtop返回的dataJson为空");
                            }
                            return;
                        }

                        org.json.JSONObject dataJsonObj;
                        org.json.JSONObject privacyJ;//隐私协议
                        org.json.JSONObject serviceJ;//服务协议
                        try {
                            // getJSONObject throws when a member is missing or is not an object.
                            // So a reply lacking privacyPolicyInfo or serviceAgreementInfo fails
                            // with 186014, just as unparseable text does.
                            dataJsonObj = new org.json.JSONObject(dataJson);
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
                        // Inside each info object, optString gives "" for an absent url or
                        // version, so a partial info object still succeeds with empty values.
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

                        // The four values travel in RegionInfo2's address fields: province holds
                        // the privacy URL, city the service URL, district the privacy version and
                        // street the service version. Callers must read them back from those same
                        // fields.
                        RegionInfo2 regionInfo2 = new RegionInfo2();
                        regionInfo2.setProvince(privacyUrl);
                        regionInfo2.setCity(serviceUrl);
                        regionInfo2.setDistrict(privacyVersion);
                        regionInfo2.setStreet(serviceVersion);

                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(regionInfo2);
                        }
                    } else {
                        TBSdkLog.e(TAG, "mtop getPrivacyAndSeriveUrl called failed.");

                        org.json.JSONObject dataJsonObj = mtopResponse.getDataJsonObject();
                        if (dataJsonObj == null) {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }
                            return;
                        }
                        int errorCode = dataJsonObj.optInt("errorCode");
                        String errorMessage = dataJsonObj.optString("errorMessage");
                        // A null message or a zero errorCode falls back to the response code and
                        // retMsg; otherwise the backend errorCode and message are reported.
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
                    TBSdkLog.e(TAG, "getPrivacyAndSeriveUrl callback, but event is null.");

                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                }
            }
        });
        TBSdkLog.i(TAG, "getPrivacyAndSeriveUrl requesting");
        builder.asyncRequest();
    }

    /**
     * 获取完整信息
     */
    public static void fetchFullInfo(final Context context, final String sessionId, final String appKey, final CNCommonCallBack<CnAccountDetail> commonCallBack) {
        // Requires context, sessionId and appKey, reported as 186000, 186007 and 186002 for the
        // first null one, in that order.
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

        // Always a plain builder request: no account session registration, no ecode flag and no
        // version override, unlike the Chinese path of getFullInfo.
        MtopCNFullInfoData fullInfoData = new MtopCNFullInfoData();
        fullInfoData.setSessionId(sessionId);
        fullInfoData.setAppKey(appKey);

        MtopBuilder builder = MtopInstanceFactory.instance(context).build(fullInfoData, null);
        builder.setConnectionTimeoutMilliSecond(TIMEOUT);

        // For non-Chinese languages with this API whitelisted, the domains come from
        // getCustomDomains keyed by the language, where getFullInfo calls getDomains. Exactly
        // three entries are needed.
        if (CNSDKConfig.isNonChineseLanguage()) {
            if (ApiWhitelist.contains(CNSDKConfig.getLanguage(), fullInfoData.API_NAME)) {
                //非中文，切换域名，配置相应的Url
                String[] hosts = DomainConfig.getCustomDomains(CNSDKConfig.getLanguage());
                if (hosts != null && hosts.length == 3) {
                    builder.setCustomDomain(hosts[0], hosts[1], hosts[2]);
                }
            }
        }

        MtopRequestUtils.addLanguageHeader(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object requestContext) {
                TBSdkLog.i(TAG, "internalFullInfo callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "internalFullInfo callback successfully.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {
                            TBSdkLog.e(TAG, "internalFullInfo callback successfully,but responseJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186004, "mtop返回的reponseJson为空");
                            }
                            return;
                        }

                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TBSdkLog.e(TAG, "internalFullInfo callback successfully,but dataJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186005, "mtop返回的dataJson为空");
                            }
                            return;
                        }

                        /**
                         * 将data的数据保存到sp，作为缓存
                         */
                        SharePreUtil.setCnFullInfo(context, dataJson);

                        // The raw "data" string is cached through SharePreUtil before this parse.
                        // So text that fails here with 186014 has already been stored, and the
                        // cache holds the unparsed text, not the split parts.
                        org.json.JSONObject jsonObject;
                        try {
                            jsonObject = new org.json.JSONObject(dataJson);
                        } catch (JSONException e) {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186014, "mtop返回的dataJson转JSONObject异常");
                            }
                            return;
                        }


                        // The two members are read as text and parsed separately into the user
                        // info and the company list. Neither is null-checked before the
                        // CnAccountDetail goes to onSuccess.
                        CnAccountDetail accountDetail = new CnAccountDetail();
                        String cnAccountWLUserInfoStr = jsonObject.optString("cnAccountWLUserInfo");
                        String cnAccountWLEmployeeInfosStr = jsonObject.optString("cnAccountWLEmployeeInfos");

                        CnAccountBaseInfo personInfo = JSONObject.parseObject(cnAccountWLUserInfoStr, CnAccountBaseInfo.class);
                        List<CompanyInfo> companyInfos = JSONObject.parseArray(cnAccountWLEmployeeInfosStr, CompanyInfo.class);
                        accountDetail.setUserInfo(personInfo);
                        accountDetail.setCompanies(companyInfos);

                        if (commonCallBack != null) {
                            commonCallBack.onSuccess(accountDetail);
                        }
                    } else {
                        TBSdkLog.e(TAG, "mtop internalFullInfo called failed.");

                        TBSdkLog.e(TAG, "mtop internalFullInfo called failed.");

                        org.json.JSONObject dataJsonObj = mtopResponse.getDataJsonObject();
                        if (dataJsonObj == null) {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }
                            return;
                        }
                        int errorCode = dataJsonObj.optInt("errorCode");
                        String errorMessage = dataJsonObj.optString("errorMessage");

                        // A null message or a zero errorCode reports the Mtop response code and
                        // retMsg; any other code is reported with its backend message.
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
                    TBSdkLog.e(TAG, "internalFullInfo callback, but event is null.");

                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                }
            }
        });
        TBSdkLog.i(TAG, "internalFullInfo requesting");
        builder.asyncRequest();
    }

    /**
     * 切换公司
     */
    public static void switchCompany2(Context context, String sessionId, Long employeeId, String appKey, final CNCommonCallBack<SwitchCompanyResult> commonCallBack) {
        // All four inputs are required: context 186000, sessionId 186007, employeeId 186008 and
        // appKey 186002, checked in that order.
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

        // Unlike switchCompany, this variant always uses a plain builder, whatever the language,
        // with no session registration, ecode flag or version override.
        MtopCNSwitchCompanyData switchCompanyData = new MtopCNSwitchCompanyData();
        switchCompanyData.setSessionId(sessionId);
        switchCompanyData.setEmployeeId(employeeId);
        switchCompanyData.setAppKey(appKey);
        MtopBuilder builder = MtopInstanceFactory.instance(context).build(switchCompanyData, null);
        builder.setConnectionTimeoutMilliSecond(TIMEOUT);

        // The domain override uses getCustomDomains with the language for whitelisted APIs, as
        // fetchFullInfo does; switchCompany's builder branch calls getDomains instead.
        if (CNSDKConfig.isNonChineseLanguage()) {
            if (ApiWhitelist.contains(CNSDKConfig.getLanguage(), switchCompanyData.API_NAME)) {
                //非中文，切换域名，配置相应的Url
                String[] hosts = DomainConfig.getCustomDomains(CNSDKConfig.getLanguage());
                if (hosts != null && hosts.length == 3) {
                    builder.setCustomDomain(hosts[0], hosts[1], hosts[2]);
                }
            }
        }

        MtopRequestUtils.addLanguageHeader(builder);

        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object requestContext) {
                TBSdkLog.i(TAG, "switchCompany callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    // On API success the reply must pass the data object check (186004), the
                    // non-empty "data" check (186005) and the SwitchCompanyResult parse (186013)
                    // before onSuccess is called.
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "switchCompany callback successfully.");

                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson == null) {
                            TBSdkLog.e(TAG, "switchCompany callback successfully,but responseJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186004, "mtop返回的reponseJson为空");
                            }
                            return;
                        }
                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TBSdkLog.e(TAG, "switchCompany callback successfully,but dataJson is null.");
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(186005, "mtop返回的dataJson为空");
                            }
                            return;
                        }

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
                        TBSdkLog.e(TAG, "mtop switchCompany called failed.");

                        TBSdkLog.e(TAG, "mtop refresh called failed.");

                        org.json.JSONObject dataJsonObj = mtopResponse.getDataJsonObject();
                        if (dataJsonObj == null) {
                            if (commonCallBack != null) {
                                commonCallBack.onFailure(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }
                            return;
                        }
                        int errorCode = dataJsonObj.optInt("errorCode");
                        String errorMessage = dataJsonObj.optString("errorMessage");

                        // A null message or a zero errorCode falls back to the Mtop response code
                        // and retMsg; otherwise the backend pair is reported.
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
                    TBSdkLog.e(TAG, "switchCompany callback, but event is null.");

                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                }
            }
        });
        TBSdkLog.i(TAG, "switchCompany requesting");
        builder.asyncRequest();
    }


    /**
     * accountUpgradeStrategy请求
     *
     * @param context            当前上下文
     * @param sessionId          账号sessionId值
     * @param commonCallBack     回调接口
     */
    public static void queryAccountUpgradeStrategy(final Context context, String sessionId, final CNCommonCallBack<CnAccountUpgradeStrategyDTO> commonCallBack) {
        // From this method on, most results go through postSuccess and postFailure. These post the
        // callback to the main handler instead of calling it directly, so with no main handler set
        // nothing is delivered at all.
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }

        // Only context (186000) and sessionId (186007) are required; this request carries no
        // appKey.
        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        // The request carries just the session id, sent by a plain builder without any custom
        // domain.
        MtopCNAccountUpgradestrategyData apiData = new MtopCNAccountUpgradestrategyData();
        apiData.setSessionId(sessionId);

        MtopBuilder builder = MtopInstanceFactory.instance(context).build(apiData, null);
        builder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object userInfo) {
                TBSdkLog.i(TAG, "getAccountUpgradeStrategy callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "getAccountUpgradeStrategy callback successfully.");
                        org.json.JSONObject responseJSON = mtopResponse.getDataJsonObject();
                        // Success-side checks post 186004 for a missing data object and 186005 for
                        // an empty "data" string. A failed CnAccountUpgradeStrategyDTO parse posts
                        // 186013.
                        if (responseJSON == null) {
                            TBSdkLog.e(TAG, "getAccountUpgradeStrategy callback successfully,but responseJson is null.");
                            postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;
                        }
                        String dataJsonString = responseJSON.optString("data");
                        if (TextUtils.isEmpty(dataJsonString)) {
                            TBSdkLog.e(TAG, "getAccountUpgradeStrategy callback successfully,but dataJson is null.");
                            postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;
                        }

                        CnAccountUpgradeStrategyDTO result = JSONObject.parseObject(dataJsonString, CnAccountUpgradeStrategyDTO.class);

                        if (result == null) {
                            postFailure(commonCallBack, 186013, "response content is null");
                        } else {
                            postSuccess(commonCallBack, result);
                        }
                    } else {
                        TBSdkLog.e(TAG, "mtop getAccountUpgradeStrategy called failed.");
                        org.json.JSONObject responseJSON = mtopResponse.getDataJsonObject();
                        if (responseJSON == null) {
                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            return;
                        }

                        int errorCode = responseJSON.optInt("errorCode");
                        String errorMessage = responseJSON.optString("errorMessage");
                        // A null message or a zero errorCode posts the response code and retMsg;
                        // otherwise the backend code and message are posted.
                        if (errorMessage == null || errorCode == 0) {
                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {
                            postFailure(commonCallBack, errorCode, errorMessage);
                        }
                    }
                } else {
                    TBSdkLog.e(TAG, "getAccountUpgradeStrategy callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                }
            }
        });
        TBSdkLog.i(TAG, "getAccountUpgradeStrategy requesting");
        builder.asyncRequest();
    }

    /**
     * 支付宝授权检查接口
     *
     * @param authCode           授权code
     * @param commonCallBack     回调接口
     */
    public static void checkAlipayAuth(String authCode, final CNCommonCallBack<AccountListInfo> commonCallBack) {
        // Context and session id come from the AccountManager singleton rather than from
        // arguments, so that state must be set before the call. A null context posts 186000 and a
        // null sid 186007.
        final Context context = AccountManager.getInstance().getContext();
        final String sessionId = AccountManager.getInstance().getCnSid();

        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }

        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        MtopCNAlipayAuthCheckData apiData = new MtopCNAlipayAuthCheckData();
        apiData.setSessionId(sessionId);
        // authCode is not checked and is sent as given, together with the current sid.
        apiData.setAuthCode(authCode);

        MtopBuilder builder = MtopInstanceFactory.instance(context).build(apiData, null);
        builder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object userInfo) {
                TBSdkLog.i(TAG, "getCheckAlipayAuth callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "getCheckAlipayAuth callback successfully.");
                        org.json.JSONObject responseJSON = mtopResponse.getDataJsonObject();
                        if (responseJSON == null) {
                            TBSdkLog.e(TAG, "getCheckAlipayAuth callback successfully,but responseJson is null.");
                            postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;
                        }
                        String dataJsonString = responseJSON.optString("data");
                        if (TextUtils.isEmpty(dataJsonString)) {
                            TBSdkLog.e(TAG, "getCheckAlipayAuth callback successfully,but dataJson is null.");
                            postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;
                        }

                        // The "data" text is parsed into an org.json object to read its members
                        // one by one. Malformed text posts 186014.
                        org.json.JSONObject json = null;
                        try {
                            json = new org.json.JSONObject(dataJsonString);
                        } catch (JSONException e) {
                            postFailure(commonCallBack, 186014, "mtop返回的dataJson转JSONObject异常");
                            return;
                        }

                        // Five members are read as strings, and optString gives "" for any that is
                        // absent. The accounts text is then parsed as a list of CnAccountsInfo.
                        String accounts = json.optString("accounts");
                        String alipayAccount = json.optString("alipayAccount");
                        String status = json.optString("status");
                        String employeeName = json.optString("employeeName");
                        String realName = json.optString("realName");
                        List<CnAccountsInfo> accountsInfos = JSONObject.parseArray(accounts, CnAccountsInfo.class);

                        // AccountListInfo is filled with a mapping specific to this reply:
                        // employeeName is stored as the message and realName as the request id.
                        // Callers must read them back from those fields.
                        AccountListInfo result = new AccountListInfo();
                        result.setAlipayAccount(alipayAccount);
                        result.setStatus(status);
                        result.setMessage(employeeName);
                        result.setRequestId(realName);
                        // The parsed list is cast to ArrayList because setAccounts takes that
                        // type. The cast throws ClassCastException if the parser returns any other
                        // List type.
                        result.setAccounts((ArrayList<CnAccountsInfo>) accountsInfos);
                        // The whole data text is also parsed as CnAccountUpgradeStrategyDTO only
                        // to test for null. A null result posts 186013; otherwise the
                        // AccountListInfo built above is posted and the DTO is not used further.
                        CnAccountUpgradeStrategyDTO entity = JSONObject.parseObject(dataJsonString, CnAccountUpgradeStrategyDTO.class);

                        if (entity == null) {
                            postFailure(commonCallBack, 186013, "response content is null");
                        } else {
                            postSuccess(commonCallBack, result);
                        }
                    } else {
                        TBSdkLog.e(TAG, "mtop getCheckAlipayAuth called failed.");
                        org.json.JSONObject responseJSON = mtopResponse.getDataJsonObject();
                        if (responseJSON == null) {
                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            return;
                        }

                        int errorCode = responseJSON.optInt("errorCode");
                        String errorMessage = responseJSON.optString("errorMessage");
                        // Failure: a null message or a zero errorCode posts the response code and
                        // retMsg; otherwise the backend code and message are posted.
                        if (errorMessage == null || errorCode == 0) {
                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {
                            postFailure(commonCallBack, errorCode, errorMessage);
                        }
                    }
                } else {
                    TBSdkLog.e(TAG, "getCheckAlipayAuth callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                }
            }
        });
        TBSdkLog.i(TAG, "getCheckAlipayAuth requesting");
        builder.asyncRequest();
    }

    /**
     * 淘宝账号检查(检测是否绑定淘宝账号)
     *
     * @param bindType           绑定类型，为空时按个人账号处理
     * @param commonCallBack     回调接口
     */
    public static void checkTaobaoBind(final CnAccountBindTypeEnum bindType, final CNCommonCallBack<AccountFlagInfo> commonCallBack) {
        // Reads context and sid from AccountManager. Only context is null-checked here, and the
        // sid is used as it is for the session registration.
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();

        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }

        // A null bindType defaults to PERSONAL_ACCOUNT, and its getVal() is what the request
        // sends. The session id does not go into the request data, only into the account session
        // registered below.
        CnAccountBindTypeEnum registedAppVersion = bindType;
        if (registedAppVersion == null) {
            registedAppVersion = CnAccountBindTypeEnum.PERSONAL_ACCOUNT;
        }

        MtopCNCheckTaoBaoIsBindData apiData = new MtopCNCheckTaoBaoIsBindData();
        apiData.setBindType(registedAppVersion.getVal());
        // Version "1.1" and NEED_ECODE are set before the business object is built from this data.
        apiData.setVERSION("1.1");
        apiData.setNEED_ECODE(true);

        Mtop mtop = MtopInstanceFactory.instance(context);
        // The session is registered under the name "milavan" with the current sid and the account
        // id turned into a string. setUserInfo below uses the same name, so the two strings must
        // stay equal.
        mtop.registerMultiAccountSession("milavan", sessionId, "" + AccountManager.getInstance().getCnAccountId());
        // Built after the registration with the TTID. setUserInfo("milavan") ties the request to
        // the session just registered.
        MtopBusiness business = MtopBusiness.build(mtop, apiData, CNSDKConfig.TTID);
        business.setUserInfo("milavan");
        business.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(business);
        business.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo outDo, Object requestContext) {
                TBSdkLog.e(TAG, "MTOP|queryBindedTaobaoInfo|onSuccess");
                org.json.JSONObject responseJSON = mtopResponse.getDataJsonObject();
                if (responseJSON == null) {
                    TBSdkLog.e(TAG, "checkTaoBaoIsBind callback successfully,but responseJson is null.");
                    postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                    return;
                }
                // onSuccess never posts 186005 or 186013. An empty "data" leaves the entry null,
                // which is then replaced by a default AccountFlagInfo and posted as a success.
                String dataJsonString = responseJSON.optString("data");
                AccountFlagInfo resultEntry = null;
                if (!TextUtils.isEmpty(dataJsonString)) {
                    resultEntry = JSON.parseObject(dataJsonString, AccountFlagInfo.class);
                }
                // Both branches post a success. The only difference is whether the result is a
                // fresh default entry or the parsed one.
                if (resultEntry == null) {
                    resultEntry = new AccountFlagInfo();
                    postSuccess(commonCallBack, resultEntry);
                } else {
                    postSuccess(commonCallBack, resultEntry);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                TBSdkLog.e(TAG, "MTOP|queryBindedTaobaoInfo|onError");
                // onError goes straight to the data object. A missing one posts the response code
                // and retMsg; otherwise a non-zero errorCode is posted with its message.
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
        TBSdkLog.e(TAG, "MTOP|queryBindedTaobaoInfo|requesting");
        business.startRequest();
    }

    /**
     * 手机号检查接口
     *
     * @param commonCallBack     回调接口
     */
    public static void checkMobile(final CNCommonCallBack<MobileVerifyInfo> commonCallBack) {
        // Context and sid come from AccountManager, and both must be non-null; the failures post
        // 186000 and 186007.
        final Context context = AccountManager.getInstance().getContext();
        final String sessionId = AccountManager.getInstance().getCnSid();

        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }

        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        // The request sends only the session id, and the reply's "data" is parsed into
        // MobileVerifyInfo.
        MtopCNCheckMobileData apiData = new MtopCNCheckMobileData();
        apiData.setSessionId(sessionId);

        MtopBuilder builder = MtopInstanceFactory.instance(context).build(apiData, null);
        builder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object userInfo) {
                TBSdkLog.i(TAG, "getMobileCheck callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "getMobileCheck callback successfully.");
                        org.json.JSONObject responseJSON = mtopResponse.getDataJsonObject();
                        if (responseJSON == null) {
                            TBSdkLog.e(TAG, "getMobileCheck callback successfully,but responseJson is null.");
                            postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;
                        }
                        String dataJsonString = responseJSON.optString("data");
                        if (TextUtils.isEmpty(dataJsonString)) {
                            TBSdkLog.e(TAG, "getMobileCheck callback successfully,but dataJson is null.");
                            postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;
                        }

                        // A null parse result posts 186013; any other result is posted as the
                        // success value.
                        MobileVerifyInfo entity = JSONObject.parseObject(dataJsonString, MobileVerifyInfo.class);

                        if (entity == null) {
                            postFailure(commonCallBack, 186013, "response content is null");
                        } else {
                            postSuccess(commonCallBack, entity);
                        }
                    } else {
                        TBSdkLog.e(TAG, "mtop getMobileCheck called failed.");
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
                    TBSdkLog.e(TAG, "getMobileCheck callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                }
            }
        });
        TBSdkLog.i(TAG, "getMobileCheck requesting");
        builder.asyncRequest();
    }

    /**
     * 更新账号状态接口
     *
     * @param status             状态信息
     * @param commonCallBack     回调接口
     */
    public static void updateAccountStatus(String status, final CNCommonCallBack<String> commonCallBack) {
        // Context and sid are read from AccountManager and checked (186000, 186007) before
        // anything is built.
        final Context context = AccountManager.getInstance().getContext();
        final String sessionId = AccountManager.getInstance().getCnSid();

        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }

        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        // status is not checked and goes into the request as it is.
        MtopCNUpdateAccountStatusData apiData = new MtopCNUpdateAccountStatusData();
        apiData.setSessionId(sessionId);
        apiData.setStatus(status);

        MtopBuilder builder = MtopInstanceFactory.instance(context).build(apiData, null);
        builder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(builder);
        builder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object userInfo) {
                TBSdkLog.i(TAG, "updateAccountStatus callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "updateAccountStatus callback successfully.");
                        // The data object is fetched but not used. On success the String callback
                        // is always posted null, so callers learn only that the call succeeded.
                        mtopResponse.getDataJsonObject();
                        postSuccess(commonCallBack, null);
                    } else {
                        TBSdkLog.e(TAG, "mtop updateAccountStatus called failed.");
                        org.json.JSONObject responseJSON = mtopResponse.getDataJsonObject();
                        if (responseJSON == null) {
                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            return;
                        }

                        int errorCode = responseJSON.optInt("errorCode");
                        String errorMessage = responseJSON.optString("errorMessage");
                        // A null message or a zero errorCode posts the response code and retMsg;
                        // otherwise the backend pair is posted.
                        if (errorMessage == null || errorCode == 0) {
                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {
                            postFailure(commonCallBack, errorCode, errorMessage);
                        }
                    }
                } else {
                    TBSdkLog.e(TAG, "updateAccountStatus callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                }
            }
        });
        TBSdkLog.i(TAG, "updateAccountStatus requesting");
        builder.asyncRequest();
    }

    /**
     * MTOP的请求类
     */



    /**
     * 换绑支付宝
     */
    public static void changeBindAlipay(String authCode, final CNCommonCallBack<String> commonCallBack) {

        // Context and sid come from AccountManager; a null context posts 186000 and a null sid
        // 186007.
        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;

        }
        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        // authCode goes into the request with the sid and is not checked for null.
        MtopCNChangeBindAlipayData mtopData = new MtopCNChangeBindAlipayData();
        mtopData.setSessionId(sessionId);
        mtopData.setAuthCode(authCode);
        MtopBuilder builder = MtopInstanceFactory.instance(context).build(mtopData, null);
        builder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(builder);

        builder.addListener(new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object object) {

                TBSdkLog.i(TAG, "changeBindAlipay callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "changeBindAlipay callback successfully.");
                        // On success the reply's data is read and discarded, and the String
                        // callback receives null.
                        mtopResponse.getDataJsonObject();
                        postSuccess(commonCallBack, null);
                    } else {
                        TBSdkLog.e(TAG, "mtop changeBindAlipay called failed.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {

                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {

                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");

                            // Same preference as login: a non-zero errorCode with its message,
                            // else the Mtop response code and retMsg. Here the result is posted to
                            // the main handler.
                            if (errorMessage != null && errorCode != 0) {
                                postFailure(commonCallBack, errorCode, errorMessage);
                            } else {
                                postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }

                        }

                    }
                } else {
                    TBSdkLog.e(TAG, "changeBindAlipay callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");


                }
            }
        });
        TBSdkLog.i(TAG, "changeBindAlipay requesting");
        builder.asyncRequest();
    }

    /**
     * 修改手机号
     *
     * @param isTransferExistAccount 是否转移已存在的账号
     */
    public static void updateMobile(String mobile, boolean isTransferExistAccount, final CNCommonCallBack<String> commonCallBack) {

        // Context and sid come from AccountManager and must both be non-null (186000, 186007).
        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;

        }
        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        MtopCNUpdateMobileData mtopData = new MtopCNUpdateMobileData();
        mtopData.setSessionId(sessionId);
        mtopData.setMobile(mobile);
        // isTransferExistAccount is sent as the grab flag. The mobile number is sent without any
        // check here.
        mtopData.setGrab(isTransferExistAccount);
        MtopBuilder builder = MtopInstanceFactory.instance(context).build(mtopData, null);
        builder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(builder);

        builder.addListener(new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object object) {

                TBSdkLog.i(TAG, "updateMobile callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "updateMobile callback successfully.");
                        // No reply data is read on success; the callback is posted null.
                        postSuccess(commonCallBack, null);
                    } else {
                        TBSdkLog.e(TAG, "mtop updateMobile called failed.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {

                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {

                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");

                            if (errorMessage != null && errorCode != 0) {
                                postFailure(commonCallBack, errorCode, errorMessage);
                            } else {
                                postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }

                        }


                    }
                } else {
                    TBSdkLog.e(TAG, "updateMobile callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");

                }
            }
        });
        TBSdkLog.i(TAG, "updateMobile requesting");
        builder.asyncRequest();
    }

    /***
     *
     * 验证手机号是否被其他的用户使用绑定
     */
    public static void checkMobileOtherOwner(String mobile, final CNCommonCallBack<CnMobileOtherOwner> commonCallBack) {

        // Requires the AccountManager context and sid, posting 186000 or 186007 when missing.
        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;

        }
        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        // Sends the sid and the mobile number. The reply's "data" is parsed into
        // CnMobileOtherOwner, with 186004, 186005 and 186013 for the missing cases.
        MtopCNMobileOtherOwner mtopData = new MtopCNMobileOtherOwner();
        mtopData.setSessionId(sessionId);
        mtopData.setMobile(mobile);
        MtopBuilder builder = MtopInstanceFactory.instance(context).build(mtopData, null);
        builder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(builder);

        builder.addListener(new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object object) {

                TBSdkLog.i(TAG, "checkMobileOtherOwner callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "checkMobileOtherOwner callback successfully.");

                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {
                            TBSdkLog.e(TAG, "checkMobileOtherOwner callback successfully,but responseJson is null.");
                            postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;

                        }

                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TBSdkLog.e(TAG, "getMobileCheck callback successfully,but dataJson is null.");
                            postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;

                        }

                        CnMobileOtherOwner cnMobileOtherOwner = JSONObject.parseObject(dataJson, CnMobileOtherOwner.class);
                        if (null == cnMobileOtherOwner) {
                            postFailure(commonCallBack, 186013, "response content is null");

                        } else {
                            postSuccess(commonCallBack, cnMobileOtherOwner);

                        }

                    } else {
                        TBSdkLog.e(TAG, "mtop checkMobileOtherOwner called failed.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {

                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {

                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");

                            // A non-zero errorCode is posted with its message; otherwise the Mtop
                            // response code and retMsg are posted.
                            if (errorMessage != null && errorCode != 0) {
                                postFailure(commonCallBack, errorCode, errorMessage);
                            } else {
                                postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }

                        }

                    }
                } else {
                    TBSdkLog.e(TAG, "checkMobileOtherOwner callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");

                }
            }
        });
        TBSdkLog.i(TAG, "checkMobileOtherOwner requesting");
        builder.asyncRequest();
    }


    /***
     * 验证短信验证码是否成功
     */
    public static void checkSnsCode(String securityCode, String snsCode, final CNCommonCallBack<String> commonCallBack) {

        // Context and sid from AccountManager are required (186000, 186007).
        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;

        }
        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        // The security code and the SMS code are sent in the security code and check code fields,
        // and neither is checked for null.
        MtopCNCheckSnsCodeData mtopData = new MtopCNCheckSnsCodeData();
        mtopData.setSessionId(sessionId);
        mtopData.setSecurityCode(securityCode);
        mtopData.setCheckCode(snsCode);
        MtopBuilder builder = MtopInstanceFactory.instance(context).build(mtopData, null);
        builder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(builder);

        builder.addListener(new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object object) {

                TBSdkLog.i(TAG, "checkSnsCode callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "checkSnsCode callback successfully.");

                        // A successful API call is the whole answer here: no data is read and the
                        // callback is posted null.
                        postSuccess(commonCallBack, null);
                    } else {
                        TBSdkLog.e(TAG, "mtop checkSnsCode called failed.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {

                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {

                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");

                            if (errorMessage != null && errorCode != 0) {
                                postFailure(commonCallBack, errorCode, errorMessage);
                            } else {
                                postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }

                        }


                    }
                } else {
                    TBSdkLog.e(TAG, "checkSnsCode callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");


                }
            }
        });
        TBSdkLog.i(TAG, "checkSnsCode requesting");
        builder.asyncRequest();
    }

    /***
     *
     * 发送短信验证码
     */
    public static void sendSnsCode(String mobile, final CNCommonCallBack<SendSnsCodeResult> commonCallBack) {

        // Context and sid from AccountManager are required (186000, 186007).
        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;

        }
        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        // Sends the sid and the mobile number. The reply's "data" is parsed into
        // SendSnsCodeResult.
        MtopCNSendSnsCodeData mtopData = new MtopCNSendSnsCodeData();
        mtopData.setSessionId(sessionId);
        mtopData.setMobile(mobile);
        MtopBuilder builder = MtopInstanceFactory.instance(context).build(mtopData, null);
        builder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(builder);

        builder.addListener(new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object object) {

                TBSdkLog.i(TAG, "sendSnsCode callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "sendSnsCode callback successfully.");

                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {
                            TBSdkLog.e(TAG, "sendSnsCode callback successfully,but responseJson is null.");
                            postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;

                        }

                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TBSdkLog.e(TAG, "sendSnsCode callback successfully,but dataJson is null.");
                            postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;

                        }

                        // A null parse result posts 186013; otherwise the parsed result is posted
                        // as the success value.
                        SendSnsCodeResult sendSnsCodeResult = JSONObject.parseObject(dataJson, SendSnsCodeResult.class);
                        if (null == sendSnsCodeResult) {
                            postFailure(commonCallBack, 186013, "response content is null");

                        } else {
                            postSuccess(commonCallBack, sendSnsCodeResult);

                        }

                    } else {
                        TBSdkLog.e(TAG, "mtop sendSnsCode called failed.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {

                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {

                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");

                            if (errorMessage != null && errorCode != 0) {
                                postFailure(commonCallBack, errorCode, errorMessage);
                            } else {
                                postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }

                        }

                    }
                } else {
                    TBSdkLog.e(TAG, "sendSnsCode callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");

                }
            }
        });
        TBSdkLog.i(TAG, "sendSnsCode requesting");
        builder.asyncRequest();
    }


    /**
     * 修改支付宝认证
     */
    public static void changeAuthAlipay(final CNCommonCallBack<String> commonCallBack) {

        // Context and sid from AccountManager are required (186000, 186007).
        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;

        }
        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        // Only the sid is sent. On success the String callback is posted null.
        MtopCNChangeAuthAlipayData mtopData = new MtopCNChangeAuthAlipayData();
        mtopData.setSessionId(sessionId);
        MtopBuilder builder = MtopInstanceFactory.instance(context).build(mtopData, null);
        builder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(builder);

        builder.addListener(new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object object) {

                TBSdkLog.i(TAG, "changeAuthAlipay callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "changeAuthAlipay callback successfully.");
                        postSuccess(commonCallBack, null);
                    } else {
                        TBSdkLog.e(TAG, "mtop changeAuthAlipay called failed.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {

                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {

                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");

                            if (errorMessage != null && errorCode != 0) {
                                postFailure(commonCallBack, errorCode, errorMessage);
                            } else {
                                postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }

                        }

                    }
                } else {
                    TBSdkLog.e(TAG, "changeAuthAlipay callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");


                }
            }
        });
        TBSdkLog.i(TAG, "changeAuthAlipay requesting");
        builder.asyncRequest();
    }



    /**
     * Context and sid from AccountManager are required (186000, 186007).
     */
    public static void selectOneAccount(String cnAccountId, final CNCommonCallBack<AccountListInfo> commonCallBack) {
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }
        if (cnSid == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        // The chosen account id is sent with the sid and is not checked for null.
        MtopCNSelectAccountData mtopCNSelectAccountData = new MtopCNSelectAccountData();
        mtopCNSelectAccountData.setSessionId(cnSid);
        mtopCNSelectAccountData.setAccountId(cnAccountId);
        MtopBuilder selectAccountBuilder = MtopInstanceFactory.instance(context).build(mtopCNSelectAccountData,
                null);
        selectAccountBuilder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(selectAccountBuilder);
        selectAccountBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object handler) {
                TBSdkLog.i(TAG, "selectOneAccount callback.");
                // This listener returns early with 186003 for a null event or response, so the
                // branches below use the response without further null tests.
                if (mtopFinishEvent == null || mtopFinishEvent.getMtopResponse() == null) {
                    TBSdkLog.e(TAG, "selectOneAccount callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }

                MtopResponse response = mtopFinishEvent.getMtopResponse();
                TBSdkLog.d(TAG, response.toString());
                if (response.isApiSuccess()) {
                    TBSdkLog.i(TAG, "selectOneAccount callback successfully.");
                    org.json.JSONObject jsonObject = response.getDataJsonObject();
                    if (jsonObject == null) {
                        TBSdkLog.e(TAG, "selectOneAccount callback successfully,but responseJson is null.");
                        postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                        return;
                    }
                    String dataJson = jsonObject.optString("data");
                    if (TextUtils.isEmpty(dataJson)) {
                        TBSdkLog.e(TAG, "selectOneAccount callback successfully,but dataJson is null.");
                        postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                        return;
                    }
                    // The "data" text is parsed again with org.json to read accounts,
                    // alipayAccount and status. Malformed text posts 186014.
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

                    // accounts is parsed into a CnAccountsInfo list and cast to ArrayList for
                    // setAccounts. Unlike checkAlipayAuth, the message and request id stay unset.
                    List<CnAccountsInfo> cnAccountsInfoList = JSONObject.parseArray(accounts, CnAccountsInfo.class);
                    AccountListInfo accountListInfo = new AccountListInfo();
                    accountListInfo.setAlipayAccount(alipayAccount);
                    accountListInfo.setStatus(status);
                    accountListInfo.setAccounts((ArrayList<CnAccountsInfo>) cnAccountsInfoList);

                    // the data must also parse as an upgrade strategy, otherwise the response counts as empty
                    CnAccountUpgradeStrategyDTO cnAccountUpgradeStrategyDTO = JSONObject.parseObject(dataJson, CnAccountUpgradeStrategyDTO.class);
                    if (cnAccountUpgradeStrategyDTO == null) {
                        postFailure(commonCallBack, 186013, "response content is null");
                    } else {
                        postSuccess(commonCallBack, accountListInfo);
                    }
                } else {
                    TBSdkLog.e(TAG, "mtop selectOneAccount called failed.");
                    org.json.JSONObject errorJsonObject = response.getDataJsonObject();
                    if (errorJsonObject == null) {
                        postFailure(commonCallBack, response.getResponseCode(), response.getRetMsg());
                        return;
                    }

                    int errorCode = errorJsonObject.optInt("errorCode");
                    String errorMsg = errorJsonObject.optString("errorMessage");
                    // A null message or a zero errorCode posts the response code and retMsg;
                    // otherwise the backend pair is posted.
                    if (errorMsg == null || errorCode == 0) {
                        postFailure(commonCallBack, response.getResponseCode(), response.getRetMsg());
                    } else {
                        postFailure(commonCallBack, errorCode, errorMsg);
                    }
                }
            }
        });
        TBSdkLog.i(TAG, "selectOneAccount requesting");
        selectAccountBuilder.asyncRequest();
    }

    public static void getIVerifyToken(String cnAccountId, String actionType, String redirectUrl, final CNCommonCallBack<String> commonCallBack) {
        // Context and sid from AccountManager are required (186000, 186007).
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }
        if (cnSid == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        // The session id, account id, action type and redirect URL are sent, and the URL goes into
        // the callBack field of the request data.
        MtopCNIVVerifyTokenData mtopCNIVVerifyTokenData = new MtopCNIVVerifyTokenData();
        mtopCNIVVerifyTokenData.setSessionId(cnSid);
        mtopCNIVVerifyTokenData.setAccountId(cnAccountId);
        mtopCNIVVerifyTokenData.setActionType(actionType);
        mtopCNIVVerifyTokenData.setCallBack(redirectUrl);
        MtopBuilder getiverifytokenBuilder = MtopInstanceFactory.instance(context).build(mtopCNIVVerifyTokenData,
                null);
        getiverifytokenBuilder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(getiverifytokenBuilder);
        getiverifytokenBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object handler) {
                TBSdkLog.i(TAG, "getIVerifyToken callback.");
                if (mtopFinishEvent == null || mtopFinishEvent.getMtopResponse() == null) {
                    TBSdkLog.e(TAG, "getIVerifyToken callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }

                MtopResponse response = mtopFinishEvent.getMtopResponse();
                TBSdkLog.d(TAG, response.toString());
                if (response.isApiSuccess()) {
                    TBSdkLog.i(TAG, "getIVerifyToken callback successfully.");
                    org.json.JSONObject jsonObject = response.getDataJsonObject();
                    if (jsonObject == null) {
                        TBSdkLog.e(TAG, "getIVerifyToken callback successfully,but responseJson is null.");
                        postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                        return;
                    }
                    // Here "data" is the token itself. Any non-empty string is posted as it is,
                    // with no further parsing.
                    String iVerifyToken = jsonObject.optString("data");
                    if (TextUtils.isEmpty(iVerifyToken)) {
                        TBSdkLog.e(TAG, "getIVerifyToken callback successfully,but dataJson is null.");
                        postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                        return;
                    }

                    postSuccess(commonCallBack, iVerifyToken);

                } else {
                    TBSdkLog.e(TAG, "mtop getIVerifyToken called failed.");
                    org.json.JSONObject errorJsonObject = response.getDataJsonObject();
                    if (errorJsonObject == null) {
                        postFailure(commonCallBack, response.getResponseCode(), response.getRetMsg());
                        return;
                    }

                    int errorCode = errorJsonObject.optInt("errorCode");
                    String errorMsg = errorJsonObject.optString("errorMessage");
                    // A null message or a zero errorCode posts the response code and retMsg;
                    // otherwise the backend pair is posted.
                    if (errorMsg == null || errorCode == 0) {
                        postFailure(commonCallBack, response.getResponseCode(), response.getRetMsg());
                    } else {
                        postFailure(commonCallBack, errorCode, errorMsg);
                    }
                }
            }
        });
        TBSdkLog.i(TAG, "getIVerifyToken requesting");
        getiverifytokenBuilder.asyncRequest();
    }

    public static void checkIVTokenVerify(String cnAccountId, String actionType, String iToken, final CNCommonCallBack<String> commonCallBack) {
        // Context and sid from AccountManager are required (186000, 186007).
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }
        if (cnSid == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        // iToken is sent in the ivtoken field along with the sid, account id and action type.
        MtopCNIVTokenVerifyData mtopCNIVTokenVerifyData = new MtopCNIVTokenVerifyData();
        mtopCNIVTokenVerifyData.setSessionId(cnSid);
        mtopCNIVTokenVerifyData.setAccountId(cnAccountId);
        mtopCNIVTokenVerifyData.setActionType(actionType);
        mtopCNIVTokenVerifyData.setIvtoken(iToken);
        MtopBuilder checkIVTokenVerifyBuilder = MtopInstanceFactory.instance(context).build(mtopCNIVTokenVerifyData,
                null);
        checkIVTokenVerifyBuilder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(checkIVTokenVerifyBuilder);
        checkIVTokenVerifyBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object handler) {
                TBSdkLog.i(TAG, "CheckIVTokenVerify callback.");
                if (mtopFinishEvent == null || mtopFinishEvent.getMtopResponse() == null) {
                    TBSdkLog.e(TAG, "CheckIVTokenVerify callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }

                MtopResponse response = mtopFinishEvent.getMtopResponse();
                TBSdkLog.d(TAG, response.toString());
                if (response.isApiSuccess()) {
                    TBSdkLog.i(TAG, "CheckIVTokenVerify callback successfully.");

                    // An API success is posted as onSuccess(null); nothing is read from the reply.
                    postSuccess(commonCallBack, null);

                } else {
                    TBSdkLog.e(TAG, "mtop CheckIVTokenVerify called failed.");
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
        TBSdkLog.i(TAG, "CheckIVTokenVerify requesting");
        checkIVTokenVerifyBuilder.asyncRequest();
    }

    public static void checkUpgradeNameSame(final CNCommonCallBack<ContactInfo> commonCallBack) {
        // Context and sid from AccountManager are required (186000, 186007).
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }
        if (cnSid == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        // Sends only the sid. The reply's "data" is parsed into ContactInfo, and a null result
        // posts 186013.
        MtopCNCheckNameSame mtopCNCheckNameSame = new MtopCNCheckNameSame();
        mtopCNCheckNameSame.setSessionId(cnSid);
        MtopBuilder checkUpgradeNameSameBuilder = MtopInstanceFactory.instance(context).build(mtopCNCheckNameSame,
                null);
        checkUpgradeNameSameBuilder.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(checkUpgradeNameSameBuilder);
        checkUpgradeNameSameBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object handler) {
                TBSdkLog.i(TAG, "checkUpgradeNameSame callback.");
                if (mtopFinishEvent == null || mtopFinishEvent.getMtopResponse() == null) {
                    TBSdkLog.e(TAG, "checkUpgradeNameSame callback, but event is null.");
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");
                    return;
                }

                MtopResponse response = mtopFinishEvent.getMtopResponse();
                TBSdkLog.d(TAG, response.toString());
                if (response.isApiSuccess()) {
                    TBSdkLog.i(TAG, "checkUpgradeNameSame callback successfully.");
                    org.json.JSONObject jsonObject = response.getDataJsonObject();
                    if (jsonObject == null) {
                        TBSdkLog.e(TAG, "checkUpgradeNameSame callback successfully,but responseJson is null.");
                        postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                        return;
                    }
                    String dataJson = jsonObject.optString("data");
                    if (TextUtils.isEmpty(dataJson)) {
                        TBSdkLog.e(TAG, "checkUpgradeNameSame callback successfully,but dataJson is null.");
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
                    TBSdkLog.e(TAG, "mtop checkUpgradeNameSame called failed.");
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
        TBSdkLog.i(TAG, "checkUpgradeNameSame requesting");
        checkUpgradeNameSameBuilder.asyncRequest();
    }

    public static void checkHealthyCodePerm(final double longitude, final double latitude, final CNCommonCallBack<HealthyCodeResult> commonCallBack) {
        // Only context is checked. The sid from AccountManager is registered as the account
        // session even when it is null.
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }

        // The coordinates go into the request as doubles, with version "1.1" and NEED_ECODE.
        MtopCNCheckHealthyCodePermData checkHealthyCodePermData = new MtopCNCheckHealthyCodePermData();
        checkHealthyCodePermData.setLongitude(longitude);
        checkHealthyCodePermData.setLatitude(latitude);
        checkHealthyCodePermData.setVERSION("1.1");
        checkHealthyCodePermData.setNEED_ECODE(true);

        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        // Registers the session under the "milavan" account key so this request carries the SDK's
        // own session. The account id is prefixed with "" to make it a String; a null id becomes
        // "null".
        mtopInstance.registerMultiAccountSession("milavan", cnSid, "" + AccountManager.getInstance().getCnAccountId());

        // Built after the registration with the TTID. setUserInfo("milavan") binds the request to
        // that session.
        MtopBusiness checkHealthyCodePermBusiness = MtopBusiness.build(mtopInstance, checkHealthyCodePermData, CNSDKConfig.TTID);
        checkHealthyCodePermBusiness.setUserInfo("milavan");
        checkHealthyCodePermBusiness.setConnectionTimeoutMilliSecond(TIMEOUT);
        MtopRequestUtils.addLanguageHeader(checkHealthyCodePermBusiness);
        checkHealthyCodePermBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "checkHealthyCodePerm callback.");
                // A null response is reported by calling the callback directly, while the later
                // failures and the success go through the main-handler post helpers. The thread a
                // caller is called back on therefore depends on the path.
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "checkHealthyCodePerm callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }

                org.json.JSONObject jsonObject = mtopResponse.getDataJsonObject();
                if (jsonObject == null) {
                    TBSdkLog.e(TAG, "checkHealthyCodePerm successfully,but responseJson is null.");
                    postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                    return;
                }

                String jsonData = jsonObject.optString("data");
                if (TextUtils.isEmpty(jsonData)) {
                    TBSdkLog.e(TAG, "checkHealthyCodePerm successfully,but dataJson is null.");
                    postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                    return;
                }
                TBSdkLog.i(TAG, "checkHealthyCodePerm callback successfully.");
                // The parse result is posted without a null check, unlike the 186013 checks in the
                // other parsing methods.
                HealthyCodeResult healthyCodeResult = JSONObject.parseObject(jsonData, HealthyCodeResult.class);

                postSuccess(commonCallBack, healthyCodeResult);
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                TBSdkLog.e(TAG, "mtop checkHealthyCodePerm called failed.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "checkHealthyCodePerm callback, but mtopResponse is null.");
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
                // A null message or a zero errorCode reports the response code and retMsg;
                // otherwise the backend pair is reported. Both go directly to the callback.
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
        TBSdkLog.i(TAG, "checkHealthyCodePerm requesting");
        checkHealthyCodePermBusiness.startRequest();
    }


    /**
     * 1000 * 6 = 6000 ms, the same value as TIMEOUT. The healthy-code and alipay requests below
     * use this constant instead.
     */
    private static final int CONNECTION_TIME_OUT = 1000 * 6;//联网超时设置为6秒

     /**
     * 1.请求健康码授权链接
     * @param longitude  经度
     * @param latitude   纬度
     * @param commonCallBack 回调监听
     */
    public static void requestHealthyCodeUrl(double longitude, double latitude, CNCommonCallBack<String> commonCallBack) {

        // Only context is checked (186000). The sid is registered as the session whatever its
        // value.
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        if (context == null) {
            String errorMsg = "请求参数context为空";
            postFailure(commonCallBack, 186000, errorMsg);
            TBSdkLog.e(TAG, errorMsg);
            return;
        }

        // The request body is a fastjson object with longitude, latitude and authType
        // "HEALTHY_CODE", serialized to text. For example, 120.1 and 30.2 produce a string holding
        // those two numbers and the auth type, with key order left to fastjson.
        JSONObject jsonAuthUrlRequest = new JSONObject();
        jsonAuthUrlRequest.put("longitude",longitude);
        jsonAuthUrlRequest.put("latitude",latitude);
        jsonAuthUrlRequest.put("authType","HEALTHY_CODE");

        MtopCNRequestAplipayAuthUrlData mtopData = new MtopCNRequestAplipayAuthUrlData();
        // The JSON text is stored as the auth-URL request, with version "1.1" and NEED_ECODE.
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
        // Uses CONNECTION_TIME_OUT, which equals TIMEOUT at 6000 ms.
        business.setConnectionTimeoutMilliSecond(CONNECTION_TIME_OUT);
        MtopRequestUtils.addLanguageHeader(business);
        business.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "requestHealthyCodeUrl callback.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "requestHealthyCodeUrl callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }

                // A missing data object gives 186004. An empty "data" string is treated the same
                // as a missing one (186005).
                org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    TBSdkLog.e(TAG, "requestHealthyCodeUrl successfully, but responseJson is null.");
                    postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                    return;
                }
                String dataJson = responseJson.optString("data");
                if (TextUtils.isEmpty(dataJson)) {
                    TBSdkLog.e(TAG, "requestHealthyCodeUrl successfully, but dataJson is null.");
                    postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                    return;
                }
                TBSdkLog.i(TAG, "requestHealthyCodeUrl callback successfully.");
                // The non-empty "data" string is posted unparsed as the result.
                postSuccess(commonCallBack, dataJson);
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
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
                // A non-zero errorCode is reported with its message; a zero one falls back to the
                // response code and retMsg, passed to the callback directly.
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
        // Synchronous: the request is sent with syncRequest and the reply is awaited on the
        // calling thread. The context is taken from AccountManager without a null check.
        final Context context = AccountManager.getInstance().getContext();

        JSONObject jsonAuthUrlRequest = new JSONObject();
        // authType "AUTH_USER" is the only member of the request JSON.
        jsonAuthUrlRequest.put("authType","AUTH_USER");

        MtopCNRequestAplipayAuthUrlData mtopData = new MtopCNRequestAplipayAuthUrlData();
        mtopData.setAuthUrlRequest(jsonAuthUrlRequest.toJSONString());
        // The API name is overridden on the data object and the version is "1.0". No ecode flag,
        // account session or setUserInfo is set, so the request is not bound to the milavan
        // session.
        mtopData.setAPI_NAME("mtop.milavan.cboss.cnaccount.alipay.userinfo.auth.url");
        mtopData.setVERSION("1.0");

        MtopBusiness business = MtopBusiness.build(MtopInstanceFactory.instance(context), mtopData, CNSDKConfig.TTID);
        business.setConnectionTimeoutMilliSecond(CONNECTION_TIME_OUT);
        MtopRequestUtils.addLanguageHeader(business);
        MtopResponse response = business.syncRequest();
        if (response.isApiSuccess()) {
            // On success the "data" member is returned as text; optString gives "" when it is
            // absent.
            return response.getDataJsonObject().optString("data");
        }
        // Any failed call throws NetworkRequestException carrying the Mtop response code as a
        // string and retMsg as the message. For example, code 500 becomes "500".
        throw new NetworkRequestException(String.valueOf(response.getResponseCode()), response.getRetMsg());
    }

    /**
     * 3.获取淘宝登录所需要的 userToken
     */
    public static void queryUccUserToken(final CNCommonCallBack<String> commonCallBack) {
        // There is no context or sid check here. Both are taken from AccountManager and used as
        // they are for the instance and the session registration.
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        MtopCNFetchTaobaoTokenData mtopData = new MtopCNFetchTaobaoTokenData();
        // Version "1.1" and NEED_ECODE are set before building over the milavan session.
        mtopData.setVERSION("1.1");
        mtopData.setNEED_ECODE(true);
        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        mtopInstance.registerMultiAccountSession("milavan", cnSid, AccountManager.getInstance().getCnAccountId()+"");
        MtopBusiness business = MtopBusiness.build(mtopInstance, mtopData, CNSDKConfig.TTID);
        business.setUserInfo("milavan");
        business.setConnectionTimeoutMilliSecond(CONNECTION_TIME_OUT);
        MtopRequestUtils.addLanguageHeader(business);
        business.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "queryUccUserToken callback.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "queryUccUserToken callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }
                org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                if (responseJson == null) {
                    TBSdkLog.e(TAG, "queryUccUserToken successfully, but responseJson is null.");
                    postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                    return;
                }
                // Here "data" must be a JSON object. optJSONObject returns null for a missing
                // member or one of another type, which posts 186005.
                org.json.JSONObject dataObject = responseJson.optJSONObject("data");
                if (dataObject == null) {
                    TBSdkLog.e(TAG, "queryUccUserToken successfully, but dataJson is null.");
                    postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                    return;
                }
                // userToken is read with optString, so an object without it still succeeds with an
                // empty string.
                String userToken = dataObject.optString("userToken");
                TBSdkLog.i(TAG, "queryUccUserToken callback successfully.");
                postSuccess(commonCallBack, userToken);
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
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
                // A non-zero errorCode is reported with its message; otherwise the response code
                // and retMsg are reported, both directly to the callback.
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
        // Only context is checked (186000); the sid is registered as it is.
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        if (context == null) {
            String msg = "请求参数context为空";
            postFailure(commonCallBack, 186000, msg);
            TBSdkLog.e(TAG, msg);
            return;
        }

        // The auth result is packed as JSON text with authCode, authScope and targetId, none of
        // them checked for null.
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
        MtopRequestUtils.addLanguageHeader(business);
        business.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "requestHealthyCodePerm callback.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "requestHealthyCodePerm callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                    return;
                }
                // Any non-null response in onSuccess counts as success. The reply body is not
                // examined, and the Void callback is posted null.
                TBSdkLog.i(TAG, "requestHealthyCodePerm callback successfully.");
                postSuccess(commonCallBack, null);
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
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
                // A non-zero errorCode is reported with its message; otherwise the response code
                // and retMsg are reported.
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
        // This method and checkAlipayQRCodeStatus report through CommonCallBack, whose failure
        // codes are strings. Local codes such as 186005 are converted with String.valueOf.
        final Context context = AccountManager.getInstance().getContext();
        String cnSid = AccountManager.getInstance().getCnSid();
        // Version "1.0" with NEED_ECODE over the milavan session; the context and sid are not
        // null-checked.
        MtopCNAlipayAuthQRCodeData mtopData = new MtopCNAlipayAuthQRCodeData();
        mtopData.setVERSION("1.0");
        mtopData.setNEED_ECODE(true);
        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        mtopInstance.registerMultiAccountSession("milavan", cnSid, AccountManager.getInstance().getCnAccountId() + "");
        MtopBusiness business = MtopBusiness.build(mtopInstance, mtopData, CNSDKConfig.TTID);
        business.setUserInfo("milavan");
        business.setConnectionTimeoutMilliSecond(CONNECTION_TIME_OUT);
        MtopRequestUtils.addLanguageHeader(business);
        business.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "fetchAlipayAuthorizeQRCode request successfully.");
                // A missing data object in onSuccess posts the response code as text with retMsg,
                // instead of 186004.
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
                // The parsed AlipayAuthQRCodeResult is posted without a null check.
                postSuccess(commonCallBack, JSONObject.parseObject(dataJson, AlipayAuthQRCodeResult.class));
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                TBSdkLog.e(TAG, "mtop fetchAlipayAuthorizeQRCode called failed.");
                org.json.JSONObject jsonData = mtopResponse.getDataJsonObject();
                if (jsonData == null) {
                    postFailure(commonCallBack, String.valueOf(mtopResponse.getResponseCode()), mtopResponse.getRetMsg());
                    return;
                }
                // errorCode is read as text, so a numeric 201016 becomes "201016". Both errorCode
                // and errorMessage must be non-empty for the backend pair to be used; otherwise
                // the response code and retMsg are posted.
                String errorCode = jsonData.optString("errorCode");
                String errorMsg = jsonData.optString("errorMessage");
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

    public static void checkAlipayQRCodeStatus(String token, final CommonCallBack<LoginTokenInfo> commonCallBack) {
        // The token is sent with version "1.0" and NEED_ECODE over the milavan session, and the
        // reply's "data" is parsed into LoginTokenInfo.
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
        MtopRequestUtils.addLanguageHeader(business);
        business.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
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
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                TBSdkLog.e(TAG, "mtop checkAlipayQRCodeStatus called failed.");
                org.json.JSONObject jsonData = mtopResponse.getDataJsonObject();
                if (jsonData == null) {
                    postFailure(commonCallBack, String.valueOf(mtopResponse.getResponseCode()), mtopResponse.getRetMsg());
                    return;
                }
                // Same rule as the QR-code fetch: both errorCode and errorMessage must be
                // non-empty text to be posted, else the response code and retMsg are posted.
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
        // This request is started with asyncRequest, where the other MtopBusiness requests here
        // use startRequest. The listener registered above receives the result.
        business.asyncRequest();
    }

    /**
     * Posts onSuccess to the main handler, so the callback runs later on that handler's thread. If
     * the callback or the main handler is null, nothing is posted and the result is dropped.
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

    /**
     * Failure counterpart taking an int code. The same null rules apply, so with no main handler a
     * failure is never reported.
     */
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

    /**
     * Overload for CommonCallBack. Java chooses it by the callback's static type, so the QR-code
     * methods come here.
     */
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

    /**
     * String-code failure path for CommonCallBack, with the same handler and null rules as the int
     * version.
     */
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
