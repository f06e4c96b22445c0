// Stand-in for the AliUser login SDK's account + password login fragment
// (com.ali.user.mobile.login.ui.AliUserLoginFragment): binds the account, password, region, login
// and agreement views of the layout the subclass gives (the login button asks for a login through
// the agreement check), then the agreement text.
package com.ali.user.mobile.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.ui.R;

public class AliUserLoginFragment extends BaseLoginFragment {
    protected EditText mAccountET;
    protected EditText mPasswordET;

    @Override
    protected void initViews(View view) {
        mAccountET = (EditText) view.findViewById(R.id.aliuser_login_account_et);
        mPasswordET = (EditText) view.findViewById(R.id.aliuser_login_password_et);
        mRegionTV = (TextView) view.findViewById(R.id.aliuser_region_tv);
        mLoginBtn = (Button) view.findViewById(R.id.aliuser_login_login_btn);
        mProtocolCB = (CheckBox) view.findViewById(R.id.aliuser_reg_checkbox);
        if (mRegionTV != null) {
            mRegionTV.setOnClickListener(this);
        }
        if (mLoginBtn != null) {
            mLoginBtn.setOnClickListener(v -> addCheckAction(LoginClickAction.ACTION_LOGIN));
        }
        setCheckBoxSwitch();
        generateProtocol(null, null);
        initRegionInfo();
    }

    protected void generateProtocol(String protocol1, String protocol2) {
    }
}
