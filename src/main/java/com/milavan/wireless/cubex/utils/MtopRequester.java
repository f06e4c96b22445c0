/*
 * Builds a RemoteBusiness request for an MTOP data object with the application TTID, registers the
 * listener, enables WUA and starts the request with the given method and response class.
 */
package com.milavan.wireless.cubex.utils;

import android.content.Context;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopRequester {


    public static void sendRequest(Context context, IMTOPDataObject mtopData,
                                   int method, Class<?> responseClazz,
                                   IRemoteBaseListener listener) {

        // A null context falls back to the application instance for both building and reqContext.
        if (context == null) {
            context = MilavanApplication.getInstance();
        }

        RemoteBusiness business = RemoteBusiness
            .build(context, mtopData,
                AppUtils.getTTID(MilavanApplication.getInstance()))
            .registeListener(listener);

        business.reqContext(context).useWua();

        business.startRequest(method, responseClazz);
    }

}
