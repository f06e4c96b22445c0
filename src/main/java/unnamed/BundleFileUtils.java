/*
 * Holds constants and file helpers for bundle files kept under the jsbundle directory. The helpers
 * cover recursive deletion of a directory tree, single-file deletion, an existence check, and
 * trimming a bundle URL after its __ft__ file-type parameter.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;

import java.io.File;

public class BundleFileUtils {
    public static final String INDEX_BUNDLE_FILE = "index.android.js";

    public static final String BUNDLE_ZIP_FILE = "bundle.zip";

    public static final String PARAM_MD = "__md__";
    public static final String PARAM_FC = "__fc__";
    public static final String PARAM_BS = "__bs__";
    public static final String PARAM_T = "_t_";
    public static final String PARAM_FT = "__ft__";
    public static final String PARAM_MD5 = "__md5__";
    public static final String PARAM_BSV = "__bsv__";
    public static final String PARAM_NBC = "__nbc__";

    public static final String PARAM_GONE = "gone";

    public static final String BUNDLE_TYPE_ZIP = "zip";

    public static final String THEME_WHITE = "white";
    public static final String THEME_DARK = "dark";
    public static final String THEME_BLACK = "black";

    /**
     * 删除文件夹以及目录下的文件
     *
     * @param filePath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String filePath) {
        // flag holds the result of the last child deletion; the loop stops at the first false.
        boolean flag = false;

        //如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        flag = true;
        // listFiles returns null on an I/O error, and the directory is then reported as not
        // deleted.
        File[] files = dirFile.listFiles();
        if (files == null) {
            return false;
        }
        //遍历删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                //删除子文件
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                //删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }

        if (!flag) {
            return false;
        }

        //删除当前空目录
        return dirFile.delete();
    }

    /**
     * 删除文件，可以删除单个文件或文件夹
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean DeleteFolder(String filePath) {
        // A missing path returns false; it is not counted as already deleted.
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                // 为文件时调用删除文件方法
                return deleteFile(filePath);
            } else {
                // 为目录时调用删除目录方法
                return deleteDirectory(filePath);
            }
        }

    }

    // 删除文件
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        // Returns false for directories and missing paths; only a regular file is removed.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Evaluated once when the class is initialized, so the application instance must already exist
     * by then. The trailing separator lets file names be appended directly.
     */
    public static final String BUNDLE_DIR = MilavanApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "jsbundle" + File.separator;

    /**
     * Cuts everything after the first __ft__=js, __ft__=zip or __ft__=mg marker, checked in that
     * order; "a?__ft__=js&v=2" becomes "a?__ft__=js". A URL with none of these markers is returned
     * unchanged.
     */
    public static String trimFragmentSuffix(String url) {
        String outUrl = url;
        if (url.contains("__ft__=" + TYPE_JS)) {
            String[] tmps = url.split("__ft__=js");
            outUrl = tmps[0] + "__ft__=js";
        } else if (url.contains("__ft__=" + BUNDLE_TYPE_ZIP)) {
            String[] tmps = url.split("__ft__=zip");
            outUrl = tmps[0] + "__ft__=zip";
        } else if (url.contains("__ft__=" + TYPE_MG)) {
            String[] tmps = url.split("__ft__=mg");
            outUrl = tmps[0] + "__ft__=mg";
        }

        return outUrl;
    }

    public static final String TYPE_JS = "js";
    public static final String TYPE_MG = "mg";

    /**
     * Returns false both when the path is absent and when the check throws.
     */
    public static boolean fileExists(String filePath) {
        try {
            if (new File(filePath).exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public void onBundleChanged(String moduleName) {

    }
}
