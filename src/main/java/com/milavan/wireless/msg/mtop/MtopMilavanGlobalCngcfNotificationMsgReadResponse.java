package com.milavan.wireless.msg.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

//mtop.milavan.global.cngcf.notification.msg.read.update
public class MtopMilavanGlobalCngcfNotificationMsgReadResponse extends BaseOutDo {

    private MtopMilavanGlobalCngcfNotificationMsgReadResponseData data;

    @Override
    public MtopMilavanGlobalCngcfNotificationMsgReadResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanGlobalCngcfNotificationMsgReadResponseData data) {
        this.data = data;
    }
}
