// Stand-in for the DingTalk share SDK's response message (com.android.dingtalk.share.ddsharemodule.message).
package com.android.dingtalk.share.ddsharemodule.message;

public class BaseResp {
    public static final String EXTRA_ERR_CODE = "dd_err_code";

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int mErrCode;
}
