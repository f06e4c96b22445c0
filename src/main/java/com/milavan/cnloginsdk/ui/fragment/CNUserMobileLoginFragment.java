package com.milavan.cnloginsdk.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * The login SDK's own mobile and SMS code login page, which the login UI SDK shows where the host app sets none of its
 * own (CNSDKConfig.setLoginAppreanceExtions).
 */
public class CNUserMobileLoginFragment extends Fragment {
}
