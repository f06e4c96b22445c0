package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;

/**
 * Account-upgrade step: the mobile number is confirmed by SMS. Its arguments are shown on the step's page.
 */
public class MobileAuthFragment extends CnBaseFragment {

    /**
     * The three values are stored under their own names. This page only shows them as text.
     */
    public static MobileAuthFragment newInstance(String mobile, boolean noCheckAccount, boolean noBindMobile) {
        MobileAuthFragment fragment = new MobileAuthFragment();
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        args.putBoolean("noCheckAccount", noCheckAccount);
        args.putBoolean("noBindMobile", noBindMobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_upgrade_step;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        TextView text = (TextView) view.findViewById(R.id.cnloginsdk_upgrade_step_text);
        // Shows the Bundle's text form, keys and values included. Null arguments show as empty
        // text.
        text.setText(getArguments() == null ? null : getArguments().toString());
    }
}
