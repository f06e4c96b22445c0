// Stand-in for the AliUser login SDK's navigation service (com.ali.user.mobile.service.NavigatorService):
// opens the SDK's login and registration screens.
package com.ali.user.mobile.service;

import android.app.Activity;
import android.os.Bundle;

public interface NavigatorService {
    void navToLoginPage(Activity activity, String loginPage, Bundle extras);

    /** Opens the login page with the login parameters (JSON) it starts from, past the guide page when asked. */
    void navToLoginPage(Activity activity, String loginParam, boolean launchPassGuideFragment);

    void navToRegisterPage(Activity activity, String registerPage, Bundle extras);
}
