package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.RuntimeUtils;

/**
 * Signs in again, at start, a user who signed in before: the login SDK still holds a session that
 * is no longer valid. A user who never signed in is not sent to the login page at start. Runs after
 * the login job (priority 3), which sets the login SDK up.
 */
public class AutoLoginInitJob implements IInitJob {
    @Override
    public void execute(String name) {
        LoginUserInfoUtils user = LoginUserInfoUtils.getInstance();
        // Without the null test, a user who never signed in would also be sent to autoLogin; a
        // valid session needs nothing.
        if (user.getSession() != null && !user.checkSessionValid()) {
            RuntimeUtils.autoLogin();
        }
    }
}
