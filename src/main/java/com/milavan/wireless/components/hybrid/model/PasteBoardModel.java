package com.milavan.wireless.components.hybrid.model;

/** Parameters of the paste board call: the text to copy. */
public class PasteBoardModel {
    /**
     * Null when the params have no "content" key.
     */
    public String content;
}
