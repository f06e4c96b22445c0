package com.milavan.cnloginsdk.ui.correctMobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;

/**
 * After identity verification, takes the new mobile number and sends it.
 */
public class ConfirmNewMobileActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText mobileInput = new EditText(this);
        // The phone keyboard only shapes typing. The text is still sent exactly as entered,
        // including when it is empty.
        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        layout.addView(mobileInput);
        layout.addView(confirm);
        setContentView(layout);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is checked locally before sending: empty or malformed input goes to
                // updateMobile as it is.
                MtopCNRequest.updateMobile(mobileInput.getText().toString(), false, new CNCommonCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // This is the same action ConfirmMobileActivity broadcasts, so listeners
                        // cannot tell which of the two paths changed the number.
                        LocalBroadcastManager.getInstance(ConfirmNewMobileActivity.this)
                                .sendBroadcast(new Intent(CNLoginAction.CN_NOTIFY_CHANGE_MOBILE_SUCCESS.name()));
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // On failure the page stays open with the server's message, and the typed
                        // number is kept for another try.
                        Toast.makeText(ConfirmNewMobileActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
