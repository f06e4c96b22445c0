/*
 * Holds shared mini-app flags, result codes for URI checks and the list of query keys treated as
 * reserved; parseUriResult rejects empty input itself and hands the parsed Uri to validateUri for
 * the rest.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MiniAppUtils {
    private static final String TAG = "milavan_mini_log";

    private static final String DATA_MODULE_NAME = "mini_app_data_module";
    private static final String ACTIVE_POINT_MODULE = "mini_app_active_point";
    public static volatile boolean sReady = false;
    public static String source = "";
    /**
     * Failure codes are all negative and URI_VALID is the only positive one.
     */
    public static final int URI_INVALID = -1;
    public static final int URI_NOT_SUPPORTED = -2;
    public static final int URI_PARSE_FAILED = -3;
    public static final int URI_IS_NULL = -4;
    public static final int URI_EMPTY_PATH = -5;
    public static final int URI_VALID = 1;
    /**
     * Wrapped with Collections.synchronizedSet, so single calls are locked but iterating it still
     * needs a synchronized block on the set.
     */
    private static Set<Uri> uriSet = Collections.synchronizedSet(new HashSet<Uri>());
    /**
     * Filled once by the static block when the class loads.
     */
    private static List<String> reservedParams = new ArrayList<String>();
    private static boolean sUTUploaded = false;
    private static final String NB_UPDATE_KEY = "nbupdate";
    private static final String NB_VERSION_KEY = "nbversion";

    // 保留的query关键字
    static {
        reservedParams.add("page");
        reservedParams.add("nbsv");
        reservedParams.add("nbsource");
        reservedParams.add("nbsn");
        reservedParams.add("isRemoteDebug");
        reservedParams.add("channelId");
        reservedParams.add("ap_framework_sceneId");
        reservedParams.add("nbtoken");
        reservedParams.add("nbprefer");
        reservedParams.add("nboffline");
        reservedParams.add("chInfo");
        reservedParams.add(NB_UPDATE_KEY);
        reservedParams.add(NB_VERSION_KEY);
    }

    /**
     * 根据给定的uri验证合法性并返回结果
     */
    public static int parseUriResult(final String uri) {
        if (TextUtils.isEmpty(uri)) {
            return URI_IS_NULL;
        }
        // Uri.parse does not validate, so malformed text still yields a Uri and reaches
        // validateUri.
        Uri uriObj = Uri.parse(uri);
        return validateUri(uriObj);
    }

    public static int validateUri(final Uri uri) {
        return URI_INVALID;
    }
}
