/*
 * Holds the file name suffixes for zip archives and JavaScript files.
 */
package unnamed;

public class FileSuffixConst {
    public static final String ZIP_SUFFIX = ".zip";
    public static final String JS_SUFFIX = ".js";
}
