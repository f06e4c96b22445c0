// Stand-in for the sign-in SDK's Alipay sign-in entry (com.taobao.login4android.activity.auth.AlipayAuth):
// a page shows its Alipay entry (and the divider beside it) only when the Alipay app is installed;
// Alipay sign-in itself is not rebuilt.
package com.taobao.login4android.activity.auth;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

public class AlipayAuth {
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static void showAlipay(Fragment fragment, ImageView entry, View divider) {
        boolean installed = fragment.getActivity() != null
                && fragment.getActivity().getPackageManager().getLaunchIntentForPackage(ALIPAY_PACKAGE) != null;
        int visibility = installed ? View.VISIBLE : View.GONE;
        if (entry != null) {
            entry.setVisibility(visibility);
        }
        if (divider != null) {
            divider.setVisibility(visibility);
        }
    }
}
