// Stand-in for Agoo's result callback (com.taobao.agoo.ICallback).
package com.taobao.agoo;

public abstract class ICallback {
    public abstract void onSuccess();

    public abstract void onFailure(String errorCode, String errorMsg);
}
