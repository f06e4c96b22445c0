// Stand-in for the sign-in SDK's app description (com.taobao.login4android.login.DefaultTaobaoAppProvider):
// the AliUser login SDK's DataProvider with the sign-in SDK's defaults.
package com.taobao.login4android.login;

import com.ali.user.mobile.app.dataprovider.DataProvider;

import java.util.Locale;

public class DefaultTaobaoAppProvider extends DataProvider {

    public Locale getLanguage() {
        return getCurrentLanguage();
    }
}
