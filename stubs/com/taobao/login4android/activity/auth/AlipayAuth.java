// Stand-in for the sign-in SDK's Alipay sign-in entry (com.taobao.login4android.activity.auth.AlipayAuth):
// Alipay sign-in is not rebuilt, so a page's Alipay entry and the divider beside it stay hidden.
package com.taobao.login4android.activity.auth;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

public class AlipayAuth {
    public static void showAlipay(Fragment fragment, ImageView entry, View divider) {
        if (entry != null) {
            entry.setVisibility(View.GONE);
        }
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
    }
}
