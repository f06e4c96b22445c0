/*
 * Starts the call that fetches the identity code, with fixed app and position names on the global
 * business domain. The response is parsed into MtopMilavanGlobalAppPickupIdentityCodeGetResponse,
 * and the caller's listener handles every outcome.
 */
package com.milavan.wireless.identity_code.request;

import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.identity_code.response.MtopMilavanGlobalAppPickupIdentityCodeGetResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import unnamed.MtopBusinessCreator;

public class IdentityCodeRequest  {
    public static void requestIdentityCode(IRemoteBaseListener listener) {
        MtopMilavanGlobalAppPickupIdentityCodeGetRequest mtopRequest = new MtopMilavanGlobalAppPickupIdentityCodeGetRequest();
        mtopRequest.setAppName("GUOGUO_GLOBAL");
        mtopRequest.setPositionName("GUOGUO_GLOBAL");

        MtopBusiness mtopBusiness = MtopBusinessCreator.INSTANCE.createBusiness(mtopRequest);
        CNMtopBusinessUtils.applyDomainForBizType(mtopBusiness, CNMtopBusinessUtils.BizFlag.GLOBAL_BIZ.getBizType());

        // The caller's listener is registered as given, and this method neither checks it nor
        // converts the result.
        mtopBusiness.registerListener(listener);
        mtopBusiness.useWua();
        mtopBusiness.startRequest(MtopMilavanGlobalAppPickupIdentityCodeGetResponse.class);
    }
}
