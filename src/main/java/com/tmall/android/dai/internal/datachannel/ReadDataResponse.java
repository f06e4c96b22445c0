/*
 * Response wrapper whose getData returns the typed ReadDataResponseData; DataUploadMgr casts
 * successful upload responses to this class.
 */
package com.tmall.android.dai.internal.datachannel;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class ReadDataResponse extends BaseOutDo implements Serializable {

    private ReadDataResponseData data;

    @Override
    public ReadDataResponseData getData() {
        return this.data;
    }

    public void setData(ReadDataResponseData data) {
        this.data = data;
    }


}
