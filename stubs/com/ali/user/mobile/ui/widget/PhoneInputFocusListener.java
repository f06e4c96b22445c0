// Stand-in for the AliUser login SDK's phone field focus listener
// (com.ali.user.mobile.ui.widget.PhoneInputFocusListener): shows the clear button while the field
// has focus and text.
package com.ali.user.mobile.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.BaseLoginFragment;
import com.ali.user.mobile.ui.R;

public class PhoneInputFocusListener implements View.OnFocusChangeListener {
    private final BaseLoginFragment fragment;

    public PhoneInputFocusListener(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        View root = fragment.getView();
        View clear = root == null ? null : root.findViewById(R.id.aliuser_login_mobile_clear_iv);
        if (clear != null) {
            boolean hasText = v instanceof TextView && !TextUtils.isEmpty(((TextView) v).getText());
            clear.setVisibility(hasFocus && hasText ? View.VISIBLE : View.GONE);
        }
    }
}
