// Stand-in for the UC kernel's (obfuscated) contents client org.chromium.android_webview.y1 (Chromium's
// AwContentsClient): the callbacks the renderer makes for one WebView, which a client implements.
// The renderer is not rebuilt, so nothing calls these here.
package org.chromium.android_webview;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.http.SslError;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import java.security.Principal;
import java.util.HashMap;
import org.chromium.android_webview.permission.AwPermissionRequest;
import com.uc.webkit.impl.ContentsClientResult;
import com.uc.webkit.impl.NavigationEntry2;

import org.chromium.base.Callback;
import org.chromium.components.embedder_support.util.WebResourceResponseInfo;
import org.chromium.url.Origin;

/**
 * The constructor ignores its looper here, whereas Chromium's AwContentsClient posts its callbacks
 * to that looper's thread.
 */
public abstract class y1 {
    /** The renderer calls the client on the given looper's thread. */
    protected y1(Looper looper) {
    }

    public abstract void d(int i);

    public abstract void b(String str, String str2, j8 result);

    public abstract void f(int i);

    public abstract void d(String str);

    public abstract boolean g();

    public abstract void e(int i);

    public abstract void t();

    public abstract void k();

    public abstract void j();

    public abstract void r();

    public abstract boolean a(boolean z, boolean z2);

    public abstract void b(String str, boolean z);

    public abstract void a(String str, boolean z);

    public abstract String a(String str);

    public abstract String a(String str, int i);

    public abstract void a(String str, String str2, int i);

    public abstract void a(float f, float f2);

    public abstract String a(int i, String str);

    public abstract void a(Message message, Message message2);

    public abstract void c(String str);

    public abstract void h(String str);

    public abstract boolean a(org.chromium.android_webview.u1 request, org.chromium.content_public.common.a_2 params, Origin origin, boolean z);

    public abstract boolean b(org.chromium.android_webview.u1 request);

    public abstract void a(AwHttpAuthHandler awHttpAuthHandler, String str, String str2);

    public abstract void a(org.chromium.android_webview.h2 handler, String[] strArr, Principal[] principals, String str, int i);

    public abstract void j(String str);

    public abstract ContentsClientResult a(int i, int i2, int i3, String str, String[] strArr, String[] strArr2);

    public abstract void e(String str);

    public abstract void b(AwPermissionRequest awPermissionRequest);

    public abstract Object a(int i, Object obj, ValueCallback valueCallback);

    public abstract void a(NavigationEntry2 entry, int i);

    public abstract void a(Callback callback, SslError sslError);

    public abstract void v();

    public abstract Bitmap d();

    public abstract void a(Callback callback);

    public abstract void b(Callback callback);

    public abstract void a(AwPermissionRequest awPermissionRequest);

    public abstract void c(String str, String str2, j8 result);

    public abstract void a(String str, String str2, String str3, j8 result);

    public abstract void a(String str, org.chromium.android_webview.permission.b permissionCallback);

    public abstract void u();

    public abstract void w();

    public abstract void a(String str, String str2, j8 result);

    public abstract void a(int i, int i2);

    public abstract boolean b(KeyEvent keyEvent);

    public abstract void s();

    public abstract WebResourceResponseInfo a(org.chromium.android_webview.u1 request);

    public abstract void o();

    public abstract void b(org.chromium.android_webview.u1 request, org.chromium.android_webview.t1 error);

    public abstract void a(KeyEvent keyEvent);

    public abstract void n();

    public abstract boolean a(int i, ValueCallback valueCallback);

    public abstract void a(int i, Object obj);

    public abstract void a(Bitmap bitmap);

    public abstract void a(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String[] strArr, boolean z, boolean z2, long j);

    public abstract void a(ValueCallback valueCallback, String[] strArr, String[] strArr2);

    public abstract void l();

    public abstract void a(Picture picture);

    public abstract void a();

    public abstract void a(View view, org.chromium.android_webview.v1 callback);

    public abstract void a(AwRenderProcess awRenderProcess);

    public abstract void a(org.chromium.android_webview.u1 request, WebResourceResponseInfo webResourceResponseInfo);

    public abstract void a(String str, String str2, String str3);

    public abstract boolean a(org.chromium.android_webview.e message);

    public abstract void a(ValueCallback valueCallback, boolean z, String str, String str2, String str3);

    public abstract void g(String str);

    public abstract String a(String str, int i, String str2);

    public abstract void a(NavigationEntry2 entry);

    public abstract void f(String str);

    public abstract void a(Callback callback, org.chromium.android_webview.w1 params);

    public abstract String a(String str, String str2, String[] strArr);

    public abstract void a(HashMap hashMap);

    public abstract void b(String str);

    public abstract void b(AwRenderProcess awRenderProcess);

    public abstract void a(int i, int i2, int i3, int i4);

    public abstract boolean a(org.chromium.android_webview.w4 detail);

    public abstract void a(int i, int i2, boolean z);
}
