// Stand-in for the third-party sign-in SDK's base of one sign-in source (com.taobao.android.sns4android.e,
// its shipped name): a source keeps the listener that hears its results (a), starts its sign-in from a
// button (z) or for a caller's listener (a(activity, listener)), and reports its outcome for tracking (af).
package com.taobao.android.sns4android;

import android.app.Activity;

import com.ali.user.mobile.log.UserTrackAdapter;

public abstract class e {
    /** The listener that hears this source's sign-in results. */
    public SNSSignInListener a;

    /** Starts the sign-in from the source's button; the result goes to the listener a. */
    public abstract void z(Activity activity);

    /** Starts the sign-in for the given listener. */
    public void a(Activity activity, SNSSignInListener listener) {
        this.a = listener;
        z(activity);
    }

    /** Reports the outcome (T: succeeded, F: failed) of the sign-in on the given page. */
    protected void af(String page, String outcome) {
        UserTrackAdapter.sendControlUT(page, "SNS_Result_" + outcome);
    }
}
