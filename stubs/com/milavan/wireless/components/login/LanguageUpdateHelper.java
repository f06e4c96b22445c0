// Stand-in for the sign-in module's LanguageUpdateHelper (not in this tree): storing the language
// on the signed-in account is a sign-in service call, which is not rebuilt here. It answers the
// listener with an error, so callers take their failure path.
package com.milavan.wireless.components.login;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class LanguageUpdateHelper {

    public static void updateLanguage(String type, String langCode, IRemoteBaseListener listener) {
        if (listener != null) {
            listener.onError(0, null, null);
        }
    }
}
