package com.milavan.wireless.uikit.view.textview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Digit-only input for an auth code. Each change reports the typed text and its length; when the
 * text reaches the code length (the view's maxLength) the whole code is reported as finished.
 */
public class NumberAuthCodeInputView extends EditText {

    public interface OnCaptchaListener {
        void onCaptchaInputFinish(CharSequence captcha);

        void onCaptchaTextSize(CharSequence captcha, int size);
    }

    private OnCaptchaListener listener;

    public NumberAuthCodeInputView(Context context) {
        this(context, null);
    }

    public NumberAuthCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener, typing is not reported at all.
                if (listener == null) {
                    return;
                }
                listener.onCaptchaTextSize(s, s.length());
                // Fires on every change that leaves the text at the full length, not just the
                // first. With no length filter the length is -1, and finish is never reported.
                if (s.length() == getCodeLength()) {
                    listener.onCaptchaInputFinish(s);
                }
            }
        });
    }

    public void setListener(OnCaptchaListener listener) {
        this.listener = listener;
    }

    private int getCodeLength() {
        // The first LengthFilter decides the length. For example, maxLength="6" gives 6.
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return -1;
    }
}
