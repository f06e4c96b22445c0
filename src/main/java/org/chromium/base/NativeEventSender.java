/*
 * Forwards six values in one call to native method N.M9HrNVsn. If the first call throws
 * UnsatisfiedLinkError it retries exactly once, and a second failure propagates.
 */
package org.chromium.base;

import com.uc.webview.J.N;

final class NativeEventSender {
    public static NativeEventSender create() {
        return new NativeEventSender();
    }

    public final void send(long windowId, int requestId, int idrId, int idsId, String s1, String s2) {
        try {
            N.M9HrNVsn(windowId, requestId, idrId, idsId, s1, s2);
        }
        catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            N.M9HrNVsn(windowId, requestId, idrId, idsId, s1, s2);
        }
    }
}
