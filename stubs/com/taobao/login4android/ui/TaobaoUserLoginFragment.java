// Stand-in for the sign-in SDK's account + password login page (com.taobao.login4android.ui.TaobaoUserLoginFragment):
// the AliUser SDK's password page as the sign-in SDK ships it; it adds nothing the app uses.
package com.taobao.login4android.ui;

import com.ali.user.mobile.login.ui.AliUserLoginFragment;

public class TaobaoUserLoginFragment extends AliUserLoginFragment {
}
