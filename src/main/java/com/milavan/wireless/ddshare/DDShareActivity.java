/*
 * Receives DingTalk share callbacks. On creation it builds a share API with a fixed app id and
 * lets it handle the launching intent with this activity as the event handler. A response logs its
 * error code and closes the activity; a request is only logged. Exceptions while creating the API
 * or handling the intent are printed.
 */
package com.milavan.wireless.ddshare;

import android.app.Activity;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.milavan.log.AppLog;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {

    private IDDShareApi mIDDShareApi;
    private final String TAG = DDShareActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            mIDDShareApi = DDShareApiFactory.createDDShareApi(this, "testAppId", false);
            mIDDShareApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq req) {

        AppLog.d(TAG, "ding share baseReq");

    }

    @Override
    public void onResp(BaseResp resp) {
        int errCode = resp.mErrCode;
        AppLog.d(TAG, "ding share errCode ---> " + errCode);
        // finish runs for every error code, success or not, so the activity closes as soon as any
        // share result arrives.
        finish();
    }


}
