package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.config.AesDecrypt;

/**
 * Reads config values that are stored as they are: the value itself, or the default when it is
 * empty.
 */
public class PlainDecryptor extends AesDecrypt {

    /**
     * The context and file name are not used; no file is read here.
     */
    public PlainDecryptor(Context context, String filename) {
    }

    @Override
    public String decrypt(String value, String defaultValue) {
        // Both null and "" give the default.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
