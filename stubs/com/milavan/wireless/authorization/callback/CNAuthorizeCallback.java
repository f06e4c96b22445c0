// Stand-in for the sign-in module's CNAuthorizeCallback (not in this tree).
package com.milavan.wireless.authorization.callback;

import java.util.Map;

public interface CNAuthorizeCallback {
    void onSuccess(Map map);

    void onFail(int errorCode, String msg);
}
