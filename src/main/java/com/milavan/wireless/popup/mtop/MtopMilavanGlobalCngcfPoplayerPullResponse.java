/*
 * MTOP response wrapper whose typed getData override returns the pull payload, or null until
 * setData runs.
 */
package com.milavan.wireless.popup.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGlobalCngcfPoplayerPullResponse extends BaseOutDo{

    private MtopMilavanGlobalCngcfPoplayerPullResponseData data;

    @Override
    public MtopMilavanGlobalCngcfPoplayerPullResponseData getData() {
        return this.data;
    }
    public void setData(MtopMilavanGlobalCngcfPoplayerPullResponseData data) {
        this.data = data;
    }

}
