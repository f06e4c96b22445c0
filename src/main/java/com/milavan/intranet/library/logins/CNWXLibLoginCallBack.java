package com.milavan.intranet.library.logins;

import android.content.Context;

import com.taobao.login4android.broadcast.LoginAction;

/** Told how a login that {@link CNWXCommonLogin} started ended. */
public class CNWXLibLoginCallBack {
    protected final Context mContext;

    public CNWXLibLoginCallBack(Context context) {
        mContext = context;
    }

    /**
     * Both hooks do nothing by default; subclasses override only the ones they need.
     */
    public void onSuccess() {
    }

    public void onFailed(LoginAction loginAction) {
    }
}
