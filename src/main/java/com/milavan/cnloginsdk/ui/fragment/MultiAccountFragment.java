package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.responseData.CnAccountsInfo;

import java.util.ArrayList;

/**
 * Account-upgrade step: one of several accounts is chosen. Its arguments are shown on the step's page.
 */
public class MultiAccountFragment extends CnBaseFragment {

    public static MultiAccountFragment newInstance(ArrayList<CnAccountsInfo> accounts) {
        MultiAccountFragment fragment = new MultiAccountFragment();
        Bundle args = new Bundle();
        // The whole list is stored as one JSON string, keeping its order; an empty list is stored
        // as an empty array.
        args.putString("accounts", com.alibaba.fastjson.JSON.toJSONString(accounts));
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
