// Stand-in for the AliUser login SDK's one-value callback (com.ali.user.mobile.callback.DataCallback).
package com.ali.user.mobile.callback;

public interface DataCallback<T> {
    void result(T data);
}
