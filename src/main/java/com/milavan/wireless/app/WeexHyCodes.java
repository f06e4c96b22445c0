package com.milavan.wireless.app;

import com.milavan.android.cnweexsdk.etc.CNWXConstant;

/** The app module's name for the hybrid callback intents (CNWXConstant). */
public class WeexHyCodes {
    /**
     * The same value as CNWXConstant, so codes compare equal under either name.
     */
    public static final String WEEX_HY_SUCCESS = CNWXConstant.WEEX_HY_SUCCESS;
}
