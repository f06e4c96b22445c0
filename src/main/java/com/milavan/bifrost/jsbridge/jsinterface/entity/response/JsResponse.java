/*
 * Carries the result of a bridge call as a success flag, an integer error code and a data payload.
 * Both argument constructors store the success code (0) when given a null code type, and the
 * static factory builds a failed response with the generic error code (-1).
 */
package com.milavan.bifrost.jsbridge.jsinterface.entity.response;

public class JsResponse {
    public boolean success;
    public int errorCode;
    public Object data;


    /**
     * Leaves success false, errorCode 0 and data null; JsHybridManager fills the public fields by
     * parsing a JS result with JSON.parseObject into this class.
     */
    public JsResponse() {

    }

    public JsResponse(boolean isSuccess, JsResponseCodeType responseCodeType) {
        this.success = isSuccess;
        this.errorCode = responseCodeType == null ? JsResponseCodeType.CNJSResponseSuccess.getCodeType() : responseCodeType.getCodeType();
    }

    public JsResponse(boolean isSuccess, JsResponseCodeType responseCodeType, Object data) {
        this.success = isSuccess;
        this.errorCode = responseCodeType == null ? JsResponseCodeType.CNJSResponseSuccess.getCodeType() : responseCodeType.getCodeType();
        this.data = data;
    }

    public static JsResponse createDefaultErrorResponse() {
        return new JsResponse(false, JsResponseCodeType.CNJSResponseError);
    }

    @Override
    public String toString() {
        return "JsResponse{" +
                "success=" + success +
                ", errorCode=" + errorCode +
                ", data='" + data + '\'' +
                '}';
    }
}
