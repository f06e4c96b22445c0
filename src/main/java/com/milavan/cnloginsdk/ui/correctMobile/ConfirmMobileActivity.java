package com.milavan.cnloginsdk.ui.correctMobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;

/**
 * Asks the user to confirm the mobile number the correction check found ("data" extra) and sends
 * the confirmation.
 */
public class ConfirmMobileActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The number comes from the "data" extra. If the extra is missing, null is shown and
        // passed on when the user confirms.
        final String mobile = getIntent().getStringExtra("data");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView mobileView = new TextView(this);
        mobileView.setText(mobile);
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        layout.addView(mobileView);
        layout.addView(confirm);
        setContentView(layout);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown number is sent unchanged; the user cannot edit it on this page.
                MtopCNCorrectDataRequest.correctMobile(ConfirmMobileActivity.this, mobile, new CNCommonCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // A local broadcast reaches only receivers in this app process. The page
                        // closes only after a successful answer.
                        LocalBroadcastManager.getInstance(ConfirmMobileActivity.this)
                                .sendBroadcast(new Intent(CNLoginAction.CN_NOTIFY_CHANGE_MOBILE_SUCCESS.name()));
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // On failure the page stays open and shows the server's message, so the
                        // user can confirm again.
                        Toast.makeText(ConfirmMobileActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
