/*
 * Shows the phone number an upgraded account now uses, with a single button that ends the current
 * session. The number travels through the fragment arguments: onCreate reads it and initViews puts
 * it into the text view. Pressing the button finishes the host activity and clears the login
 * library's stored info and history names. It then empties AccountManager and calls
 * CNSDKConfig.logout without callbacks.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;

/**
 * 账号升级成功界面
 */

public class AccountUpgradeSuccessFragment extends CnBaseFragment {

    protected static final String ARG_PARAM = "upgradeStrategy";

    protected TextView mobileView;
    /**
     * Null when the fragment has no arguments; TextView.setText(null) then shows empty text.
     */
    protected String mMobile;

    protected Button mLoginBtn;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param mobile 账号升级成功后新的手机号
     * @return A new instance of fragment AccountUpgradeSuccessFragment.
     */
    static public AccountUpgradeSuccessFragment newInstance(String mobile) {
        AccountUpgradeSuccessFragment fragment = new AccountUpgradeSuccessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, mobile);
        fragment.setArguments(args);
        return fragment;
    }

    public AccountUpgradeSuccessFragment() {

    }


    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_account_upgrade_success;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMobile = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mobileView = (TextView) view.findViewById(R.id.cnloginsdk_account_upgrade_success_mobile);

        mobileView.setText(mMobile);

        mLoginBtn = (Button) view.findViewById(R.id.cnloginsdk_account_upgrade_success_login);

        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭当前页面
                if (null != getActivity()) {
                    // finish() only schedules the activity's teardown, so the cleanup calls below
                    // still run within this click.
                    getActivity().finish();
                }

                // Login.getUserId() is read here, before AccountManager and the SDK logout below
                // clear the local account state.
                LoginController.getInstance().clearLoginInfo(Login.getUserId());
                LoginController.getInstance().clearHistoryNames();
                //清除菜鸟账号信息
                AccountManager.getInstance().clear();
                // The casts on null choose the logout overload that takes these two callback
                // types; no result is reported back to this fragment.
                CNSDKConfig.logout(getContext(), (CnLogoutCallback) null, (CnLoginCallback) null);
            }
        });
    }

}
