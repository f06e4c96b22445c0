package com.milavan.wireless.mtop.network.base;

import mtopsdk.mtop.domain.BaseOutDo;

/** An mtop reply whose data the caller reads as plain JSON values (a request that only needs the result). */
public class BaseMtopResponse extends BaseOutDo {
    /**
     * Holds whatever JSON value the reply carried. Callers check its type before reading it.
     */
    private Object data;

    @Override
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
