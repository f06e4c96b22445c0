// Stand-in for DinamicX's result (com.taobao.android.dinamicx.DXResult).
package com.taobao.android.dinamicx;

public class DXResult<T> {
    public T result;
    private w error;

    public DXResult(T result) {
        this.result = result;
    }

    public DXResult(w error) {
        this.error = error;
    }

    public boolean hasError() {
        return error != null && error.hasError();
    }

    public w getDxError() {
        return error;
    }
}
