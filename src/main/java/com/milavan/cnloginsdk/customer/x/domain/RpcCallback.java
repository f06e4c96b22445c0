package com.milavan.cnloginsdk.customer.x.domain;

/**
 * Success and failure both arrive through one result; check isSuccess before getData.
 */
public interface RpcCallback<T> {
    void onCompletion(ResponseResult<T> responseResult);
}
