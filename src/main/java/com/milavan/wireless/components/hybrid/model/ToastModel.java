package com.milavan.wireless.components.hybrid.model;

/** Parameters of the JS toast call: the text to show. */
public class ToastModel {
    /**
     * Null when the params have no "content" key.
     */
    public String content;
}
