package com.milavan.intranet.library.net.response;

import mtopsdk.mtop.domain.BaseOutDo;

/** An mtop reply whose data the caller reads as it comes, untyped. */
public class CommonMTopResponse extends BaseOutDo {
    private Object data;

    @Override
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
