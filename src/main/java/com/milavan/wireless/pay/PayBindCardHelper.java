package com.milavan.wireless.pay;

import android.text.TextUtils;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.mtop.request.MtopMilavanGlobalCngcfPayQueryAPlusBindCardInfoRequest;
import com.milavan.wireless.mtop.response.MtopMilavanGlobalCngcfPayQueryAPlusBindCardInfoResponse;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Opens the bind-card page: asks the server for the user's bind-card URL and routes to it; an
 * error or an empty URL shows the server's message instead.
 */
public class PayBindCardHelper {

    /**
     * Shown from the activity passed in, which the response callbacks keep a reference to.
     */
    public static void showBindCard(final BaseFragmentActivity activity) {
        MtopBusiness business = CNMtopBusinessUtils.buildBusiness(new MtopMilavanGlobalCngcfPayQueryAPlusBindCardInfoRequest());
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // baseOutDo can be null or carry no data, so both are checked before the URL is
                // read.
                MtopMilavanGlobalCngcfPayQueryAPlusBindCardInfoResponse response = (MtopMilavanGlobalCngcfPayQueryAPlusBindCardInfoResponse) baseOutDo;
                String url = response == null || response.getData() == null ? null : response.getData().bindCardUrl;
                // An empty URL is treated as an error, so the user sees the server's message
                // instead of nothing.
                if (TextUtils.isEmpty(url)) {
                    onError(i, mtopResponse, o);
                    return;
                }
                Router.from(activity).toUri(url);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                ToastUtil.show(activity, mtopResponse == null ? null : mtopResponse.getRetMsg());
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // System errors show the same toast as business errors.
                onError(i, mtopResponse, o);
            }
        });
        // The listener is registered first so it is in place when the response arrives.
        business.startRequest(MtopMilavanGlobalCngcfPayQueryAPlusBindCardInfoResponse.class);
    }
}
