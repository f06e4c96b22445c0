// Stand-in for the face-verification SDK (com.alibaba.security.rp.RPSDK). Face verification is not
// rebuilt: a verification answers AUDIT_NOT at once.
package com.alibaba.security.rp;

import android.content.Context;

public class RPSDK {
    public enum AUDIT {
        AUDIT_NOT, AUDIT_IN_AUDIT, AUDIT_PASS, AUDIT_FAIL, AUDIT_EXCEPTION
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit);
    }

    public static void startVerifyByUrl(String url, Context context, RPCompletedListener listener) {
        if (listener != null) {
            listener.onAuditResult(AUDIT.AUDIT_NOT);
        }
    }
}
