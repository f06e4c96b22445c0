// Stand-in for the mtop SDK's business request (com.taobao.tao.remotebusiness.MtopBusiness): sends
// through MtopBuilder, parses the reply into the caller's output class with fastjson and calls the
// listeners on the main thread: onSuccess when the ret code is SUCCESS, onSystemError for network
// and gateway faults (to an IRemoteBaseListener), onError otherwise.
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class MtopBusiness extends MtopBuilder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected int requestType;
    protected Class<?> outputClass;
    protected boolean showLoginUI = true;
    protected boolean useCache;
    /** The caller's own request description, kept with the request (the DAI data channel sets it). */
    public Object requestContext;
    /** The listener registerListener last added (clearing it detaches nothing: cancelRequest does). */
    public MtopListener listener;
    private volatile boolean cancelled;

    protected MtopBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject input, String ttid) {
        return new MtopBusiness(mtop, mtopsdk.mtop.util.MtopConvert.inputDoToMtopRequest(input), ttid);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request, String ttid) {
        return new MtopBusiness(mtop, request, ttid);
    }

    public static MtopBusiness build(IMTOPDataObject input, String ttid) {
        return build(Mtop.instance(null, null, ttid), input, ttid);
    }

    public static MtopBusiness build(IMTOPDataObject input) {
        return build(input, null);
    }

    public static MtopBusiness build(MtopRequest request, String ttid) {
        return build(Mtop.instance(null, null, ttid), request, ttid);
    }

    public static MtopBusiness build(MtopRequest request) {
        return build(request, null);
    }

    public MtopBusiness registerListener(MtopListener listener) {
        this.listener = listener;
        addListener(listener);
        return this;
    }

    @Override
    public MtopBusiness headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public MtopBusiness reqMethod(MethodEnum method) {
        super.reqMethod(method);
        return this;
    }

    @Override
    public MtopBusiness setConnectionTimeoutMilliSecond(int millis) {
        super.setConnectionTimeoutMilliSecond(millis);
        return this;
    }

    @Override
    public MtopBusiness setCustomDomain(String online, String pre, String daily) {
        super.setCustomDomain(online, pre, daily);
        return this;
    }

    @Override
    public MtopBusiness setUserInfo(String userInfo) {
        super.setUserInfo(userInfo);
        return this;
    }

    @Override
    public MtopBusiness useWua() {
        super.useWua();
        return this;
    }

    public MtopBusiness showLoginUI(boolean show) {
        this.showLoginUI = show;
        return this;
    }

    public MtopBusiness useCache() {
        this.useCache = true;
        return this;
    }

    public void startRequest() {
        startRequest(0, null);
    }

    public void startRequest(Class<?> outputClass) {
        startRequest(0, outputClass);
    }

    public void startRequest(int requestType, Class<?> outputClass) {
        this.requestType = requestType;
        this.outputClass = outputClass;
        cancelled = false;
        asyncRequest();
    }

    public void cancelRequest() {
        cancelled = true;
    }

    @Override
    protected void onFinished(MtopResponse response) {
        super.onFinished(response);
        final BaseOutDo outDo = response.isApiSuccess() ? parseOutput(response) : null;
        MAIN.post(() -> {
            if (!cancelled) {
                deliver(response, outDo);
            }
        });
    }

    private BaseOutDo parseOutput(MtopResponse response) {
        if (outputClass == null || !BaseOutDo.class.isAssignableFrom(outputClass) || response.getBytedata() == null) {
            return null;
        }
        try {
            return (BaseOutDo) JSON.parseObject(new String(response.getBytedata(), StandardCharsets.UTF_8), outputClass);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void deliver(MtopResponse response, BaseOutDo outDo) {
        for (MtopListener listener : new ArrayList<>(listeners)) {
            if (!(listener instanceof IRemoteListener)) {
                continue;
            }
            IRemoteListener remote = (IRemoteListener) listener;
            if (response.isApiSuccess()) {
                remote.onSuccess(requestType, response, outDo, reqContext);
            } else if (response.isSystemError() && listener instanceof IRemoteBaseListener) {
                ((IRemoteBaseListener) listener).onSystemError(requestType, response, reqContext);
            } else {
                remote.onError(requestType, response, reqContext);
            }
        }
    }
}
