// Stand-in for the AliUser login SDK's phone registration fragment
// (com.ali.user.mobile.register.ui.AliUserMobileRegisterFragment): binds the phone, password,
// region, register and agreement views of the layout the subclass gives, then the agreement text.
// Registration itself is the SDK's service and is not rebuilt, so onRegisterSuccess never comes.
package com.ali.user.mobile.register.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.BaseLoginFragment;
import com.ali.user.mobile.ui.R;

public class AliUserMobileRegisterFragment extends BaseLoginFragment {
    protected EditText mMobileET;
    protected EditText mPasswordET;

    @Override
    protected void initViews(View view) {
        mMobileET = (EditText) view.findViewById(R.id.aliuser_login_mobile_et);
        mPasswordET = (EditText) view.findViewById(R.id.aliuser_login_password_et);
        mRegionTV = (TextView) view.findViewById(R.id.aliuser_region_tv);
        mLoginBtn = (Button) view.findViewById(R.id.aliuser_login_login_btn);
        mProtocolCB = (CheckBox) view.findViewById(R.id.aliuser_reg_checkbox);
        if (mRegionTV != null) {
            mRegionTV.setOnClickListener(this);
        }
        setCheckBoxSwitch();
        generateProtocol();
        initRegionInfo();
    }

    protected void generateProtocol() {
    }

    public String getRegType() {
        return "mobileRegister";
    }

    /** Called by the SDK with the login token of a new account. */
    public void onRegisterSuccess(String token) {
    }
}
