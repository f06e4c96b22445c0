// Stand-in for DinamicX's error record (com.taobao.android.dinamicx, obfuscated name w).
package com.taobao.android.dinamicx;

import java.util.ArrayList;
import java.util.List;

public class w {
    public final String bizType;
    public final List<String> errors = new ArrayList<>();

    public w(String bizType) {
        this.bizType = bizType;
    }

    public boolean hasError() {
        return !errors.isEmpty();
    }
}
