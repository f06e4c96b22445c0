/*
 * Looks up Android string resources named by a prefix plus the hex SHA-256 of a given name,
 * returning null whenever the lookup or hashing fails.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ResourceUtils {
    private static String getStringResource(Context context, String key, final String packageName) {
        if (TextUtils.isEmpty(key)) return null;
        // getIdentifier returns 0 when packageName has no string resource with this name.
        final int resId = context.getResources().getIdentifier(key, "string", packageName);
        if (resId == 0) return null;
        try {
            return context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static String getHashedResource(Context context, String packageName,
                                     String namePrefix, String name) {
        try {
            // The name is hashed as UTF-8, so prefix agc_plugin_ with name crypto looks up
            // agc_plugin_ followed by the hex hash of crypto. A null name throws
            // NullPointerException.
            String hash = HexCodec.toHex(sha256(name.getBytes("utf-8")));
            return getStringResource(context, namePrefix + hash, packageName);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Log.e("ResourcesUtils", "getResources exception:" + e.getMessage());
        }
        return null;
    }

    public static byte[] sha256(byte[] data) throws NoSuchAlgorithmException {
        // A new MessageDigest is made on every call, so callers share no digest state.
        final MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        return messageDigest.digest(data);
    }
}
