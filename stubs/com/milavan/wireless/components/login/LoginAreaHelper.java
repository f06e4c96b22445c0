// Stand-in for the sign-in module's LoginAreaHelper (not in this tree): moving the signed-in
// account to another site is a sign-in service call, which is not rebuilt here. It answers the
// listener with an error, so callers take their failure path.
package com.milavan.wireless.components.login;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class LoginAreaHelper {

    public static void updateSite(String type, String areaCode, IRemoteBaseListener listener) {
        if (listener != null) {
            listener.onError(0, null, null);
        }
    }
}
