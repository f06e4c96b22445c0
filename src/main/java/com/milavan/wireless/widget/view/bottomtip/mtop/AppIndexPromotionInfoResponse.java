/*
 * Response wrapper whose getData override returns the typed payload, so the manager reaches result
 * without a cast.
 */
package com.milavan.wireless.widget.view.bottomtip.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 响应对象
 */
public class AppIndexPromotionInfoResponse extends BaseOutDo {
    private AppIndexPromotionInfoResponseData data;

    @Override
    public AppIndexPromotionInfoResponseData getData() {
        return data;
    }

    public void setData(AppIndexPromotionInfoResponseData data) {
        this.data = data;
    }
}
