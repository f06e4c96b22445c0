package com.milavan.wireless.msg.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGlobalCngcfNotificationMsgQueryResponse extends BaseOutDo {

    private MtopMilavanGlobalCngcfNotificationMsgQueryResponseData data;

    @Override
    public MtopMilavanGlobalCngcfNotificationMsgQueryResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanGlobalCngcfNotificationMsgQueryResponseData data) {
        this.data = data;
    }
}
