// Stand-in for the AliUser login SDK's account-name helper (com.ali.user.mobile.utils.AccountUtil):
// an account name is a nick unless it is an e-mail address or a phone number.
package com.ali.user.mobile.utils;

import android.text.TextUtils;

public class AccountUtil {
    public static boolean isNick(String name) {
        return !TextUtils.isEmpty(name) && !name.contains("@") && !name.matches("\\+?[0-9 -]+");
    }
}
