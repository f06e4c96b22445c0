/*
 * Resolves strings through the application instance and shows mtop failures as a toast. The toast
 * uses the response's return message, or the cnintl_phone_manager_SYS_EXCEPTION text when the
 * response is null or its message is empty.
 */
package com.milavan.commonlibrary.utils;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.ToastUtil;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The app's texts in the current language, and the toast for a failed mtop call: the server's
 * message, or the generic "system busy" text when it gives none.
 */
public class MultiContentGetter {

    /**
     * Uses the application context, so no activity is needed to call it.
     */
    public static String getString(int resId) {
        return MilavanApplication.getInstance().getString(resId);
    }

    public static void showError(MtopResponse response) {
        String message = response == null ? null : response.getRetMsg();
        ToastUtil.show(MilavanApplication.getInstance(),
                TextUtils.isEmpty(message) ? getString(R.string.cnintl_phone_manager_SYS_EXCEPTION) : message);
    }

    /** Same as showError. */
    public static void showErrorMessage(MtopResponse response) {
        showError(response);
    }
}
