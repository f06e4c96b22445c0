package com.milavan.wireless.msg.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGlobalCngcfNotificationAnnouncementSetQueryResponse extends BaseOutDo {
    private MtopMilavanGlobalCngcfNotificationAnnouncementSetQueryResponseData data;

    @Override
    public MtopMilavanGlobalCngcfNotificationAnnouncementSetQueryResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanGlobalCngcfNotificationAnnouncementSetQueryResponseData data) {
        this.data = data;
    }
}
