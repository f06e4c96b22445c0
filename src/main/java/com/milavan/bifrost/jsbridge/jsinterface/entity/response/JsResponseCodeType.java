/*
 * Lists the bridge's response outcomes, each pairing the integer code that ends up in
 * JsResponse.errorCode or in a response map with a Chinese description.
 */
package com.milavan.bifrost.jsbridge.jsinterface.entity.response;

public enum JsResponseCodeType {

    /**
     * 普通错误类型
     */
    CNJSResponseError(-1, "普通错误类型"),

    /**
     * 成功
     */
    CNJSResponseSuccess(0, "成功"),

    /**
     * 参数错误
     */
    CNJSResponseParameterException(0, "参数错误"),

    /**
     * 方法不存在
     */
    CNJSResponseErrCNJSResponseMethodInexistenceor(1, "方法不存在"),

    /**
     * 事件未注册
     */
    CNJSResponseEventUnRegister(2, "事件未注册"),

    ;

    /**
     * The default values here are always replaced by the constructor, since every constant passes
     * both a code and a message.
     */
    private int codeType = 0;

    private String detailMessage = "";

    JsResponseCodeType(int type, String message) {
        this.codeType = type;
        this.detailMessage = message;
    }

    public int getCodeType() {
        return codeType;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    @Override
    public String toString() {
        return "JsResponseCodeType{" +
                "codeType=" + codeType +
                ", detailMessage='" + detailMessage + '\'' +
                '}';
    }
}
