// Stand-in for the DingTalk share SDK's request message (com.android.dingtalk.share.ddsharemodule.message).
package com.android.dingtalk.share.ddsharemodule.message;

public class BaseReq {
    public static final String EXTRA_APP_ID = "dd_app_id";
    public static final String EXTRA_TRANSACTION = "dd_transaction";

    public String mTransaction;
}
