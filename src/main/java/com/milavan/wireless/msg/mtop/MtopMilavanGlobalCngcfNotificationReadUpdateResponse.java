package com.milavan.wireless.msg.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

//mtop.milavan.global.cngcf.notification.tab.read.update
public class MtopMilavanGlobalCngcfNotificationReadUpdateResponse extends BaseOutDo {
    private MtopMilavanGlobalCngcfNotificationReadUpdateResponseData data;

    @Override
    public MtopMilavanGlobalCngcfNotificationReadUpdateResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanGlobalCngcfNotificationReadUpdateResponseData data) {
        this.data = data;
    }
}
