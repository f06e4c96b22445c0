/*
 * Asks the server for the offline identity values for one code type and hands them to the caller
 * as an IdentityBean. requestOfflineIdentity builds the meta request with fixed app and position
 * names and creates the business call. It then applies the global domain, registers a callback,
 * turns on useWua and starts the call parsed as IdentityData. Only a successful IdentityData
 * response reaches the caller's listener, because the error callbacks do nothing.
 */
package com.milavan.wireless.identity_code.request;

import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.identity_code.entity.IdentityBean;
import com.milavan.wireless.identity_code.entity.IdentityData;
import com.milavan.wireless.identity_code.entity.IdentityResult;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.MtopBusinessCreator;

public class GuoguoIdentityOfflineApi {

    /**
     * codeType goes into the request unchanged. With a null listener the call still runs, but its
     * result is dropped.
     */
    public static void requestOfflineIdentity(String codeType, final OnResultListener listener) {

        MtopMilavanGlobalAppPickupIdentityMetaGetRequest mtopRequest = new MtopMilavanGlobalAppPickupIdentityMetaGetRequest();
        mtopRequest.setAppName("GUOGUO_GLOBAL");
        mtopRequest.setPositionName("GUOGUO_GLOBAL_OFFLINE");
        mtopRequest.setCodeType(codeType);

        MtopBusiness mtopBusiness = MtopBusinessCreator.INSTANCE.createBusiness(mtopRequest);

        // The domain must be set before startRequest, so the call goes to the domain for the
        // global business type.
        CNMtopBusinessUtils.applyDomainForBizType(mtopBusiness, CNMtopBusinessUtils.BizFlag.GLOBAL_BIZ.getBizType());

        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Any output that is not an IdentityData is ignored without a callback.
                if (baseOutDo instanceof IdentityData) {
                    IdentityData iOutput = (IdentityData) baseOutDo;
                    if (listener != null) {
                        IdentityBean identityBean = new IdentityBean();

                        IdentityResult iResult = iOutput.data;
                        identityBean.setExpireTime(iResult.expireTime);
                        // Marks the bean as offline, following the rule that "1" means offline.
                        identityBean.setIsOffLine("1");
                        identityBean.setFinalKeyStr(iResult.finalKeyStr);
                        identityBean.setTotpTokenDigits(iResult.totpTokenDigits);
                        identityBean.setIdentityOfflineCodeTotpPeriod(iResult.identityOfflineCodeTotpPeriod);
                        identityBean.setUserIndex(iResult.userIndex);
                        identityBean.setMobile(iResult.mobile);

                        listener.onResult(identityBean);
                    }

                }
            }

            // Neither error path calls the listener, so a caller waiting for a result gets no
            // callback on failure.
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {

            }
        });
        mtopBusiness.useWua();
        // Started last, after the listener and useWua are in place, so the response is handled by
        // the callback registered above.
        mtopBusiness.startRequest(IdentityData.class);
    }


    public interface OnResultListener {
        void onResult(IdentityBean bean);
    }

}
