/*
 * Shows a single button whose press sends event code 5 to the host through mFragmentListener; with
 * no listener attached, the press does nothing.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.milavan.cnloginsdk.R;

public class BindAlipayFragment extends CnBaseFragment {
    private static final String TAG = "CnLoginSDK.BindAlipayFragment";

    protected Button checkAlipayBtn;

    /**
     * Takes no parameters, and the new fragment carries no arguments.
     */
    public static BindAlipayFragment newInstance() {
        BindAlipayFragment fragment = new BindAlipayFragment();
        Bundle args = new Bundle();

        return fragment;
    }

    public BindAlipayFragment() {

    }


    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_bind_alipay;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        checkAlipayBtn = (Button)view.findViewById(R.id.cnlogisdk_check_alipay_btn);
        checkAlipayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mFragmentListener) {
                    mFragmentListener.onEventHandler(5);
                }
            }
        });
    }

}
