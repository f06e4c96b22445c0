// Stand-in for the security guard SDK's static store (com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent).
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {
    String getAppKeyByIndex(int index);

    String getExtraData(String key);
}
