/*
 * Response wrapper for the report-touch call; getData overrides the base getter to return the
 * typed data object, which declares no fields.
 */
package com.milavan.wireless.global.fetch.home_pop.report;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGlobalAppHomepageReportTouchResponse extends BaseOutDo {

    private MtopMilavanGlobalAppHomepageReportTouchResponseData data;

    @Override
    public MtopMilavanGlobalAppHomepageReportTouchResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanGlobalAppHomepageReportTouchResponseData data) {
        this.data = data;
    }
}
