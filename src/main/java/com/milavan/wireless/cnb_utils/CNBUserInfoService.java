package com.milavan.wireless.cnb_utils;

import com.milavan.wireless.cnb_interface.cnb_utils.ICNBUserInfoService;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.login4android.Login;

/**
 * The signed-in user as the sign-in SDK reports it.
 */
public class CNBUserInfoService implements ICNBUserInfoService {

    @Override
    public String getUserId() {
        // The user id exactly as the sign-in SDK gives it; no default is put in its place.
        return Login.getUserId();
    }

    @Override
    public String getAppEditionVersion() {
        // The version name of the running app's own package.
        return AppUtils.getAppVerName(MilavanApplication.getInstance());
    }
}
