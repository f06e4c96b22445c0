// Stand-in for the sign-in SDK's controller (com.taobao.login4android.login.LoginController): the
// remembered account names of earlier sign-ins.
package com.taobao.login4android.login;

import java.util.ArrayList;
import java.util.List;

public class LoginController {
    private static final LoginController INSTANCE = new LoginController();
    private final List<String> historyNames = new ArrayList<>();

    public static LoginController getInstance() {
        return INSTANCE;
    }

    public synchronized void clearHistoryNames() {
        historyNames.clear();
    }

    public synchronized void clearLoginInfo(String userId) {
        historyNames.remove(userId);
    }
}
