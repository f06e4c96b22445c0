/*
 * A short-lived Activity opened by a notification's PendingIntent. In onStart it takes the real
 * target Intent from the target_intent_params extra and logs a push_clk hit built from that
 * intent's "original" payload. It then starts the target and finishes itself. onDestroy has
 * ForeBackManager report the saved click message.
 */
package com.milavan.wireless.components.agoo.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.accs.utl.ForeBackManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.UtAnalyticsHelper;
import unnamed.PushTrackConstants;

public class NotificationClickTransitActivity extends Activity {
    private static final String TAG = "NotificationClickTransi"; // 不能超过23个字符

    @Override
    protected void onStart() {
        super.onStart();
        if (getIntent() != null) {
            Intent targetIntent = getIntent().getParcelableExtra("target_intent_params");
            // Without a target there is nothing to launch, so the activity closes at once.
            if (targetIntent == null) {
                finish();
                return;
            }
            try {
                String original = targetIntent.getStringExtra("original");
                if (!TextUtils.isEmpty(original))
                    UtAnalyticsHelper.sendControlHitMap(PushTrackConstants.PAGE_PUSH, "push_clk", (HashMap<String, String>) JSON.parseObject(original, Map.class));
            } catch (Exception e)
            {
                e.getMessage();
            }
            // A failed launch is caught so that finish() below still runs.
            try {
                startActivity(targetIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ForeBackManager.getManager().reportSaveClickMessage();
    }
}
