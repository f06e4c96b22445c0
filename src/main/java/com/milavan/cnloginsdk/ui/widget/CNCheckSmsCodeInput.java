package com.milavan.cnloginsdk.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.SendSnsCodeResult;

/**
 * An SMS code field with a send button: the button sends a code to the given mobile number and
 * the listener hears whether it went out.
 */
public class CNCheckSmsCodeInput extends LinearLayout {
    /**
     * Told once per tap of the send button whether the request went out; nothing is told without a
     * tap.
     */
    public interface sendSnsCodeListener {
        void onSendSuccess(SendSnsCodeResult result);

        void onSendFail(int errorCode, String msg);
    }

    private final EditText codeInput;
    private final Button sendButton;

    public CNCheckSmsCodeInput(Context context) {
        this(context, null);
    }

    public CNCheckSmsCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        codeInput = new EditText(context);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        sendButton = new Button(context);
        sendButton.setText("Send");
        addView(codeInput);
        addView(sendButton);
    }

    /**
     * Each call replaces the button's click handler, so only the last mobile and listener count.
     * Every tap sends another request.
     */
    public void setSendSnsCodeListener(final String mobile, final sendSnsCodeListener listener) {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MtopCNRequest.sendSnsCode(mobile, new CNCommonCallBack<SendSnsCodeResult>() {
                    @Override
                    public void onSuccess(SendSnsCodeResult result) {
                        // The listener may be null: the code is still sent, and its outcome is
                        // dropped.
                        if (listener != null) {
                            listener.onSendSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (listener != null) {
                            listener.onSendFail(errorCode, errorMessage);
                        }
                    }
                });
            }
        });
    }

    public String getSnsCode() {
        // Never null: an empty field gives "". Surrounding spaces are removed.
        return codeInput.getText().toString().trim();
    }
}
