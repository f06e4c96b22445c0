// Stand-in for the mtop SDK's pluggable login (com.taobao.tao.remotebusiness.login.IRemoteLogin).
package com.taobao.tao.remotebusiness.login;

import android.os.Bundle;

public interface IRemoteLogin {
    void login(String from, onLoginListener listener, boolean showLoginUI);

    boolean isSessionValid(String from);

    boolean isLogining(String from);

    c getLoginContext(String from);

    void setSessionInvalid(Bundle bundle);
}
