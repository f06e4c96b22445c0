/*
 * Implements t0 by routing each call to one of three places: static methods of AwContentsStatics,
 * native entry points on N, or the WebContentsDebugController kept in provider. Most
 * ValueCallbacks are converted with CallbackWrapper.wrap first; setGpuContextEventCallback passes
 * its callback on as is. Lists and maps headed for several native calls are flattened into String
 * arrays. Every call on N is repeated once if the first attempt throws UnsatisfiedLinkError, and a
 * second failure propagates. Apart from provider, which some methods only null-check through
 * getClass(), the class keeps no state.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import com.uc.core.stat.StatRecord;
import com.uc.webview.J.N;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.chromium.android_webview.AwContentsStatics;
import org.chromium.android_webview.AwSettings;
import org.chromium.base.BuildInfo;
import org.chromium.base.Callback;
import org.chromium.base.TraceEvent;
import org.chromium.base.task.PostTask;

final class WebViewStaticsAdapter implements com.uc.aosp.android.webkit.t0 {
    final WebContentsDebugController provider;

    WebViewStaticsAdapter(WebContentsDebugController webContentsDebugController) {
        this.provider = webContentsDebugController;
    }

    @Override
    public final void a(ValueCallback<HashMap<String, String>> valueCallback) {
        AwContentsStatics.b(CallbackWrapper.wrap(valueCallback));
    }

    @Override
    public final void a(List<String> list, ValueCallback<String> valueCallback) {
        Callback<String> callback = CallbackWrapper.wrap(valueCallback);
        // Copies the list into an array sized to it, keeping list order; an empty list yields a
        // zero-length array.
        String[] strArr = list.toArray(new String[list.size()]);
        try {
            N.Mskkzyrz(strArr, callback);
        } catch (UnsatisfiedLinkError unused) {
            N.Mskkzyrz(strArr, callback);
        }
    }

    @Override
    public final void a(String str, byte[] bArr, ValueCallback<Boolean> valueCallback) {
        Callback<Boolean> callback = CallbackWrapper.wrap(valueCallback);
        try {
            N.Mwvm2tor(str, bArr, callback);
        } catch (UnsatisfiedLinkError unused) {
            N.Mwvm2tor(str, bArr, callback);
        }
    }

    @Override
    public final void b(ValueCallback<Boolean> valueCallback) {
        AwContentsStatics.c(CallbackWrapper.wrap(valueCallback));
    }

    @Override
    public final void c() {
        // getClass() only forces a NullPointerException when provider is null; the native call
        // below never receives provider.
        this.provider.getClass();
        try {
            N.MEXcUU70();
        } catch (UnsatisfiedLinkError unused) {
            N.MEXcUU70();
        }
    }

    @Override
    public final void clearClientCertPreferences(Runnable runnable) {
        this.provider.getClass();
        // The runnable is wrapped in UiThreadRunnable and handed to PostTask.b with w.a instead of
        // being run directly here.
        PostTask.b(org.chromium.content_public.browser.w.a, new UiThreadRunnable(runnable));
    }

    @Override
    public final String b() {
        this.provider.getClass();
        // The default user agent comes from AwSettings statically; provider is only null-checked
        // first.
        return AwSettings.getDefaultUserAgent();
    }

    @Override
    public final void setGpuContextEventCallback(ValueCallback<Integer> valueCallback) {
        // The caller's callback reaches AwContentsStatics.a unwrapped, unlike the other
        // callback-taking methods here.
        AwContentsStatics.a(valueCallback);
    }


    @Override
    public final void setWebContentsDebuggingEnabled(boolean enabled) {
        WebContentsDebugController webContentsDebugController = this.provider;
        webContentsDebugController.getClass();
        // The setting changes only when BuildInfo.e() is false; otherwise the request is dropped
        // without any signal.
        if (!BuildInfo.e()) {
            webContentsDebugController.setDebuggingEnabled(enabled);
        }
    }


    @Override
    public final void startRemoteDebugging(String socketName) {
        // Forwards the socket name without the BuildInfo check that setWebContentsDebuggingEnabled
        // applies.
        this.provider.setDebuggingSocket(socketName);
    }


    @Override
    public final void a(int i, int i2, int i3, Object[] objArr, ValueCallback<String> valueCallback) {
        Callback<String> callback = CallbackWrapper.wrap(valueCallback);
        try {
            N.Ml33UnCs(i, i2, i3, objArr, callback);
        } catch (UnsatisfiedLinkError unused) {
            N.Ml33UnCs(i, i2, i3, objArr, callback);
        }
    }

    @Override
    public final void a(HashMap hashMap, Map map) {
        AwContentsStatics.a(hashMap, map);
    }

    @Override
    public final void a(Map<String, String> map) {
        // Both arrays take the full map size, but only entries with non-null key and value are
        // copied, packed from index 0; for example three entries with one null value give length-3
        // arrays whose last slot stays null.
        int size = map.size();
        String[] keys = new String[size];
        String[] values = new String[size];
        int i = 0;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && value != null) {
                keys[i] = key;
                values[i] = value;
                i += 1;
            }
        }
        try {
            N.MHzv4rC0(keys, values);
        } catch (UnsatisfiedLinkError unused) {
            N.MHzv4rC0(keys, values);
        }
    }

    @Override
    public final void a(String[] strArr) {
        try {
            N.Me2g3Koz(strArr);
        } catch (UnsatisfiedLinkError unused) {
            N.Me2g3Koz(strArr);
        }
    }

    @Override
    public final String a(int i) {
        String result;
        try {
            result = N.Mnvx_rQN(i);
        } catch (UnsatisfiedLinkError unused) {
            result = N.Mnvx_rQN(i);
        }
        return result;
    }

    @Override
    public final String a() {
        String result;
        try {
            result = N.MakZH510();
        } catch (UnsatisfiedLinkError unused) {
            result = N.MakZH510();
        }
        return result;
    }

    @Override
    public final void a(String name, String detail, int code) {
        // Records name, detail and code in a StatRecord and commits it before the native call,
        // which receives only name and code, not detail.
        StatRecord record = new StatRecord();
        record.name = name;
        record.detail = detail;
        record.code = code;
        record.commit();
        try {
            N.M5fJeT_I(name, code);
        } catch (UnsatisfiedLinkError unused) {
            N.M5fJeT_I(name, code);
        }
    }

    @Override
    public final void a(String str, String str2, String str3, String[] strArr, String str4, int i, boolean z, String str5, int i2) {
        try {
            N.Mz7cRlde(str, str2, str3, strArr, str4, i, z, str5, i2);
        } catch (UnsatisfiedLinkError unused) {
            N.Mz7cRlde(str, str2, str3, strArr, str4, i, z, str5, i2);
        }
    }

    @Override
    public final void enableJSCoverageInfo(ValueCallback<Boolean> valueCallback) {
        AwContentsStatics.a(CallbackWrapper.wrap(valueCallback));
    }

    @Override
    public final void requestExtImageDecoderResult() {
        try {
            N.Mvc5hIWZ();
        } catch (UnsatisfiedLinkError unused) {
            N.Mvc5hIWZ();
        }
    }


    @Override
    public final void generateCodeCache(Map<String, String> map, ValueCallback<Boolean> valueCallback) {
        Callback<Boolean> callback = CallbackWrapper.wrap(valueCallback);
        // Unlike a(Map), null keys and values become empty strings here, so every slot of both
        // arrays is filled and key i always pairs with value i.
        int size = map.size();
        String[] keys = new String[size];
        String[] values = new String[size];
        int i = 0;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null) {
                key = "";
            }
            if (value == null) {
                value = "";
            }
            keys[i] = key;
            values[i] = value;
            i += 1;
        }
        try {
            N.MBMPkDxO(keys, values, callback);
        } catch (UnsatisfiedLinkError unused) {
            N.MBMPkDxO(keys, values, callback);
        }
    }

    @Override
    public final void clearPrecacheResources(String[] strArr) {
        // A null array is treated as empty, so the trace argument reads count:0 and both native
        // calls get a zero-length array.
        String[] strArr2 = strArr == null ? new String[0] : strArr;
        StringBuilder builder = com.uc.core.rename.androidx.appcompat.widget.o.a("count:");
        builder.append(strArr2.length);
        // Opens a trace event named for the operation, with the count as its argument;
        // TraceEvent.b at the end closes it.
        TraceEvent.a("AwContentStatics.clearPrecacheResources", builder.toString());
        try {
            N.MerXZrVM(strArr2);
        } catch (UnsatisfiedLinkError unused) {
            N.MerXZrVM(strArr2);
        }
        // The second native call runs only after the first returns and receives the same array.
        try {
            N.MuisSbui(strArr2);
        } catch (UnsatisfiedLinkError unused2) {
            N.MuisSbui(strArr2);
        }
        TraceEvent.b("AwContentStatics.clearPrecacheResources", null);
    }

    @Override
    public final void removeUserScript(String str) {
        try {
            N.Mfj1443u(str);
        } catch (UnsatisfiedLinkError unused) {
            N.Mfj1443u(str);
        }
    }

    @Override
    public final void setCodeCache(String[] strArr, ValueCallback<Boolean> valueCallback) {
        Callback<Boolean> callback = CallbackWrapper.wrap(valueCallback);
        try {
            N.MSbaV64z(strArr, callback);
        } catch (UnsatisfiedLinkError unused) {
            N.MSbaV64z(strArr, callback);
        }
    }

    @Override
    public final void updateUserScript(String str, HashMap<String, Object> hashMap) {
        // The map must hold a String under script; a missing entry makes getBytes throw
        // NullPointerException.
        String script = (String) hashMap.get("script");
        try {
            // Replaces the String with its UTF-8 bytes inside the caller's own map, so the caller
            // sees that change after this returns.
            hashMap.put("script", script.getBytes("UTF-8"));
        } catch (IOException e) {
            // An encoding failure is passed to g.a, and the map keeps its original String value.
            com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.g.a(e);
        }
        try {
            N.MefDm5Iq(str, hashMap);
        } catch (UnsatisfiedLinkError unused) {
            N.MefDm5Iq(str, hashMap);
        }
    }
}
