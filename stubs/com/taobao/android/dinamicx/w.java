// Stand-in for DinamicX's render result (com.taobao.android.dinamicx, obfuscated name w): the result
// and the errors of a render.
package com.taobao.android.dinamicx;

import java.util.ArrayList;
import java.util.List;

public class w<T> {
    public T result;
    public final List<String> errors = new ArrayList<>();

    public w(T result) {
        this.result = result;
    }

    public boolean hasError() {
        return !errors.isEmpty();
    }
}
