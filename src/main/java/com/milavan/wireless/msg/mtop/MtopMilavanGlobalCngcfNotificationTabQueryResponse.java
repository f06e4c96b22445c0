package com.milavan.wireless.msg.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGlobalCngcfNotificationTabQueryResponse extends BaseOutDo {
    private MtopMilavanGlobalCngcfNotificationTabQueryResponseData data;

    @Override
    public MtopMilavanGlobalCngcfNotificationTabQueryResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanGlobalCngcfNotificationTabQueryResponseData data) {
        this.data = data;
    }
}
