package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads an authorization failure out of an mtop answer's ret list ("CODE::message" entries).
 */
public class MtopAuthHelper {

    /** The first ret entry whose code names an authorization, as {code, msg}; null when none does. */
    public static JSONObject parseAuthModel(String[] ret) {
        if (ret == null) {
            return null;
        }
        for (String entry : ret) {
            if (entry == null) {
                continue;
            }
            int split = entry.indexOf("::");
            // An entry without "::" is all code with an empty message. "X_AUTH_Y::denied" gives
            // code "X_AUTH_Y" and msg "denied".
            String code = split >= 0 ? entry.substring(0, split) : entry;
            // Only the code is matched, in any case and at any position; AUTH in the message alone
            // does not count.
            if (code.toUpperCase().contains("AUTH")) {
                JSONObject model = new JSONObject();
                model.put("code", code);
                model.put("msg", split >= 0 ? entry.substring(split + 2) : "");
                return model;
            }
        }
        return null;
    }

    /** Whether the authorization is no longer valid (invalid or expired), rather than another auth error. */
    public static boolean isAuthInvalid(JSONObject authModel) {
        // A null model or a missing code gives false.
        String code = authModel == null ? null : authModel.getString("code");
        // This is a substring test, so "EXPIRED" matches as well as "EXPIRE".
        return code != null && (code.toUpperCase().contains("INVALID") || code.toUpperCase().contains("EXPIRE"));
    }
}
