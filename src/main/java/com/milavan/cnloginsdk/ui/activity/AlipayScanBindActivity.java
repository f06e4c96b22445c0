package com.milavan.cnloginsdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.AlipayScanBindCallBack;
import com.milavan.cnloginsdk.network.callback.CommonCallBack;
import com.milavan.cnloginsdk.network.responseData.AlipayAuthQRCodeResult;
import com.milavan.cnloginsdk.network.responseData.LoginTokenInfo;

/**
 * Binds Alipay by scanning: shows the authorisation QR code's address and, when tapped, asks
 * whether the scan was confirmed; the caller's callback (set before the page opens) hears the end.
 */
public class AlipayScanBindActivity extends Activity {
    /**
     * This is static so the caller can set it before the page opens. A later setCallBack replaces
     * an earlier caller that has not been answered.
     */
    private static AlipayScanBindCallBack callBack;
    private TextView codeView;
    /**
     * The token of the QR code on screen. It stays null until the fetch succeeds, and taps do
     * nothing while it is null.
     */
    private String token;

    public static void setCallBack(AlipayScanBindCallBack scanBindCallBack) {
        callBack = scanBindCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        codeView = new TextView(this);
        setContentView(codeView);
        codeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStatus();
            }
        });
        MtopCNRequest.fetchAlipayAuthorizeQRCode(new CommonCallBack<AlipayAuthQRCodeResult>() {
            @Override
            public void onSuccess(AlipayAuthQRCodeResult result) {
                // A null result leaves the token null. The page then stays open, and taps never
                // check the status.
                token = result == null ? null : result.getToken();
                codeView.setText(result == null ? null : result.getQrCodeUrl());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                answer(false, errorCode, errorMessage);
            }
        });
    }

    private void checkStatus() {
        if (token == null) {
            return;
        }
        MtopCNRequest.checkAlipayQRCodeStatus(token, new CommonCallBack<LoginTokenInfo>() {
            @Override
            public void onSuccess(LoginTokenInfo info) {
                // Only a non-empty token counts as confirmed. Otherwise the page stays open so the
                // user can tap again after scanning.
                if (info != null && !TextUtils.isEmpty(info.getToken())) {
                    answer(true, null, null);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A failed check ends the binding and closes the page; the user does not get
                // another tap.
                answer(false, errorCode, errorMessage);
            }
        });
    }

    private void answer(boolean success, String code, String message) {
        // The field is cleared before the call, so the callback runs at most once even if both a
        // fetch failure and a check answer arrive.
        AlipayScanBindCallBack cb = callBack;
        callBack = null;
        if (cb != null) {
            cb.onResult(success, code, message);
        }
        finish();
    }
}
