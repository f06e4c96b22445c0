/*
 * Shows the mobile number, account id and Alipay account from a CnAccountsInfo passed as a
 * Parcelable argument, along with a description formatted from a string resource. One button sends
 * event 13 to the host through mFragmentListener. The other calls MtopCNRequest.changeAuthAlipay
 * with a loading indicator. On success that call sends event 14; on failure it shows the server's
 * message as a toast.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnAccountsInfo;
import com.milavan.cnloginsdk.utils.ToastUtil2;

public class AlipayBindedFragment extends CnBaseFragment {

    protected static final String ARG_PARAM = "upgradeStrategy";

    protected TextView nameView;
    protected TextView idCardView;
    protected TextView alipayIdView;
    protected TextView descText;

    /**
     * Read from the arguments in onCreate; stays null without arguments, in which case the text
     * views keep their layout text.
     */
    protected CnAccountsInfo mCnAccountUpgradeData;
    protected Button noChangeAlipayBtn;
    protected Button grabCurrentAlipayBtn;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param accountsInfo the accounts, kept as mCnAccountUpgradeData.
     * @return A new instance of fragment AlipayBindedFragment.
     */
    static public AlipayBindedFragment newInstance(CnAccountsInfo accountsInfo) {
        AlipayBindedFragment fragment = new AlipayBindedFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM, accountsInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public AlipayBindedFragment() {
        // Required empty public constructor
    }


    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_alipay_binded;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCnAccountUpgradeData = getArguments().getParcelable(ARG_PARAM);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        nameView = (TextView) view.findViewById(R.id.cnloginsdk_alipay_binded_name);
        idCardView = (TextView) view.findViewById(R.id.cnloginsdk_alipay_binded_id);
        alipayIdView = (TextView) view.findViewById(R.id.cnloginsdk_alipay_binded_alipay);
        descText = (TextView) view.findViewById(R.id.cnloginsdk_alipay_binded_desc_text);

        // Each value is set only when non-null, so a missing one leaves the layout's default text
        // in place.
        if(null != mCnAccountUpgradeData) {
            if (null != mCnAccountUpgradeData.getMobile()) {
                // nameView receives the mobile number and idCardView the account id.
                nameView.setText(mCnAccountUpgradeData.getMobile());
            }

            if (null != mCnAccountUpgradeData.getAccountId()) {
                idCardView.setText(mCnAccountUpgradeData.getAccountId());
            }

            if (null != mCnAccountUpgradeData.getAlipayAccount()) {
                alipayIdView.setText(mCnAccountUpgradeData.getAlipayAccount());
            }

            // The Alipay account is substituted into the format string from resources; this runs
            // even when getAlipayAccount() returned null.
            String desc = String.format(getResources().getString(R.string.cnloginsdk_alipay_bind_inconsistent),
                    mCnAccountUpgradeData.getAlipayAccount());

            descText.setText(desc);

        }

        // Both buttons are wired whether or not account data was supplied.
        noChangeAlipayBtn = (Button) view.findViewById(R.id.cnloginsdk_not_change_alipay_btn);
        noChangeAlipayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mFragmentListener) {
                    mFragmentListener.onEventHandler(13);
                }
            }
        });

        grabCurrentAlipayBtn = (Button) view.findViewById(R.id.cnloginsdk_grab_current_alipay_btn);
        grabCurrentAlipayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAuthAlipay();
            }
        });

    }

    /**
     * Both callbacks dismiss the loading indicator first, so it is cleared on either outcome. The
     * host receives event 14 only on success; a failure just shows errDesc as a toast.
     */
    private void changeAuthAlipay() {
        showLoading();
        MtopCNRequest.changeAuthAlipay(new CNCommonCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoading();
                if (null != mFragmentListener) {
                    mFragmentListener.onEventHandler(14);
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                dismissLoading();
                ToastUtil2.show(getActivity(), errDesc);
            }
        });
    }

}
