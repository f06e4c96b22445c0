/*
 * Sends MTOP requests for a holder of a Context and routes the asynchronous results to a single
 * CNMtopListener. That listener is created in the constructor and shared by every request from
 * this instance. send sets a connection timeout read from OrangeConfig, while sendWithMethod sets
 * an explicit request method instead; both enable wua before starting the request with apiID and a
 * response class. syncRequest returns its response directly, and getMtopResponse reads back from
 * the shared listener.
 */
package com.milavan.wireless.mvp.model.impl.mtop.common;

import android.content.Context;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopRequestSender {

    /**
     * Created once per sender and registered on every asynchronous request it sends, so results of
     * all those requests pass through this one object.
     */
    private CNMtopListener mtopListener;

    private static final String NEED_LOGIN = "NEED_LOGIN";

    /**
     * A null context makes every send method return without sending; otherwise it is used to look
     * up the TTID for syncRequest.
     */
    private Context mContext;

    public MtopRequestSender(Context context) {
        mtopListener = new CNMtopListener();
        mContext = context;
    }

    private String getTTID() {
        return AppUtils.getTTID(mContext);
    }

    /**
     * Returns without sending and without any callback when request or resClassType is null, apiID
     * is negative, or the context is null. An apiID of 0 is accepted.
     */
    public void send(IMTOPDataObject request, int apiID, Class<?> resClassType) {
        if (request == null || apiID < 0 || resClassType == null || mContext == null || mtopListener == null) {
            return;
        }

        MilavanLogger.i(MtopRequestSender.class.getSimpleName(), "mMtopListener==null ? " + (mtopListener == null));

        MtopBusiness mtopBusiness = CNMtopBusinessUtils.buildBusiness(request);
        // The timeout is read as a string from the milavan_network_config namespace under the key
        // mtop_timeout, defaulting to "8000" when the key is not set.
        String timeOut = OrangeConfig.getInstance().getConfig("milavan_network_config", "mtop_timeout", "8000");

        //注册监听器
        mtopBusiness.registerListener(mtopListener);
        //设置超时设置
        try {
            // A value such as "5000" gives a 5000 ms timeout. A non-numeric value such as "8s"
            // makes parseInt throw, and the catch falls back to 8000 ms.
            mtopBusiness.setConnectionTimeoutMilliSecond(Integer.parseInt(timeOut));
        } catch (NumberFormatException e) {
            mtopBusiness.setConnectionTimeoutMilliSecond(8000);
        }

        mtopBusiness.useWua();
        //发送请求
        mtopBusiness.startRequest(apiID, resClassType);
    }

    /**
     * Uses the same input guard as send, but sets no connection timeout, so the library's default
     * applies, and sets the request method from methodEnum.
     */
    public void sendWithMethod(IMTOPDataObject request, int apiID, Class<?> resClassType, MethodEnum methodEnum) {
        if (request == null || apiID < 0 || resClassType == null || mContext == null || mtopListener == null) {
            return;
        }

        MilavanLogger.i(MtopRequestSender.class.getSimpleName(), "mMtopListener==null ? " + (mtopListener == null));

        MtopBusiness mtopBusiness = CNMtopBusinessUtils.buildBusiness(request);

        //注册监听器
        mtopBusiness.registerListener(mtopListener);
        //设置网络请求的方法。

        mtopBusiness.reqMethod(methodEnum);
        mtopBusiness.useWua();
        //发送请求
        mtopBusiness.startRequest(apiID, resClassType);

    }

    /**
     * whether the response code means the user must log in
     */
    public static boolean isNeedLogin(String msgCode) {
        // Calling equals on the constant means a null msgCode gives false rather than throwing;
        // only the exact string NEED_LOGIN gives true.
        return NEED_LOGIN.equals(msgCode);
    }

    // sync request
    public MtopResponse syncRequest(IMTOPDataObject request, int apiID, Class<?> resClassType) {
        if (request == null || apiID < 0 || resClassType == null || mContext == null || mtopListener == null) {
            return null;
        }

        return RemoteBusiness.build(request, getTTID()).syncRequest();
    }

    public String getMtopResponse(){
        // Delegates to the shared listener, so the value reflects what that listener holds for
        // requests sent through this instance.
        return mtopListener.getMtopResponse();
    }

}
