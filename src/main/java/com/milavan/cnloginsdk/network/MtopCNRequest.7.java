package com.milavan.cnloginsdk.network;

import android.content.Context;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.requestData.MtopCNChangeAuthAlipayData;
import com.milavan.cnloginsdk.network.requestData.MtopCNChangeBindAlipayData;
import com.milavan.cnloginsdk.network.requestData.MtopCNCheckSnsCodeData;
import com.milavan.cnloginsdk.network.requestData.MtopCNMobileOtherOwner;
import com.milavan.cnloginsdk.network.requestData.MtopCNSendSnsCodeData;
import com.milavan.cnloginsdk.network.requestData.MtopCNUpdateMobileData;
import com.milavan.cnloginsdk.network.responseData.CnMobileOtherOwner;
import com.milavan.cnloginsdk.network.responseData.SendSnsCodeResult;
import com.milavan.cnloginsdk.utils.MtopRequestUtils;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;

import unnamed.MtopInstanceFactory;

/**
 * MTOP的请求类
 */
public class MtopCNRequest {

    private static final String TAG = "CnLoginSDK.MtopCNRequest";


    /**
     * 换绑支付宝
     */
    public static void changeBindAlipay(String authCode, final CNCommonCallBack<String> commonCallBack) {

        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();
        // Context is checked before the session, so when both are missing the caller sees 186000,
        // not 186007. Either early return means no request is built and the callback receives
        // exactly one failure.
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;

        }
        // Only null is rejected here. An empty session id passes and is sent with the request.
        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        MtopCNChangeBindAlipayData mtopData = new MtopCNChangeBindAlipayData();
        mtopData.setSessionId(sessionId);
        mtopData.setAuthCode(authCode);
        MtopBuilder mBuilder = MtopInstanceFactory.instance(context).build(mtopData, null);
        // Connection timeout of 6 * 1000 = 6000 milliseconds. The same value is used by every
        // request in this class.
        mBuilder.setConnectionTimeoutMilliSecond(6 * 1000);
        MtopRequestUtils.setupBuilder(mBuilder);

        // The listener is registered before asyncRequest below, so it is attached by the time the
        // request is started. Each branch in it posts exactly one success or failure.
        mBuilder.addListener(new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object object) {

                TBSdkLog.i(TAG, "changeBindAlipay callback.");
                // A missing event and an event without a response are treated alike and reported
                // as 186003.
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "changeBindAlipay callback successfully.");
                        mtopResponse.getDataJsonObject();
                        // This call succeeds with a null payload. The caller learns only that the
                        // rebind was accepted.
                        postSuccess(commonCallBack, null);
                    } else {
                        TBSdkLog.e(TAG, "mtop changeBindAlipay called failed.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {

                            // With no data body there is no server error detail, so the MTOP
                            // response code and retMsg are passed on as they are.
                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {

                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");

                            // org.json optString returns an empty string, not null, when the key
                            // is absent, so this test in practice turns on errorCode. A missing or
                            // zero errorCode falls back to the MTOP response code and retMsg. Only
                            // a nonzero errorCode in the body replaces them.
                            if (errorMessage != null && errorCode != 0) {
                                postFailure(commonCallBack, errorCode, errorMessage);
                            } else {
                                postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                            }

                        }

                    }
                } else {
                    TBSdkLog.e(TAG, "changeBindAlipay callback, but event is null.");
                    // 186003 means the callback fired without a usable MTOP response.
                    postFailure(commonCallBack, 186003, "mtop返回的reponse为空");


                }
            }
        });
        TBSdkLog.i(TAG, "changeBindAlipay requesting");
        // The request runs asynchronously, so this method returns before any callback. The result
        // reaches the caller only through commonCallBack.
        mBuilder.asyncRequest();
    }

    /**
     * 修改手机号
     *
     * @param isTransferExistAccount 是否转移已存在的账号
     */
    public static void updateMobile(String mobile, boolean isTransferExistAccount, final CNCommonCallBack<String> commonCallBack) {

        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;

        }
        // Only a null session id stops the call. An empty string is still placed into the request
        // data.
        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        MtopCNUpdateMobileData mtopData = new MtopCNUpdateMobileData();
        mtopData.setSessionId(sessionId);
        mtopData.setMobile(mobile);
        // The grab flag carries isTransferExistAccount, as the method comment describes.
        mtopData.setGrab(isTransferExistAccount);
        MtopBuilder mBuilder = MtopInstanceFactory.instance(context).build(mtopData, null);
        mBuilder.setConnectionTimeoutMilliSecond(6 * 1000);
        MtopRequestUtils.setupBuilder(mBuilder);

        mBuilder.addListener(new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object object) {

                TBSdkLog.i(TAG, "updateMobile callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "updateMobile callback successfully.");
                        // Success carries no payload. The caller only learns the update was
                        // accepted.
                        postSuccess(commonCallBack, null);
                    } else {
                        TBSdkLog.e(TAG, "mtop updateMobile called failed.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {

                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {

                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");

                            // As in the other methods, optString never gives null for a missing
                            // key, so only a nonzero errorCode selects the body's own code and
                            // message. Otherwise the MTOP response code and retMsg are reported.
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
        // The method returns at once. The outcome arrives later through the listener above.
        mBuilder.asyncRequest();
    }

    /***
     *
     * 验证手机号是否被其他的用户使用绑定
     */
    public static void checkMobileOtherOwner(String mobile, final CNCommonCallBack<CnMobileOtherOwner> commonCallBack) {

        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;

        }
        // A null session id ends the call with 186007 before any request is built.
        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        MtopCNMobileOtherOwner mtopData = new MtopCNMobileOtherOwner();
        mtopData.setSessionId(sessionId);
        mtopData.setMobile(mobile);
        MtopBuilder mBuilder = MtopInstanceFactory.instance(context).build(mtopData, null);
        mBuilder.setConnectionTimeoutMilliSecond(6 * 1000);
        MtopRequestUtils.setupBuilder(mBuilder);

        mBuilder.addListener(new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object object) {

                TBSdkLog.i(TAG, "checkMobileOtherOwner callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "checkMobileOtherOwner callback successfully.");

                        // An API success without a data object is still reported to the caller as
                        // failure 186004, because this method must hand back a parsed result.
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {
                            TBSdkLog.e(TAG, "checkMobileOtherOwner callback successfully,but responseJson is null.");
                            postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;

                        }

                        // optString returns an empty string when "data" is absent, and the JSON
                        // text when it is an object, so the emptiness check below covers both a
                        // missing and an empty payload.
                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TBSdkLog.e(TAG, "getMobileCheck callback successfully,but dataJson is null.");
                            postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;

                        }

                        // If fastjson yields no object from the data text, the caller gets 186013
                        // instead of a success with null, so a success callback here always
                        // carries a parsed CnMobileOtherOwner.
                        CnMobileOtherOwner cnMobileOtherOwner = JSONObject.parseObject(dataJson, CnMobileOtherOwner.class);
                        if (null == cnMobileOtherOwner) {
                            postFailure(commonCallBack, 186013, "response content is null");

                        } else {
                            // Only this path reports success for this method.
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

                            // The body's errorCode and errorMessage are used only when errorCode
                            // is nonzero, for example errorCode 1001 with some message. An absent
                            // or zero code falls back to the MTOP response code and retMsg.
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
        // The method returns at once. The outcome is delivered later through commonCallBack.
        mBuilder.asyncRequest();
    }


    /***
     * 验证短信验证码是否成功
     */
    public static void checkSnsCode(String securityCode, String snsCode, final CNCommonCallBack<String> commonCallBack) {

        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;

        }
        // A null session id ends the call with 186007 and nothing is sent.
        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        MtopCNCheckSnsCodeData mtopData = new MtopCNCheckSnsCodeData();
        mtopData.setSessionId(sessionId);
        mtopData.setSecurityCode(securityCode);
        // The user's SMS code goes into the check code field, next to the security code from the
        // caller.
        mtopData.setCheckCode(snsCode);
        MtopBuilder mBuilder = MtopInstanceFactory.instance(context).build(mtopData, null);
        mBuilder.setConnectionTimeoutMilliSecond(6 * 1000);
        MtopRequestUtils.setupBuilder(mBuilder);

        mBuilder.addListener(new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object object) {

                TBSdkLog.i(TAG, "checkSnsCode callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "checkSnsCode callback successfully.");

                        // A successful check returns no data, only the success signal.
                        postSuccess(commonCallBack, null);
                    } else {
                        TBSdkLog.e(TAG, "mtop checkSnsCode called failed.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {

                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {

                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");

                            // A body without errorCode reads as 0 through optInt, which sends the
                            // failure through the MTOP response code and retMsg instead.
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
        // The method returns at once. The check result is delivered later through commonCallBack.
        mBuilder.asyncRequest();
    }

    /***
     *
     * 发送短信验证码
     */
    public static void sendSnsCode(String mobile, final CNCommonCallBack<SendSnsCodeResult> commonCallBack) {

        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;

        }
        // A null session id ends the call with 186007 and no code is requested.
        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        MtopCNSendSnsCodeData mtopData = new MtopCNSendSnsCodeData();
        mtopData.setSessionId(sessionId);
        mtopData.setMobile(mobile);
        MtopBuilder mBuilder = MtopInstanceFactory.instance(context).build(mtopData, null);
        mBuilder.setConnectionTimeoutMilliSecond(6 * 1000);
        MtopRequestUtils.setupBuilder(mBuilder);

        mBuilder.addListener(new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object object) {

                TBSdkLog.i(TAG, "sendSnsCode callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "sendSnsCode callback successfully.");

                        // Success here needs a body. Without one the caller gets 186004 rather
                        // than a success callback.
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {
                            TBSdkLog.e(TAG, "sendSnsCode callback successfully,but responseJson is null.");
                            postFailure(commonCallBack, 186004, "mtop返回的reponseJson为空");
                            return;

                        }

                        // A missing "data" key comes back as an empty string from optString, which
                        // the next check turns into failure 186005 before any parsing is
                        // attempted.
                        String dataJson = responseJson.optString("data");
                        if (TextUtils.isEmpty(dataJson)) {
                            TBSdkLog.e(TAG, "sendSnsCode callback successfully,but dataJson is null.");
                            postFailure(commonCallBack, 186005, "mtop返回的dataJson为空");
                            return;

                        }

                        // If the data text parses to no object, the caller gets 186013, so a
                        // success callback here always carries a non-null SendSnsCodeResult.
                        SendSnsCodeResult sendSnsCodeResult = JSONObject.parseObject(dataJson, SendSnsCodeResult.class);
                        if (null == sendSnsCodeResult) {
                            postFailure(commonCallBack, 186013, "response content is null");

                        } else {
                            // Only this path reports success for this method.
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

                            // The body's own code wins only when it is nonzero. A body without
                            // errorCode reads as 0 and falls back to the MTOP response code and
                            // retMsg.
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
        // The method returns before the code is sent. The result is delivered later through
        // commonCallBack.
        mBuilder.asyncRequest();
    }


    /**
     * 修改支付宝认证
     */
    public static void changeAuthAlipay(final CNCommonCallBack<String> commonCallBack) {

        final Context context = AccountManager.getInstance().getContext();
        String sessionId = AccountManager.getInstance().getCnSid();
        if (context == null) {
            postFailure(commonCallBack, 186000, "请求参数context为空");
            TBSdkLog.e(TAG, "请求参数context为空");
            return;

        }
        // A null session id ends the call with 186007, the only input this method checks.
        if (sessionId == null) {
            postFailure(commonCallBack, 186007, "请求参数sessionId为空");
            TBSdkLog.e(TAG, "请求参数sessionId为空");
            return;
        }

        MtopCNChangeAuthAlipayData mtopData = new MtopCNChangeAuthAlipayData();
        mtopData.setSessionId(sessionId);
        MtopBuilder mBuilder = MtopInstanceFactory.instance(context).build(mtopData, null);
        mBuilder.setConnectionTimeoutMilliSecond(6 * 1000);
        MtopRequestUtils.setupBuilder(mBuilder);

        mBuilder.addListener(new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object object) {

                TBSdkLog.i(TAG, "changeAuthAlipay callback.");
                if (finishEvent != null && finishEvent.getMtopResponse() != null) {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    TBSdkLog.d(TAG, mtopResponse.toString());
                    if (mtopResponse.isApiSuccess()) {
                        TBSdkLog.i(TAG, "changeAuthAlipay callback successfully.");
                        // Success carries a null payload.
                        postSuccess(commonCallBack, null);
                    } else {
                        TBSdkLog.e(TAG, "mtop changeAuthAlipay called failed.");
                        org.json.JSONObject responseJson = mtopResponse.getDataJsonObject();
                        if (null == responseJson) {

                            postFailure(commonCallBack, mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                        } else {

                            int errorCode = responseJson.optInt("errorCode");
                            String errorMessage = responseJson.optString("errorMessage");

                            // optInt gives 0 for a missing errorCode, so such bodies report the
                            // MTOP response code and retMsg rather than a zero code.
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
        // The method returns at once. The outcome is delivered later through commonCallBack.
        mBuilder.asyncRequest();
    }

}
