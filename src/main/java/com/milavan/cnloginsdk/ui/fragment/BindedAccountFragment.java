package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.responseData.CnMobileOtherOwner;

/**
 * Account-upgrade step: the mobile number is bound to another account. Its arguments are shown on the step's page.
 */
public class BindedAccountFragment extends CnBaseFragment {

    public static BindedAccountFragment newInstance(CnMobileOtherOwner owner, boolean isForceUpgrade) {
        BindedAccountFragment fragment = new BindedAccountFragment();
        Bundle args = new Bundle();
        // The owner is stored as a JSON string because a Bundle cannot hold the object itself.
        // Readers must parse it back.
        args.putString("owner", com.alibaba.fastjson.JSON.toJSONString(owner));
        args.putBoolean("isForceUpgrade", isForceUpgrade);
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
