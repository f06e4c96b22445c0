// Stand-in for DinamicX's result (com.taobao.android.dinamicx.DXResult).
package com.taobao.android.dinamicx;

public class DXResult<T> extends w<T> {
    public DXResult(T result) {
        super(result);
    }
}
