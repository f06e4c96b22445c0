package com.milavan.wireless.app;

import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;

/** The app module's name for the Weex callback payload builder (CNWXBaseCallBack). */
public class HybridCallbackHelper extends CNWXBaseCallBack {
}
