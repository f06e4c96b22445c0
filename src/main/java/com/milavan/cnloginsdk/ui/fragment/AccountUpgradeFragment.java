/*
 * Shows an account-upgrade prompt with two buttons and passes the user's choice to the host
 * through mFragmentListener as an event code: 1 for the upgrade button, 0 for the other.
 * newInstance stores a force flag in the arguments. onCreate reads the flag back before initViews
 * runs, and when it is set the second button's layout text is replaced with the logout string.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.responseData.CnAccountUpgradeStrategyDTO;

/**
 * 菜鸟账号升级提醒界面
 */
public class AccountUpgradeFragment extends CnBaseFragment {

    protected Button upgradeBtn;
    protected Button notUpgradeBtn;

    /**
     * Stays false when the fragment has no arguments, so the second button keeps the text from the
     * layout.
     */
    protected boolean isShowForce = false;

    protected static final String ARG_PARAM = "upgradeStrategy";

    protected CnAccountUpgradeStrategyDTO mUpgradeStrategy;

    /**
     * The flag goes into the arguments Bundle under ARG_PARAM as a boolean. onCreate reads it from
     * there, so it is available again when the system re-creates the fragment.
     */
    static public AccountUpgradeFragment newInstance(boolean isForce) {
        AccountUpgradeFragment fragment = new AccountUpgradeFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM, isForce);
        fragment.setArguments(args);
        return fragment;
    }

    public AccountUpgradeFragment() {

    }

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_need_account_upgrade;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isShowForce = getArguments().getBoolean(ARG_PARAM);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        upgradeBtn = (Button) view.findViewById(R.id.cnloginsdk_account_upgrade_btn);
        notUpgradeBtn = (Button) view.findViewById(R.id.cnloginsdk_account_not_upgrade_btn);

        if (isShowForce) {
            String logoutTxt = getResources().getString(R.string.cnloginsdk_logout);
            notUpgradeBtn.setText(logoutTxt);
        }

        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener attached the click does nothing; the host alone decides what
                // event 1 (and event 0 below) leads to.
                if (null != mFragmentListener) {
                    mFragmentListener.onEventHandler(1);
                }
            }
        });

        notUpgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mFragmentListener) {
                    mFragmentListener.onEventHandler(0);
                }
            }
        });
    }
}
