/*
 * Response wrapper for the pull-pop call; getData overrides the base getter to return the
 * GlobalPopupLayerModel that the popup dialog uses.
 */
package com.milavan.wireless.global.fetch.home_pop;

import com.milavan.wireless.global.view.GlobalPopupDialog;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGlobalAppHomepagePullPopResponse extends BaseOutDo {

    private GlobalPopupDialog.GlobalPopupLayerModel data;

    @Override
    public GlobalPopupDialog.GlobalPopupLayerModel getData() {
        return data;
    }

    public void setData(GlobalPopupDialog.GlobalPopupLayerModel data) {
        this.data = data;
    }
}
