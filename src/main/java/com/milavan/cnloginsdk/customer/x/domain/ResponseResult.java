package com.milavan.cnloginsdk.customer.x.domain;

/**
 * Result of a member-SDK call: success with its data, or an error code and message.
 */
public class ResponseResult<T> {
    private boolean success;
    private String errorCode;
    private String errorMessage;
    private T data;

    /**
     * Only success sets the flag; error code and message stay null.
     */
    public static <T> ResponseResult<T> success(T data) {
        ResponseResult<T> result = new ResponseResult<>();
        result.success = true;
        result.data = data;
        return result;
    }

    /**
     * Leaves success false and data null.
     */
    public static <T> ResponseResult<T> failure(String errorCode, String errorMessage) {
        ResponseResult<T> result = new ResponseResult<>();
        result.errorCode = errorCode;
        result.errorMessage = errorMessage;
        return result;
    }

    /**
     * A result built with new also reads as failure, with no error code.
     */
    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }
}
