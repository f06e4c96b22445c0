// Stand-in for the UC kernel's generic stats record: name, detail, code and a content string,
// sent as one event through CoreStats.
package com.uc.core.stat;

import java.util.HashMap;
import java.util.Map;

public class StatRecord {
    public String name;
    public String detail;
    public int code;
    protected String content;

    public void reset() {
        name = null;
        detail = null;
        code = 0;
        content = null;
    }

    public boolean upload() {
        Map<String, String> m = new HashMap<>();
        m.put("name", name);
        m.put("detail", detail);
        m.put("code", String.valueOf(code));
        m.put("content", content);
        return CoreStats.commit(name != null ? name : getClass().getSimpleName(), m);
    }

    public boolean commit() {
        boolean sent = upload();
        reset();
        return sent;
    }
}
