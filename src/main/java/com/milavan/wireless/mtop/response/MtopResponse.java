/*
 * Generic BaseOutDo response whose public data field of type T is what getData returns.
 */
package com.milavan.wireless.mtop.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopResponse<T> extends BaseOutDo {
    public T data;

    @Override
    public T getData() {
        return data;
    }
}
