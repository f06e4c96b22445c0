package com.milavan.cnloginsdk.ui.correctMobile;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckSnsCodeData;
import com.milavan.cnloginsdk.network.requestData.MtopCNIVTokenVerifyData;
import com.milavan.cnloginsdk.network.requestData.MtopCNSendSnsCodeData;
import com.milavan.cnloginsdk.network.responseData.SendSnsCodeResult;
import com.milavan.cnloginsdk.utils.MtopRequestUtils;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONObject;

import unnamed.MtopInstanceFactory;

/**
 * Static-only helper with no fields beyond the log tag. Every call reads the current sid, app key
 * and account id from AccountManager at call time, so an account change between two calls changes
 * what the next request carries.
 */
public class MtopCNCorrectDataRequest {
    private static final String TAG = "CnLoginSDK.MtopCNCorrectDataRequest";

    /**
     * 校验用户需完善的信息
     *
     * @param context  上下文Context对象
     * @param typeList 待校验的类型列表
     * @param commonCallBack 回调类
     */
    public static void checkCorrectData(final Context context, final String typeList, final CNCommonCallBack<CheckCorrectResult> commonCallBack) {
        // Validation failures here are reported synchronously on the caller's thread. The
        // callback, if any, gets 186000 before any account value is read or any request is built.
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000,
                        "请求参数context为空");
            }
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }
        // A null typeList also ends the call with 186000 before anything is sent. An empty string
        // is not rejected and is sent to the server as is.
        if (typeList == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000,
                        "请求参数context为空");
            }
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }

        // Neither the sid nor the app key is null-checked in this method. checkIVTokenVerify,
        // checkSnsCode and sendSnsCode do reject a null sid, and they answer it with 186007.
        String sessionId = AccountManager.getInstance().getCnSid();
        String appKey = AccountManager.getInstance().getAppKey();
        MtopCNCheckCorrectData requestData = new MtopCNCheckCorrectData();
        requestData.setSessionId(sessionId);
        requestData.setAppKey(appKey);
        requestData.setTypeList(typeList);
        // Every method here sets NEED_ECODE to true and VERSION to "1.1" on its request data.
        // These settings are made before MtopBusiness.build receives the object.
        requestData.setNEED_ECODE(true);
        requestData.setVERSION("1.1");
        // Here the Mtop instance comes from the context argument. The last three methods use the
        // context stored in AccountManager instead.
        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        // The session is registered under the "milavan" key before the request is built.
        // setUserInfo below must use the same key so the request is sent with this sid and account
        // id. The account id is turned into a string by concatenation.
        mtopInstance.registerMultiAccountSession("milavan",sessionId,""+AccountManager.getInstance().getCnAccountId()+"");
        // The request data object and CNSDKConfig.TTID go into build. Every later setting is
        // applied to the returned MtopBusiness, so build must come first.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, requestData, CNSDKConfig.TTID);
        mtopBusiness.setUserInfo("milavan");
        // 6000 ms, so a connection that is not established within six seconds ends in the
        // listener's onError branch instead of a hang.
        mtopBusiness.setConnectionTimeoutMilliSecond(6000);

        // The language header is added to the built MtopBusiness. This needs the object from build
        // and must be done before startRequest.
        MtopRequestUtils.addLanguageHeader(mtopBusiness);

        // The listener holds the whole response-to-callback mapping for this call. It is attached
        // before startRequest at the end of the method, and each response outcome leads to exactly
        // one callback invocation when the callback is non-null.
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "checkCorrectData callback.");
                // A null response in the success path is reported as 186003, the same code onError
                // uses for a null response.
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "checkCorrectData callback, but mtopResponse is null.");
                    if(commonCallBack != null) {
                        commonCallBack.onFailure(186003,"mtop返回的reponse为空");
                    }
                } else {
                    TBSdkLog.i(TAG, "checkCorrectData callback successfully.");
                    TBSdkLog.i(TAG, mtopResponse.toString());
                    // getDataJsonObject gives the parsed response body. A null body is reported as
                    // 186004.
                    JSONObject responseJson = mtopResponse.getDataJsonObject();
                    if (responseJson == null) {
                        TBSdkLog.e(TAG, "checkCorrectData callback successfully,but responseJson is null.");
                        if(commonCallBack != null) {
                            commonCallBack.onFailure(186004,"mtop返回的reponseJson为空");
                        }
                    } else {
                        // org.json optString returns "" for a missing key, so TextUtils.isEmpty
                        // treats an absent and an empty "data" alike and both give 186005. If
                        // "data" is a nested object, optString yields its JSON text, which
                        // fastjson parses below.
                        String dataJson = responseJson.optString("data");
                        if(TextUtils.isEmpty(dataJson)) {
                            TBSdkLog.e(TAG, "checkCorrectData callback successfully,but dataJson is null.");
                            if(commonCallBack != null) {
                                commonCallBack.onFailure(186005,"mtop返回的dataJson为空");
                            }
                        } else {
                            // fastjson maps the "data" text onto CheckCorrectResult. Only a null
                            // result is treated as a failure (186013); a result with unset fields
                            // is still delivered as success.
                            CheckCorrectResult result = com.alibaba.fastjson.JSONObject.parseObject(dataJson,CheckCorrectResult.class);
                            if (result == null) {
                                if(commonCallBack != null) {
                                    commonCallBack.onFailure(186013,"response content is null");
                                }
                                return;
                            }
                            // Unlike notifySuccess, this calls the callback directly on whichever
                            // thread runs the listener, without a main-handler post.
                            if(commonCallBack != null) {
                                commonCallBack.onSuccess(result);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                TBSdkLog.e(TAG, "mtop checkCorrectData called failed.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "checkCorrectData callback, but mtopResponse is null.");
                    notifyFailure(commonCallBack,186003,"mtop返回的reponse为空");
                } else {
                    JSONObject responseJson = mtopResponse.getDataJsonObject();
                    if (responseJson == null) {
                        // Without a parsed body there is no errorCode to read, so the
                        // framework-level response code and retMsg go to the caller through
                        // notifyFailure.
                        notifyFailure(commonCallBack,mtopResponse.getResponseCode(),mtopResponse.getRetMsg());
                        return;
                    }

                    // optInt yields 0 when "errorCode" is missing or not a number. For example, a
                    // body of {"errorCode":0} reports the response code and retMsg, while
                    // {"errorCode":5,"errorMessage":"x"} reports onFailure(5,"x").
                    int errorCode = responseJson.optInt("errorCode");
                    String errorMessage = responseJson.optString("errorMessage");
                    // Since optString returns "" rather than null for a missing key, the choice
                    // here in practice turns on errorCode being 0. A non-zero code with an absent
                    // message is delivered with an empty message.
                    if (errorMessage == null || errorCode == 0) {
                        notifyFailure(commonCallBack,mtopResponse.getResponseCode(),mtopResponse.getRetMsg());
                    } else {
                        notifyFailure(commonCallBack,errorCode,errorMessage);
                    }
                }
            }
        });

        TBSdkLog.i(TAG, "checkCorrectData requesting");
        // The request starts only after the listener and all options are set. The method then
        // returns at once, and the result arrives later through the listener.
        mtopBusiness.startRequest();

    }


    /**
     * 完善用户手机号信息
     *
     * @param context  上下文Context对象
     * @param selectedMobile 选中的手机号
     * @param commonCallBack 回调类
     */
    public static void correctMobile(final Context context, final String selectedMobile, final CNCommonCallBack<Boolean> commonCallBack) {
        // Only the context is checked in this method. A null or empty selectedMobile is put on the
        // request and left for the server to judge.
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000,
                        "请求参数context为空");
            }
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }

        String sessionId = AccountManager.getInstance().getCnSid();
        String appKey = AccountManager.getInstance().getAppKey();
        // Same setup as checkCorrectData except for the request type and the selectedMobile field.
        MtopCNCorrectMobileData requestData = new MtopCNCorrectMobileData();
        requestData.setSessionId(sessionId);
        requestData.setAppKey(appKey);
        requestData.setSelectedMobile(selectedMobile);
        requestData.setNEED_ECODE(true);
        requestData.setVERSION("1.1");
        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        // The session is registered under "milavan" again, matching the setUserInfo key below, so
        // this request uses the sid read a few lines above.
        mtopInstance.registerMultiAccountSession("milavan",sessionId,""+AccountManager.getInstance().getCnAccountId()+"");
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, requestData, CNSDKConfig.TTID);

        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.addLanguageHeader(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "correctMobile callback.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "correctMobile callback, but mtopResponse is null.");
                    if(commonCallBack != null) {
                        commonCallBack.onFailure(186003,"mtop返回的reponse为空");
                    }
                } else {
                    TBSdkLog.i(TAG, "correctMobile callback successfully.");
                    TBSdkLog.i(TAG, mtopResponse.toString());
                    JSONObject responseJson = mtopResponse.getDataJsonObject();
                    if (responseJson == null) {
                        TBSdkLog.e(TAG, "correctMobile callback successfully,but responseJson is null.");
                        if(commonCallBack != null) {
                            commonCallBack.onFailure(186004,"mtop返回的reponseJson为空");
                        }
                    } else {
                        // The success rule mirrors checkCorrectData up to the "data" check. Here
                        // the content of "data" is never parsed, so any non-empty value means
                        // success.
                        String dataJson = responseJson.optString("data");
                        if(TextUtils.isEmpty(dataJson)) {
                            TBSdkLog.e(TAG, "correctMobile callback successfully,but dataJson is null.");
                            if(commonCallBack != null) {
                                commonCallBack.onFailure(186005,"mtop返回的dataJson为空");
                            }
                        } else {
                            if(commonCallBack != null) {
                                // The caller receives true, called directly from the listener
                                // thread rather than posted through notifySuccess.
                                commonCallBack.onSuccess(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                TBSdkLog.e(TAG, "mtop correctMobile called failed.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "correctMobile callback, but mtopResponse is null.");
                    notifyFailure(commonCallBack,186003,"mtop返回的reponse为空");
                } else {
                    JSONObject responseJson = mtopResponse.getDataJsonObject();
                    if (responseJson == null) {
                        notifyFailure(commonCallBack,mtopResponse.getResponseCode(),mtopResponse.getRetMsg());
                        return;
                    }

                    int errorCode = responseJson.optInt("errorCode");
                    String errorMessage = responseJson.optString("errorMessage");
                    if (errorMessage == null || errorCode == 0) {
                        notifyFailure(commonCallBack,mtopResponse.getResponseCode(),mtopResponse.getRetMsg());
                    } else {
                        notifyFailure(commonCallBack,errorCode,errorMessage);
                    }
                }
            }
        });

        TBSdkLog.i(TAG, "correctMobile requesting");
        mtopBusiness.startRequest();

    }

    /**
     * 完善用户实名认证信息
     *
     * @param context  上下文Context对象
     * @param commonCallBack 回调类
     */
    public static void correctName(final Context context, final CNCommonCallBack<Boolean> commonCallBack) {
        // Only a context check. This request has no caller-supplied fields to validate.
        if (context == null) {
            if (commonCallBack != null) {
                commonCallBack.onFailure(186000,
                        "请求参数context为空");
            }
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }


        String sessionId = AccountManager.getInstance().getCnSid();
        String appKey = AccountManager.getInstance().getAppKey();
        // The request carries only the sid, app key and the two common flags.
        MtopCNCorrectNameData requestData = new MtopCNCorrectNameData();
        requestData.setSessionId(sessionId);
        requestData.setAppKey(appKey);
        requestData.setNEED_ECODE(true);
        requestData.setVERSION("1.1");
        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        mtopInstance.registerMultiAccountSession("milavan",sessionId,""+AccountManager.getInstance().getCnAccountId()+"");
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, requestData, CNSDKConfig.TTID);

        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.addLanguageHeader(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "correctName callback.");
                // Success here needs only a non-null response. Neither the body nor "data" is
                // inspected, so an empty body still counts as success.
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "correctName callback, but mtopResponse is null.");
                    if(commonCallBack != null) {
                        commonCallBack.onFailure(186003,"mtop返回的reponse为空");
                    }
                    return;
                } else {
                    TBSdkLog.i(TAG, "correctName callback successfully.");
                    TBSdkLog.i(TAG, mtopResponse.toString());
                }

                if(commonCallBack != null) {
                    // The Boolean callback receives null rather than a Boolean value on success,
                    // and the call is made directly from the listener thread.
                    commonCallBack.onSuccess(null);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                TBSdkLog.e(TAG, "mtop correctName called failed.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "correctName callback, but mtopResponse is null.");
                    notifyFailure(commonCallBack,186003,"mtop返回的reponse为空");
                } else {
                    JSONObject responseJson = mtopResponse.getDataJsonObject();
                    if (responseJson == null) {
                        notifyFailure(commonCallBack,mtopResponse.getResponseCode(),mtopResponse.getRetMsg());
                        return;
                    }

                    int errorCode = responseJson.optInt("errorCode");
                    String errorMessage = responseJson.optString("errorMessage");
                    if (errorMessage == null || errorCode == 0) {
                        notifyFailure(commonCallBack,mtopResponse.getResponseCode(),mtopResponse.getRetMsg());
                    } else {
                        notifyFailure(commonCallBack,errorCode,errorMessage);
                    }
                }
            }
        });

        TBSdkLog.i(TAG, "correctName requesting");
        mtopBusiness.startRequest();

    }

    /**
     * 校验ivtoken
     *
     * @param accountId  用户id
     * @param actionType  操作类型
     * @param ivtoken  ivtoken
     * @param commonCallBack 回调类
     */
    public static void checkIVTokenVerify(final String accountId,final String actionType,final String ivtoken, final CNCommonCallBack<String> commonCallBack) {
        // Context and sid come from AccountManager rather than from arguments. accountId,
        // actionType and ivtoken are not validated and go onto the request as given.
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();
        if (context == null) {
            // Even this pre-request failure goes through notifyFailure, so it reaches the caller
            // asynchronously on the main handler, or not at all if that handler is null.
            notifyFailure(commonCallBack,186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }
        // Only null is rejected, with 186007. An empty sid passes this check and is registered and
        // sent.
        if(sessionId == null) {
            notifyFailure(commonCallBack,186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }
        // No app key is set on this request, unlike the first three methods. The fields are the
        // sid, accountId, actionType and ivtoken.
        MtopCNIVTokenVerifyData requestData = new MtopCNIVTokenVerifyData();
        requestData.setSessionId(sessionId);
        requestData.setAccountId(accountId);
        requestData.setActionType(actionType);
        requestData.setIvtoken(ivtoken);
        requestData.setNEED_ECODE(true);
        requestData.setVERSION("1.1");
        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        mtopInstance.registerMultiAccountSession("milavan",sessionId,""+AccountManager.getInstance().getCnAccountId()+"");
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, requestData, CNSDKConfig.TTID);

        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.addLanguageHeader(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "CheckIVTokenVerify callback.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "CheckIVTokenVerify callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }

                } else {
                    // The response is logged at debug level only. Its body is not examined, so any
                    // non-null response counts as success.
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    // A String callback receives null on success, posted to the main handler.
                    notifySuccess(commonCallBack,null);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                TBSdkLog.e(TAG, "mtop CheckIVTokenVerify called failed.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "CheckIVTokenVerify callback, but mtopResponse is null.");
                    notifyFailure(commonCallBack,186003,"mtop返回的reponse为空");
                } else {

                    JSONObject responseJson = mtopResponse.getDataJsonObject();
                    if (responseJson == null) {
                        notifyFailure(commonCallBack,mtopResponse.getResponseCode(),mtopResponse.getRetMsg());
                        return;
                    }

                    int errorCode = responseJson.optInt("errorCode");
                    String errorMessage = responseJson.optString("errorMessage");
                    if (errorMessage == null || errorCode == 0) {
                        notifyFailure(commonCallBack,mtopResponse.getResponseCode(),mtopResponse.getRetMsg());
                    } else {
                        notifyFailure(commonCallBack,errorCode,errorMessage);
                    }
                }
            }
        });

        TBSdkLog.i(TAG, "CheckIVTokenVerify requesting");
        mtopBusiness.startRequest();
    }


    /**
     * 校验验证码
     *
     * @param securityCode  密令卡
     * @param checkCode  验证码
     * @param commonCallBack 回调类
     */
    public static void checkSnsCode(final String securityCode,final String checkCode, final CNCommonCallBack<String> commonCallBack) {
        // Same precondition pattern as checkIVTokenVerify: the context comes from AccountManager,
        // a null context gives 186000 and a null sid gives 186007, and securityCode and checkCode
        // are not validated.
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();
        if (context == null) {
            notifyFailure(commonCallBack,186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }
        if(sessionId == null) {
            notifyFailure(commonCallBack,186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }
        // No app key is set. The request carries the sid, securityCode and checkCode.
        MtopCNCheckSnsCodeData requestData = new MtopCNCheckSnsCodeData();
        requestData.setSessionId(sessionId);
        requestData.setSecurityCode(securityCode);
        requestData.setCheckCode(checkCode);
        requestData.setNEED_ECODE(true);
        requestData.setVERSION("1.1");
        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        mtopInstance.registerMultiAccountSession("milavan",sessionId,""+AccountManager.getInstance().getCnAccountId()+"");
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, requestData, CNSDKConfig.TTID);

        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.addLanguageHeader(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "checkSnsCode callback.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "checkSnsCode callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }

                } else {
                    // As in checkIVTokenVerify, any non-null response is success and the callback
                    // gets null through the main handler, with no response logging on this path.
                    notifySuccess(commonCallBack,null);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                TBSdkLog.e(TAG, "mtop checkSnsCode called failed.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "checkSnsCode callback, but mtopResponse is null.");
                    notifyFailure(commonCallBack,186003,"mtop返回的reponse为空");
                } else {

                    JSONObject responseJson = mtopResponse.getDataJsonObject();
                    if (responseJson == null) {
                        notifyFailure(commonCallBack,mtopResponse.getResponseCode(),mtopResponse.getRetMsg());
                        return;
                    }

                    int errorCode = responseJson.optInt("errorCode");
                    String errorMessage = responseJson.optString("errorMessage");
                    if (errorMessage == null || errorCode == 0) {
                        notifyFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                    } else {
                        notifyFailure(commonCallBack,errorCode,errorMessage);
                    }
                }
            }
        });

        TBSdkLog.i(TAG, "checkSnsCode requesting");
        mtopBusiness.startRequest();
    }


    /**
     * 发送短信验证码
     *
     * @param mobile 手机号
     * @param commonCallBack 回调类
     */
    public static void sendSnsCode(final String mobile, final CNCommonCallBack<SendSnsCodeResult> commonCallBack) {
        // Same preconditions as the two methods above. The mobile argument is not validated, so
        // null or empty values reach the request.
        Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();
        if (context == null) {
            notifyFailure(commonCallBack,186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;
        }
        if(sessionId == null) {
            notifyFailure(commonCallBack,186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }
        // The request carries the sid and mobile only, with no app key.
        MtopCNSendSnsCodeData requestData = new MtopCNSendSnsCodeData();
        requestData.setSessionId(sessionId);
        requestData.setMobile(mobile);
        requestData.setNEED_ECODE(true);
        requestData.setVERSION("1.1");
        Mtop mtopInstance = MtopInstanceFactory.instance(context);
        mtopInstance.registerMultiAccountSession("milavan",sessionId,""+AccountManager.getInstance().getCnAccountId()+"");
        MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, requestData, CNSDKConfig.TTID);

        mtopBusiness.setUserInfo("milavan");
        mtopBusiness.setConnectionTimeoutMilliSecond(6000);
        MtopRequestUtils.addLanguageHeader(mtopBusiness);

        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                TBSdkLog.i(TAG, "checkSnsCode callback.");
                // This one branch calls onFailure directly. Every other outcome in this listener
                // goes through notifySuccess or notifyFailure and is posted to the main handler.
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "checkSnsCode callback, but mtopResponse is null.");
                    if (commonCallBack != null) {
                        commonCallBack.onFailure(186003, "mtop返回的reponse为空");
                    }
                } else {
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    // From here the checks match checkCorrectData (186004 for no body, 186005 for
                    // an empty "data", 186013 for a null parse), but each is delivered through
                    // notifyFailure.
                    JSONObject responseJson = mtopResponse.getDataJsonObject();
                    if (responseJson == null) {
                        TBSdkLog.e(TAG, "sendSnsCode callback successfully,but responseJson is null.");
                        notifyFailure(commonCallBack,186004,"mtop返回的reponseJson为空");
                    } else {
                        String dataJson = responseJson.optString("data");
                        if(TextUtils.isEmpty(dataJson)) {
                            TBSdkLog.e(TAG, "sendSnsCode callback successfully,but dataJson is null.");
                            notifyFailure(commonCallBack,186005,"mtop返回的dataJson为空");
                        } else {
                            // fastjson maps "data" onto SendSnsCodeResult. Only a null result
                            // counts as failure, and partially filled results are passed on.
                            SendSnsCodeResult result = com.alibaba.fastjson.JSONObject.parseObject(dataJson, SendSnsCodeResult.class);
                            if (result == null) {
                                notifyFailure(commonCallBack,186013,"response content is null");
                                return;
                            }
                            notifySuccess(commonCallBack,result);
                        }
                    }
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                TBSdkLog.e(TAG, "mtop checkSnsCode called failed.");
                if (mtopResponse == null) {
                    TBSdkLog.e(TAG, "checkSnsCode callback, but mtopResponse is null.");
                    notifyFailure(commonCallBack,186003,"mtop返回的reponse为空");
                } else {

                    JSONObject responseJson = mtopResponse.getDataJsonObject();
                    if (responseJson == null) {
                        notifyFailure(commonCallBack,mtopResponse.getResponseCode(),mtopResponse.getRetMsg());
                        return;
                    }

                    int errorCode = responseJson.optInt("errorCode");
                    String errorMessage = responseJson.optString("errorMessage");
                    if (errorMessage == null || errorCode == 0) {
                        notifyFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                    } else {
                        notifyFailure(commonCallBack,errorCode,errorMessage);
                    }
                }
            }
        });

        TBSdkLog.i(TAG, "checkSnsCode requesting");
        mtopBusiness.startRequest();
    }

    /**
     * Posts the success to the main handler, so the callback runs later on that handler's thread,
     * after this class's method has returned. If either the callback or
     * CNSDKConfig.getMainHandler() is null, nothing is delivered. The raw CNCommonCallBack type
     * lets any Object be passed as the result without a compile-time type check.
     */
    private static void notifySuccess(final CNCommonCallBack commonCallBack, final Object result) {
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
     * Failure counterpart of notifySuccess, with the same rules. It is posted to the main handler
     * and dropped when the callback or the handler is null. The last three methods also route
     * their pre-request validation errors through here, so those arrive asynchronously too.
     */
    private static void notifyFailure(final CNCommonCallBack commonCallBack, final int errorCode, final String errorMsg) {
        if (commonCallBack != null && CNSDKConfig.getMainHandler() != null) {
            CNSDKConfig.getMainHandler().post(new Runnable() {

                @Override
                public void run() {
                    commonCallBack.onFailure(errorCode,errorMsg);
                }
            });
        }
    }
}
