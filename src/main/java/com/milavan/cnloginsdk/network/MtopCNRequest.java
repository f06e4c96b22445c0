package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.ali.user.mobile.utils.FileUtil;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.config.ApiWhitelist;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.DomainConfig;
import com.milavan.cnloginsdk.exception.TokenManager;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.requestData.MtopCNLoginData;
import com.milavan.cnloginsdk.network.requestData.MtopCNLogoutData;
import com.milavan.cnloginsdk.network.requestData.MtopCNRefreshSidData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSsoLoginData;
import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;
import com.milavan.cnloginsdk.utils.DeviceUtils;
import com.milavan.cnloginsdk.utils.MtopRequestUtils;
import java.util.HashMap;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;

import unnamed.MtopInstanceFactory;

/**
 * Static entry points for the login, session refresh, cnToken login and logout calls. Each method
 * checks its arguments, builds one Mtop request, attaches a finish listener and sends it
 * asynchronously. Results and errors always go to the optional callback, never to a return value.
 */
public class MtopCNRequest {

    private static final String TAG = "CnLoginSDK.MtopCNRequest";

    /**
     * havanaSsoToken 登录
     * @param havanaSsoToken  havana ssoToken
     * @param commonCallBack  回调函数
     */
    public static void login(Context context, String havanaSsoToken, String appKey, CNCommonCallBack<SwitchCompanyResult> commonCallBack) {
        // Arguments are checked in a fixed order: context, then the token or session, then appKey.
        // Only the first missing one is reported. A null callback is allowed on every path, so
        // each failure is also logged.
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000,"请求参数context为空");
            }
            TBSdkLog.e(TAG,"请求参数context为空");
            return;
        }
        // Only null is rejected here. An empty string passes and goes to the server.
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
        // VERSION "2.0" selects the API version for this call. The cnToken login uses "1.0".
        MtopCNLoginData mtopCNLoginData = new MtopCNLoginData();
        mtopCNLoginData.setHavanaSsoToken(havanaSsoToken);
        mtopCNLoginData.setVERSION("2.0");
        mtopCNLoginData.setAppKey(appKey);
        HashMap<String, Object> extMap = new HashMap<>();
        // If DeviceUtils gives a null or empty id, the id from FileUtil is sent instead.
        // getDeviceId is called a second time when its first result is used.
        String oaDeviceId = TextUtils.isEmpty(DeviceUtils.getDeviceId()) ? FileUtil.getEaDeviceId() : DeviceUtils.getDeviceId();
        extMap.put("utdid", CNLoginManager.getUtdid());
        extMap.put("oaDeviceId", oaDeviceId);
        extMap.put("sdkVersion", "2.3.6.2");
        // ext travels as one JSON string field of the request, holding utdid, oaDeviceId and the
        // SDK version.
        JSONObject ext = new JSONObject(extMap);
        TBSdkLog.d(TAG, ext.toJSONString());
        mtopCNLoginData.setExt(ext.toJSONString());
        // This is the only call that builds on the instance keyed by CNSDKConfig.TTID and passes
        // TTID to build. The other calls use the default instance with a null second argument.
        MtopBuilder mtopBuilder = MtopInstanceFactory.instance(context, CNSDKConfig.TTID).build(mtopCNLoginData, CNSDKConfig.TTID);
        // The connect timeout is 6000 ms, which is 6 seconds. Every call in this class uses the
        // same value.
        mtopBuilder.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.configure(mtopBuilder);

        // Custom domains are used only when the feature is enabled and the API name is whitelisted
        // for the current environment. In every other case the builder keeps its default routing.
        if (CNSDKConfig.isCustomDomainEnabled() && ApiWhitelist.contains(CNSDKConfig.getEnv(), mtopCNLoginData.API_NAME)) {
            String[] domains = DomainConfig.getCustomDomains(CNSDKConfig.getEnv());
            // Exactly three domain entries are needed, passed in order to setCustomDomain. A null
            // array, or one of any other length, leaves the default domains in place without an
            // error.
            if (domains != null && domains.length == 3) {
                TBSdkLog.d(TAG, "setCustomDomain");
                mtopBuilder.setCustomDomain(domains[0], domains[1], domains[2]);
            }
        }

        // The listener has to be attached before asyncRequest. If it is added later, the finish
        // event may be missed.
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                TBSdkLog.i(TAG, "login callback.");
                // A missing event or response is reported as 186003. It is kept apart from a
                // response that arrives without a data object (186004) or without data content
                // (186005).
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    TBSdkLog.i(TAG,mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "login callback successfully.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson != null) {
                            // optString gives an empty string, never null, when "data" is absent.
                            // TextUtils.isEmpty therefore catches both the missing and the empty
                            // case.
                            String content = responseJson.optString("data");
                            if (!TextUtils.isEmpty(content)) {
                                // If parsing yields null, the result is 186013 and onSuccess is
                                // never called. That covers, for example, a literal "null"
                                // payload.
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
                        TBSdkLog.e(TAG, "mtop login called failed.");
                        TBSdkLog.e(TAG, "mtop refresh called failed.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson != null) {
                            // optInt gives 0 when errorCode is absent or not numeric, and
                            // optString gives "" for a missing errorMessage. In practice the
                            // server's code and message are forwarded only when errorCode is
                            // non-zero. Otherwise the Mtop response code and retMsg are used.
                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");
                            TBSdkLog.e(TAG,"errorCode : " + errorCode + " , errorMessage : " + errorMessage);
                            // Before the callback sees the failure, errorCode 201016 also hands
                            // the nested "data" object to TokenManager. Only login does this. The
                            // refresh, cnToken and logout paths do not.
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

        // The request is sent asynchronously and this method returns at once. The callback runs
        // later, on whatever thread Mtop delivers on.
        TBSdkLog.i(TAG, "login" + " requesting");
        mtopBuilder.asyncRequest();
    }

    /**
     * 刷新 session
     * @param refreshToken refreshToken
     * @param commonCallBack 回调函数
     */
    public static void refresh(Context context, String refreshToken, String appKey, CNCommonCallBack<SwitchCompanyResult> commonCallBack) {
        // Refresh reports a missing refreshToken as 186001. The context and appKey codes are the
        // same as in login.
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
        // No VERSION or ext is set here, so the request data keeps its own defaults.
        MtopCNRefreshSidData mtopCNRefreshSidData = new MtopCNRefreshSidData();
        mtopCNRefreshSidData.setRefreshToken(refreshToken);
        mtopCNRefreshSidData.setAppKey(appKey);
        MtopBuilder mtopBuilder = MtopInstanceFactory.instance(context).build(mtopCNRefreshSidData, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.configure(mtopBuilder);

        // Same custom-domain rule as login: the API must be whitelisted and exactly three domains
        // must be present.
        if (CNSDKConfig.isCustomDomainEnabled() && ApiWhitelist.contains(CNSDKConfig.getEnv(), mtopCNRefreshSidData.API_NAME)) {
            String[] domains = DomainConfig.getCustomDomains(CNSDKConfig.getEnv());
            if (domains != null && domains.length == 3) {
                TBSdkLog.d(TAG, "setCustomDomain");
                mtopBuilder.setCustomDomain(domains[0], domains[1], domains[2]);
            }
        }
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                TBSdkLog.i(TAG, "refresh callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    TBSdkLog.d(TAG,mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "refresh callback successfully.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson != null) {
                            // Refresh handles success the same way as login. The payload is parsed
                            // into SwitchCompanyResult, with 186005 for empty data and 186013 for
                            // an unparsable result.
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
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson != null) {
                            // Refresh does not inspect 201016. Any non-zero errorCode is forwarded
                            // as it is.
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
        // A missing cnToken is reported as 186015.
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
        MtopCNSsoLoginData mtopCNSsoLoginData = new MtopCNSsoLoginData();
        mtopCNSsoLoginData.setVERSION("1.0");
        mtopCNSsoLoginData.setAppKey(appKey);
        mtopCNSsoLoginData.setCnToken(cnToken);
        // This call does not apply custom domains. It always goes through the default routing
        // after configure.
        MtopBuilder mtopBuilder = MtopInstanceFactory.instance(context).build(mtopCNSsoLoginData, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.configure(mtopBuilder);

        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                TBSdkLog.i(TAG, "doSsoLogin callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    // Responses are logged at debug level here. Login logs them at info level.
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

        // The log tag reads "activate" for the cnToken login.
        TBSdkLog.i(TAG, "activate" + " requesting");
        mtopBuilder.asyncRequest();
    }

    /**
     * 注销
     * @param sessionId session ID
     * @param commonCallBack 回调函数
     */
    public static void logout(Context context, String sessionId, String appKey, CNCommonCallBack<Boolean> commonCallBack) {
        // A missing sessionId is reported as 186007.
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
        MtopCNLogoutData mtopCNLogoutData = new MtopCNLogoutData();
        mtopCNLogoutData.setSessionId(sessionId);
        mtopCNLogoutData.setAppKey(appKey);
        MtopBuilder mtopBuilder = MtopInstanceFactory.instance(context).build(mtopCNLogoutData, null);
        mtopBuilder.setConnectionTimeoutMilliSecond(6000);

        // In logout, custom domains are set before MtopRequestUtils.configure runs. The other
        // calls configure first.
        if (CNSDKConfig.isCustomDomainEnabled() && ApiWhitelist.contains(CNSDKConfig.getEnv(), mtopCNLogoutData.API_NAME)) {
            String[] domains = DomainConfig.getCustomDomains(CNSDKConfig.getEnv());
            if (domains != null && domains.length == 3) {
                mtopBuilder.setCustomDomain(domains[0], domains[1], domains[2]);
            }
        }
        MtopRequestUtils.configure(mtopBuilder);
        mtopBuilder.addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                TBSdkLog.i(TAG, "logout callback.");
                if (mtopFinishEvent != null && mtopFinishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                    TBSdkLog.d(TAG,mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "logout callback successfully.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson != null) {
                            // optBoolean gives false when "data" is missing or not a boolean. A
                            // successful call without data therefore reaches onSuccess(false), not
                            // onFailure.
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
                        TBSdkLog.e(TAG, "mtop logout called failed.");
                        TBSdkLog.e(TAG, "mtop refresh called failed.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (responseJson != null) {
                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");
                            // optString never returns null, so the choice rests on errorCode
                            // alone. Zero or missing falls back to the Mtop response code and
                            // retMsg.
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

}
