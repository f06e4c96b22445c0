/*
 * String constants naming the native and DX protocol kinds.
 */
package com.milavan.wireless.widget.dx.view.entity;

public class ProtocolTypes {
    public final static String NATIVE_TYPE = "NATIVE";
    public final static String DX_TYPE = "DX";

}
