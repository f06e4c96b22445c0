// Stand-in for the UC kernel's (obfuscated) WebView statics interface com.uc.aosp.android.webkit.t0:
// the process-wide WebView calls (caches, scripts, debugging, user agent) that the engine serves.
package com.uc.aosp.android.webkit;

import android.webkit.ValueCallback;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface t0 {
    void a(ValueCallback<HashMap<String, String>> valueCallback);

    void a(List<String> list, ValueCallback<String> valueCallback);

    void a(String str, byte[] bArr, ValueCallback<Boolean> valueCallback);

    void b(ValueCallback<Boolean> valueCallback);

    void c();

    void clearClientCertPreferences(Runnable runnable);

    String b();

    void setGpuContextEventCallback(ValueCallback<Integer> valueCallback);

    void setWebContentsDebuggingEnabled(boolean z);

    void startRemoteDebugging(String str);

    void a(int i, int i2, int i3, Object[] objArr, ValueCallback<String> valueCallback);

    void a(HashMap hashMap, Map map);

    void a(Map<String, String> map);

    void a(String[] strArr);

    String a(int i);

    String a();

    void a(String str, String str2, int i);

    void a(String str, String str2, String str3, String[] strArr, String str4, int i, boolean z, String str5, int i2);

    void enableJSCoverageInfo(ValueCallback<Boolean> valueCallback);

    void requestExtImageDecoderResult();

    void generateCodeCache(Map<String, String> map, ValueCallback<Boolean> valueCallback);

    void clearPrecacheResources(String[] strArr);

    void removeUserScript(String str);

    void setCodeCache(String[] strArr, ValueCallback<Boolean> valueCallback);

    void updateUserScript(String str, HashMap<String, Object> hashMap);
}
