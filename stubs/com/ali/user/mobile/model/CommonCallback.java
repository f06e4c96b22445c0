// Stand-in for the AliUser login SDK's plain callback (com.ali.user.mobile.model.CommonCallback).
package com.ali.user.mobile.model;

public interface CommonCallback {
    void onSuccess();

    void onFail(int code, String message);
}
