// Stand-in for the sign-in module's AuthorizationManager (not in this tree): account
// authorization and the Taobao binding are sign-in service calls, which are not rebuilt here.
// Nothing is authorized or bound: authorize fails, a query answers UNAUTHORIZED, the binding
// query answers not bound.
package com.milavan.wireless.authorization;

import com.milavan.wireless.authorization.callback.CNAuthorizationQueryCallback;
import com.milavan.wireless.authorization.callback.CNAuthorizeCallback;
import com.milavan.wireless.authorization.callback.CNBindTBQueryCallback;

public class AuthorizationManager {
    private static final AuthorizationManager INSTANCE = new AuthorizationManager();

    public static AuthorizationManager getInstance() {
        return INSTANCE;
    }

    public void authorize(String sceneCode, CNAuthorizeCallback callback) {
        if (callback != null) {
            callback.onFail(-1, "authorization service unavailable");
        }
    }

    public void queryAuthorizedResult(String sceneCode, CNAuthorizationQueryCallback callback) {
        if (callback != null) {
            callback.onResult(AuthorizationResult.UNAUTHORIZED);
        }
    }

    public void queryBindTaobao(CNBindTBQueryCallback callback) {
        if (callback != null) {
            callback.onQuery(false);
        }
    }
}
