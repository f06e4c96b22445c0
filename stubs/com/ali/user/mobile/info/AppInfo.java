// Stand-in for the AliUser login SDK's device identity holder (com.ali.user.mobile.info.AppInfo):
// the utdid comes from UT's device id; the security SDK's umid token is not rebuilt.
package com.ali.user.mobile.info;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ut.device.UTDevice;

public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getUtdid() {
        return DataProviderFactory.getApplicationContext() == null
                ? null : UTDevice.getUtdid(DataProviderFactory.getApplicationContext());
    }

    public String getUmidToken() {
        return null;
    }
}
