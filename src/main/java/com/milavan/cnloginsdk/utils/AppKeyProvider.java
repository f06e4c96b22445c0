/*
 * Reads an app key by index from the Security Guard static data store, returning null when the
 * context, the manager or the store component is missing.
 */
package com.milavan.cnloginsdk.utils;

import android.content.Context;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class AppKeyProvider {

    /**
     * The index is passed unchanged to getAppKeyByIndex, and its answer, null included, is
     * returned as is.
     */
    public static String getAppKey(Context context, int appKeyIndex){

        if(null == context){
            return null;
        }

        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context.getApplicationContext());
        if(null != securityGuardManager){
            IStaticDataStoreComponent staticDataStoreComponent =  securityGuardManager.getStaticDataStoreComp();
            if(null != staticDataStoreComponent){
                String appKey = staticDataStoreComponent.getAppKeyByIndex(appKeyIndex);
                return appKey;
            }
        }
        return null;
    }
}
