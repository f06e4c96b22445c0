// Stand-in for Huawei AGConnect's config decryptor type (com.huawei.agconnect.config.AesDecrypt):
// the base of the app's own readers of AGConnect config values.
package com.huawei.agconnect.config;

public abstract class AesDecrypt {

    public abstract String decrypt(String value, String defaultValue);
}
