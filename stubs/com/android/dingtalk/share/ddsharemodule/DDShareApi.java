// Stand-in for the DingTalk share SDK's API object: reads the callback that DingTalk sends back in
// an intent, a response (with an error code) or a request, and hands it to the app's handler.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

class DDShareApi implements IDDShareApi {
    private final String appId;

    DDShareApi(String appId) {
        this.appId = appId;
    }

    @Override
    public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        String target = intent.getStringExtra(BaseReq.EXTRA_APP_ID);
        if (target != null && !target.equals(appId)) {
            return false;
        }
        if (intent.hasExtra(BaseResp.EXTRA_ERR_CODE)) {
            BaseResp resp = new BaseResp();
            resp.mErrCode = intent.getIntExtra(BaseResp.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            handler.onResp(resp);
            return true;
        }
        if (intent.hasExtra(BaseReq.EXTRA_TRANSACTION)) {
            BaseReq req = new BaseReq();
            req.mTransaction = intent.getStringExtra(BaseReq.EXTRA_TRANSACTION);
            handler.onReq(req);
            return true;
        }
        return false;
    }
}
