package com.milavan.intranet.library.util;

import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;

/** The intranet library's name for the Weex callback payload builder (CNWXBaseCallBack). */
public class CNWXBaseIntrancetCallBack extends CNWXBaseCallBack {
}
