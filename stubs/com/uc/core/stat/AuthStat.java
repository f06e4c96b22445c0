// Stand-in for the UC kernel's core-authorisation stats record: its fields are sent as one
// "core_auth" event through CoreStats.
package com.uc.core.stat;

import java.util.HashMap;
import java.util.Map;

public final class AuthStat {
    public int ok;
    public int reason;
    public int hasRequest;
    public int keyMatched;
    public String keySecret;
    public String keyExtra;
    public int responseCode;
    public String responseBody;
    public int resultValid;
    public int authValid;
    public int expired;
    public String sessionExpired;
    public String resultCode;
    public String message;
    public int errorCode;

    public boolean commit() {
        Map<String, String> m = new HashMap<>();
        m.put("ok", String.valueOf(ok));
        m.put("reason", String.valueOf(reason));
        m.put("req", String.valueOf(hasRequest));
        m.put("key_m", String.valueOf(keyMatched));
        m.put("key_s", keySecret);
        m.put("key_e", keyExtra);
        m.put("rsp_c", String.valueOf(responseCode));
        m.put("rsp_b", responseBody);
        m.put("ret_v", String.valueOf(resultValid));
        m.put("auth_v", String.valueOf(authValid));
        m.put("expired", String.valueOf(expired));
        m.put("s_exp", sessionExpired);
        m.put("ret_c", resultCode);
        m.put("msg", message);
        m.put("err", String.valueOf(errorCode));
        return CoreStats.commit("core_auth", m);
    }
}
