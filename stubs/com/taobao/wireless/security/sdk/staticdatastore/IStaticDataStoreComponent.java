// Stand-in for the security-guard SDK's static data store. The values live in the SDK's security
// image, which is not part of this build: every lookup finds nothing.
package com.taobao.wireless.security.sdk.staticdatastore;

public class IStaticDataStoreComponent {
    public String getAppKeyByIndex(int index) {
        return null;
    }

    public String getExtraData(String key) {
        return null;
    }
}
