/*
 * Turns a JSON request description from the RN side into an mtop call and reports the outcome
 * through an Android Handler. request parses the JSON, startRequest cancels any call this object
 * still holds and builds a new MtopBusiness on either the Taobao or the default instance, and
 * buildRemoteBusinessParam applies method, cache, wua and listener before starting it. The nested
 * listener turns callbacks into handler messages: 90000 carries the parsed response map, 90001
 * carries the failing MtopResponse, and 39313 signals a network error. An invalid session starts a
 * login instead of sending a message. destroy drops the listener and cancels the live call.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.intranet.library.logins.CNWXCommonLogin;
import com.milavan.intranet.library.logins.CNWXLibLoginCallBack;
import com.milavan.intranet.library.net.response.CommonMTopResponse;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * RN使用的mtop请求器，支持wua
 */

public class CNWXCommonMtopBusinessWithWua {

    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    private static String CN_SUFFIX = ".cn";
    private JSRemoteBusinessListener mMTopBusinessListener;
    private boolean mIsUseCache = false;//默认不用缓存
    private MtopBusiness mRemoteBusiness;
    private MethodEnum mRequestMode = MethodEnum.GET;
    private Context context;
    private boolean mIsUseWua = false;

    /**
     * Only this constructor sets the request method; context stays null, and cache and wua stay
     * off.
     */
    public CNWXCommonMtopBusinessWithWua(MethodEnum mRequestMode, JSRemoteBusinessListener listener) {
        this.mRequestMode = mRequestMode;
        this.mIsUseWua = false;
        this.mMTopBusinessListener = listener;
    }

    /**
     * Keeps every default: GET, no cache, no wua and a null context.
     */
    public CNWXCommonMtopBusinessWithWua(JSRemoteBusinessListener listener) {
        this.mMTopBusinessListener = listener;
    }

    public CNWXCommonMtopBusinessWithWua(boolean mIsUseCache, Context context, JSRemoteBusinessListener listener) {
        this.mIsUseCache = mIsUseCache;
        this.context = context;
        this.mIsUseWua = false;
        this.mMTopBusinessListener = listener;
    }

    public CNWXCommonMtopBusinessWithWua(boolean mIsUseCache, Context context, boolean isUseWua, JSRemoteBusinessListener listener) {
        this.mIsUseCache = mIsUseCache;
        this.context = context;
        this.mIsUseWua = isUseWua;
        this.mMTopBusinessListener = listener;
    }

    /**
     * Builds the default listener from the handler and context, so results arrive as messages on
     * that handler; cache stays off.
     */
    public CNWXCommonMtopBusinessWithWua(Handler handler, Context context, boolean isUseWua) {
        this(false,
                context,
                isUseWua,
                new CNWXCommonMtopBusinessWithWua.JSRemoteBusinessListener(handler, context));
    }

    /**
     * Expects JSON with method, v, needEcodeSign, businessParam, needPost, domain and instanceId;
     * a missing boolean reads as false and a missing string as null.
     */
    public void request(String param) {
        String method = "";
        String v = "";
        boolean needEcodeSign = false;
        String businessParam = "";
        boolean needPost = false;
        String domain = null;
        boolean isTaobaoInstance = false;
        try {
            JSONObject requestParamObj = JSON.parseObject(param);
            method = requestParamObj.getString("method");
            v = requestParamObj.getString("v");
            needEcodeSign = requestParamObj.getBooleanValue("needEcodeSign");
            businessParam = requestParamObj.getString("businessParam");
            needPost = requestParamObj.getBooleanValue("needPost");
            domain = requestParamObj.getString("domain");
            String instanceId = requestParamObj.getString("instanceId");
            // Only the exact instanceId MTOP_ID_TAOBAO selects the Taobao instance; any other
            // value, including null, uses the default one.
            isTaobaoInstance = TextUtils.equals(instanceId, "MTOP_ID_TAOBAO");
            // The mode is stored on the object and is not set back to GET here, so after one
            // needPost request, later requests on the same object also go out as POST.
            if (needPost) {
                setRequestMode(MethodEnum.POST);
            }
        } catch (Exception e) {
            // A parse failure is only logged; method keeps whatever was read before the failure,
            // so the empty check below usually stops the call.
            MilavanLogger.e(TAG, "request param parseObject error:" + "(method):" + method);
        }

        // Without an api name no request is built, and the listener hears nothing.
        if (TextUtils.isEmpty(method)) {
            MilavanLogger.e(TAG, "request param method isEmpty:" + "(param):" + param);
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(method);
        request.setNeedEcode(needEcodeSign);
        request.setNeedSession(true);
        request.setVersion(v);
        request.setData(businessParam);
        startRequest(request, CommonMTopResponse.class, isTaobaoInstance, domain);
    }


    private void startRequest(MtopRequest request, Class<? extends BaseOutDo> clazy, boolean isTaobaoInstance, String domain) {
        // Cancels and detaches the previous call first, so a slow earlier response is cut off from
        // the listener once a newer request starts.
        destroyPreRequest();
        if (isTaobaoInstance) {
            mRemoteBusiness = getMtopInstanceByUrlTBSuffix(request.getApiName(), request);
        } else {
            mRemoteBusiness = getMtopInstanceByUrlCNSuffix(request.getApiName(), request);
        }
        // domain is null when the JSON omits it and is passed to the helper unchanged.
        CNMtopBusinessUtils.applyDomainForBizType(mRemoteBusiness, domain);
        buildRemoteBusinessParam(request, clazy, mMTopBusinessListener);
    }

    /**
     * 根据域名后缀获取mtop实例
     */
    private MtopBusiness getMtopInstanceByUrlCNSuffix(String apiName, MtopRequest request) {
        return CNMtopBusinessUtils.buildBusiness(request);
    }

    private MtopBusiness getMtopInstanceByUrlTBSuffix(String apiName, MtopRequest request) {
        return CNMtopBusinessUtils.buildTaobaoBusiness(request);
    }

    /**
     * Order matters: every option is set on mRemoteBusiness before startRequest, which is the last
     * step.
     */
    private void buildRemoteBusinessParam(MtopRequest request,
                                          Class<? extends BaseOutDo> outDo,
                                          JSRemoteBusinessListener listener) {
        // Allows the mtop layer to show a login screen when the call needs one.
        mRemoteBusiness.showLoginUI(true);
        mRemoteBusiness.reqMethod(mRequestMode);
        // useCache and useWua are only switched on, never off; this is enough because each
        // MtopBusiness is freshly built per request.
        if (mIsUseCache)
            mRemoteBusiness.useCache();
        if (mIsUseWua) {
            mRemoteBusiness.useWua();
        }
        if (listener != null) {
            mRemoteBusiness.registerListener(listener);
        }
        if (mRemoteBusiness != null) {
            mRemoteBusiness.startRequest(outDo);
        }

    }

    /**
     * 设置请求模式，是get还是post，默认为get。
     */
    protected void setRequestMode(MethodEnum mode) {
        this.mRequestMode = mode;
    }


    /**
     * Drops the listener reference and cancels the live call, whatever the cache setting.
     */
    public void destroy() {

        if (mMTopBusinessListener != null) {
            mMTopBusinessListener = null;
        }

        destroyPreRequest();
    }

    /**
     * With caching on, the live call keeps running unless isForceDestroy is true, so a cached
     * response can still arrive; only this object's listener reference is cleared.
     */
    public void destroy(boolean isForceDestroy) {

        if (mMTopBusinessListener != null) {
            mMTopBusinessListener = null;
        }

        if (mIsUseCache == false || isForceDestroy) {
            destroyPreRequest();
        }

    }

    /**
     * Clearing the business's listener field before cancelling detaches this object's callbacks
     * from the abandoned call.
     */
    private void destroyPreRequest() {
        if (mRemoteBusiness != null) {
            mRemoteBusiness.listener = null;
            mRemoteBusiness.cancelRequest();
            mRemoteBusiness = null;
        }
    }

    /**
     * Bridges mtop callbacks to the handler given at construction; the handler must be non-null,
     * since every path except login posts to it.
     */
    public static class JSRemoteBusinessListener implements
            IRemoteBaseListener {
        private Handler mHandler;
        /**
         * True while the last success came from an expired cache, so a run of stale responses is
         * delivered only once.
         */
        private boolean isExipirdCache;
        private Context mContext;
        /**
         * Holds the bytes of the most recent successful response.
         */
        private byte[] bytedata;

        public JSRemoteBusinessListener(Handler handler, Context context) {
            this.mHandler = handler;
            this.mContext = context;
        }


        @Override
        public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {

            // An invalid session sends no message. It starts a login whose callback removes itself
            // from the shared login object after success or failure, so that callback is not kept
            // or called again.
            if (mtopResponse.isSessionInvalid()) {

                CNWXCommonLogin.getInstance().login(new CNWXLibLoginCallBack(mContext) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        CNWXCommonLogin.getInstance().removeCallback(this);
                    }

                    @Override
                    public void onFailed(LoginAction loginAction) {
                        super.onFailed(loginAction);
                        CNWXCommonLogin.getInstance().removeCallback(this);
                    }
                });

            } else if (mtopResponse.isNetworkError()) {
                Message msg = mHandler.obtainMessage(39313);
                mHandler.sendMessage(msg);
            } else {
                // Any other system error is reported as an ordinary error, so the handler receives
                // 90001 with this response.
                this.onError(-1, mtopResponse, requestContext);
            }
        }


        @Override
        public void onSuccess(int requestType, MtopResponse mtopResponse,
                              BaseOutDo baseOutDo, Object requestContext) {

            // Example: sources EXPIRED_CACHE, EXPIRED_CACHE, then a network response deliver the
            // first, skip the second and deliver the third, which also resets the flag.
            if (mtopResponse.getSource().equals(MtopResponse.ResponseSource.EXPIRED_CACHE)) {
                if (!isExipirdCache) {
                    onSuccessDeal(mtopResponse, baseOutDo, requestContext);
                }
                isExipirdCache = true;

            } else {
                isExipirdCache = false;
                onSuccessDeal(mtopResponse, baseOutDo, requestContext);
            }
        }

        public void onSuccessDeal(MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {

            bytedata = mtopResponse.getBytedata();
            // new String uses the platform default charset; the JSON object becomes a raw HashMap
            // that travels as the message's obj.
            HashMap dataMap = JSON.parseObject(new String(bytedata), HashMap.class);
            Message msg = mHandler.obtainMessage(90000, dataMap);

            mHandler.sendMessage(msg);
        }

        @Override
        public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {

            // The whole MtopResponse goes to the handler, so the handler reads the error code and
            // message itself.
            Message msg = mHandler.obtainMessage(90001, mtopResponse);
            mHandler.sendMessage(msg);

        }
    }
}
