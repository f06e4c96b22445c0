/*
 * Response wrapper whose getData override returns the typed WarehousePhotoResponseData, so callers
 * read the payload without a cast.
 */
package com.milavan.wireless.components.outbound.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGlobalCngcfOrderWarehousePhotoResponse extends BaseOutDo {

    private WarehousePhotoResponseData data;

    @Override
    public WarehousePhotoResponseData getData() {
        return this.data;
    }

    public void setData(WarehousePhotoResponseData data) {
        this.data = data;
    }

}
