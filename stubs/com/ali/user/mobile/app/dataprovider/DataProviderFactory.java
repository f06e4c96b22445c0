// Stand-in for the AliUser login SDK's provider registry (com.ali.user.mobile.app.dataprovider.DataProviderFactory):
// holds the app description and context that the sign-in SDK's init hands it.
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.OrangeConfig;

public class DataProviderFactory {
    private static volatile DataProvider dataProvider;
    private static volatile Context applicationContext;
    private static final OrangeConfig ORANGE_CONFIG = new OrangeConfig();

    public static DataProvider getDataProvider() {
        return dataProvider;
    }

    public static void setDataProvider(DataProvider provider) {
        dataProvider = provider;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static OrangeConfig getOrangeConfig() {
        return ORANGE_CONFIG;
    }
}
