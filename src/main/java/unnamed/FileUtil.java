package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * File checks of the resource centre.
 */
public class FileUtil {

    public static boolean isFileExist(String path) {
        // A null or empty path counts as missing before the file system is touched.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
