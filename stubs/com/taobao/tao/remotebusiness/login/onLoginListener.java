// Stand-in for the mtop SDK's login result callback (com.taobao.tao.remotebusiness.login.onLoginListener).
package com.taobao.tao.remotebusiness.login;

public interface onLoginListener {
    void onLoginSuccess();

    void onLoginFail();

    void onLoginCancel();
}
