package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;

/**
 * Account-upgrade step: a new mobile number is entered. Its arguments are shown on the step's page.
 */
public class NewMobileFragment extends CnBaseFragment {

    public static NewMobileFragment newInstance(String mobile) {
        NewMobileFragment fragment = new NewMobileFragment();
        Bundle args = new Bundle();
        // A null mobile is still stored and appears as null in the shown Bundle text.
        args.putString("mobile", mobile);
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
