// Stand-in for the sign-in module's CNBindTBQueryCallback (not in this tree).
package com.milavan.wireless.authorization.callback;

public interface CNBindTBQueryCallback {
    void onQuery(boolean isBind);

    void onError();
}
