/*
 * Reports monitor points by serializing argMap to JSON with fastjson, passing it with module and
 * monitorPoint to a monitoring call, and logging a debug line. Any Throwable, including one from
 * serialization, is caught and logged, so tracking never throws into callers. The tag is a single
 * static value, and setTag changes it for every later log line from all callers.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.android.remoteso.util.StringUtils;

import java.util.Map;
import java.util.Set;

@SuppressWarnings("WeakerAccess")
public final class TrackUtils {
    private static String tag = "Default-TrackUtils";

    public static void setTag(@NonNull final String tagStr) {
        tag = tagStr;
    }

    public static void trackCounter(@NonNull String module, @NonNull String monitorPoint, @Nullable Map<String, Object> argMap) {
        try {
            checkKeys(argMap);
            String detail = JSON.toJSONString(argMap);
            // Each call adds a count of 1.0 to the counter point.
            com.alibaba.mtl.appmonitor.a_2.b.a(module, monitorPoint, detail, 1.0);
            Log.d(tag, monitorPoint + " = " + detail);
        } catch (Throwable e) {
            Log.e(tag, module + ", trackErrorDetail", e);
        }
    }

    public static void trackSuccess(@NonNull String module, @NonNull String monitorPoint, @Nullable Map<String, Object> argMap) {
        try {
            checkKeys(argMap);
            String detail = JSON.toJSONString(argMap);
            com.alibaba.mtl.appmonitor.a_2.a_3.commitSuccess(module, monitorPoint, detail);
            Log.d(tag, monitorPoint + " = " + detail);
        } catch (Throwable e) {
            Log.e(tag, module + ", trackErrorDetail", e);
        }
    }

    public static void trackFail(@NonNull String module, @NonNull String monitorPoint, @Nullable Map<String, Object> argMap, int errorCode, @Nullable String errorMsg) {
        try {
            checkKeys(argMap);
            String detail = JSON.toJSONString(argMap);
            // The int code is sent as text; for example, 404 becomes "404".
            com.alibaba.mtl.appmonitor.a_2.a_3.commitFail(module, monitorPoint, detail, String.valueOf(errorCode), errorMsg);
            Log.d(tag, monitorPoint + " = " + detail + ", [" + errorCode + ":" + errorMsg + "]");
        } catch (Throwable e) {
            Log.e(tag, module + ", trackErrorDetail", e);
        }
    }

    private static void checkKeys(@Nullable Map<String, Object> argMap) {
        if (argMap == null) return;
        Set<String> keys = argMap.keySet();
        for (String key : keys) {
            // A key such as "load-time" is only reported in the log; it is still sent unchanged.
            // Null or empty keys are skipped by this check.
            if (StringUtils.isNotEmpty(key) && key.contains("-")) {
                Log.e(tag, "!!! Do not use '-' in track args key !!!, key=" + key);
            }
        }
    }
}
