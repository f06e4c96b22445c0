/*
 * Declares two shared constants for the RN container: an input key and a request code.
 */
package com.milavan.wireless.components.hybrid.rn;

/**
 * RN容器的Activity
 */
public class CNRNContainerActivity {
    public static final String RN_INPUT = "input";
    public static final int REQUEST_CODE = 0x00a5;

}
