/*
 * MTOP response wrapper whose data field holds the action-report payload.
 */
package com.milavan.wireless.popup.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGlobalCngcfPoplayerActionReportResponse extends BaseOutDo{

    private MtopMilavanGlobalCngcfPoplayerActionReportResponseData data;

    /**
     * Covariant override that narrows BaseOutDo's getData to the typed report payload; it returns
     * null until setData runs.
     */
    @Override
    public MtopMilavanGlobalCngcfPoplayerActionReportResponseData getData() {
        return this.data;
    }
    public void setData(MtopMilavanGlobalCngcfPoplayerActionReportResponseData data) {
        this.data = data;
    }
}
