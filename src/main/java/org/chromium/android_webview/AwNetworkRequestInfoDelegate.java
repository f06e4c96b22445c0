/*
 * Relays network request events between native code and one registered listener. setListener
 * stores the listener, creates the bridge on first use and sends an enable flag to native code.
 * Until that first call, the request setters do nothing. Native code calls the Notify methods,
 * which turn parallel name and value arrays into maps through arraysToMap and hand them to the
 * current listener.
 */
package org.chromium.android_webview;

import com.uc.sdk_glue.extension.NetworkDelegateBridge;
import com.uc.webview.J.N;

import java.util.HashMap;

import org.chromium.base.annotations.CalledByNative;

public class AwNetworkRequestInfoDelegate {
    /**
     * Only ever tested for null, so it acts as the flag that setListener has run; after that the
     * request setters reach native code.
     */
    private static volatile NetworkNativeBridge nativeBridge;
    /**
     * Read by the native-called Notify methods, which drop each event while it is null.
     */
    private static volatile NetworkRequestListener listener;

    // Each native call below is retried once if it fails with UnsatisfiedLinkError.
    public static void setListener(int enable, NetworkDelegateBridge aListener) {
        listener = aListener;
        if (nativeBridge == null) {
            nativeBridge = new NetworkNativeBridge();
        }
        // A null listener always sends 0, whatever enable is, so clearing the listener also turns
        // the native side off; for example setListener(1, null) sends 0.
        int value = listener != null ? enable : 0;
        try {
            N.MujpgK7n(value);
        } catch (UnsatisfiedLinkError e) {
            N.MujpgK7n(value);
        }
    }

    public static void setRequestTag(long id, String value) {
        // Calls with id 0, or made before any setListener, are ignored; the same guard appears in
        // every setter below.
        if (nativeBridge != null && id != 0) {
            try {
                N.MatZjwtt(id, value);
            } catch (UnsatisfiedLinkError e) {
                N.MatZjwtt(id, value);
            }
        }
    }

    public static void setRequestValue(long id, String key, String value) {
        if (nativeBridge != null && id != 0) {
            // A null value goes to a separate native call that takes only id and key, rather than
            // being passed on as null.
            if (value != null) {
                try {
                    N.M$mEOV1y(id, key, value);
                } catch (UnsatisfiedLinkError e) {
                    N.M$mEOV1y(id, key, value);
                }
            } else {
                try {
                    N.Mmz_trMi(id, key);
                } catch (UnsatisfiedLinkError e) {
                    N.Mmz_trMi(id, key);
                }
            }
        }
    }

    public static void setRequestHeader(long id, String key, String value) {
        if (nativeBridge != null && id != 0) {
            try {
                N.M0GdP25A(id, key, value);
            } catch (UnsatisfiedLinkError e) {
                N.M0GdP25A(id, key, value);
            }
        }
    }

    public static void setRequestUrl(long id, String key, String value) {
        if (nativeBridge != null && id != 0) {
            try {
                N.MPxtJsqu(id, key, value);
            } catch (UnsatisfiedLinkError e) {
                N.MPxtJsqu(id, key, value);
            }
        }
    }

    /**
     * Headers and extensions both arrive as parallel arrays and reach the listener as maps.
     */
    @CalledByNative
    private static void NotifyBeforeSendRequest(long id, String url, String method, String[] header_names, String[] header_values, String[] extension_names, String[] extension_values) {
        if (listener == null) {
            return;
        }
        NetworkRequestListener current = listener;
        current.a(id, url, method, arraysToMap(header_names, header_values), arraysToMap(extension_names, extension_values));
    }
   
    @CalledByNative
    private static void NotifyResponseReceived(long id, String url, int status, String[] header_names, String[] header_values, String[] extension_names, String[] extension_values) {
        if (listener == null) {
            return;
        }
        NetworkRequestListener current = listener;
        // Unlike the other notifications, response headers are passed on as the raw arrays; only
        // the extensions become a map.
        current.a(id, url, status, header_names, header_values, arraysToMap(extension_names, extension_values));
    }
   
    @CalledByNative
    private static void NotifyCompleted(String url, String[] extension_names, String[] extension_values) {
        if (listener == null) {
            return;
        }
        NetworkRequestListener current = listener;
        // Completion and error events carry no request id, only the url.
        current.a(url, arraysToMap(extension_names, extension_values));
    }
   
    @CalledByNative
    private static void NotifyError(String url, int error, String[] extension_names, String[] extension_values) {
        if (listener == null) {
            return;
        }
        // setListener only accepts a NetworkDelegateBridge, which is the type this cast expects.
        NetworkRequestListener current = listener;
        ((NetworkDelegateBridge) current).a(url, error, arraysToMap(extension_names, extension_values));
    }
   
    /**
     * Pairs names[n] with values[n] in a raw HashMap; a later duplicate name overwrites an earlier
     * one, so names {a, a} with values {1, 2} yields {a=2}.
     */
    public static HashMap arraysToMap(String[] names, String[] values) {
        HashMap map = new HashMap();
        // If either array is null the result is an empty map, not null.
        if (names == null || values == null) {
            return map;
        }
        // The loop runs over names only, so extra values are ignored and a values array shorter
        // than names throws ArrayIndexOutOfBoundsException.
        for (int n = 0; n < names.length; n++) {
            map.put(names[n], values[n]);
        }
        return map;
    }
}
