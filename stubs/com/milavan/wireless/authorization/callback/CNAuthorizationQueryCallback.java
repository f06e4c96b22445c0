// Stand-in for the sign-in module's CNAuthorizationQueryCallback (not in this tree).
package com.milavan.wireless.authorization.callback;

import com.milavan.wireless.authorization.AuthorizationResult;

public interface CNAuthorizationQueryCallback {
    void onResult(AuthorizationResult result);
}
