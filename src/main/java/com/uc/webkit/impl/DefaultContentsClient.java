/*
 * Implements each y1 callback with a fixed answer that needs no user input and no state.
 * Notifications are no-ops, queries return false, null or an empty string, and several handler or
 * result objects passed in are completed synchronously inside the call itself. The class has no
 * fields; the constructor only forwards its Looper to the base class.
 */
package com.uc.webkit.impl;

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

import org.chromium.android_webview.AwHttpAuthHandler;
import org.chromium.android_webview.AwRenderProcess;
import org.chromium.android_webview.j8;
import org.chromium.android_webview.permission.AwPermissionRequest;
import org.chromium.base.Callback;
import org.chromium.components.embedder_support.util.WebResourceResponseInfo;
import org.chromium.url.Origin;

final class DefaultContentsClient extends org.chromium.android_webview.y1 {

    @Override
    public final void d(int i) {
    }

    @Override
    public final void b(String str, String str2, j8 result) {
        // Completes the j8 result with the one-argument form, passing null, unlike the other j8
        // overloads below, which all call the no-argument a().
        result.a(null);
    }

    @Override
    public final void f(int i) {
    }

    @Override
    public final void d(String str) {
    }

    @Override
    public final boolean g() {
        return false;
    }

    @Override
    public final void e(int i) {
    }

    @Override
    public final void t() {
    }

    @Override
    public final void k() {
    }

    @Override
    public final void j() {
    }

    /**
     * The Looper goes straight to y1; nothing else is set up here.
     */
    public DefaultContentsClient(Looper looper) {
        super(looper);
    }

    @Override
    public final void r() {
    }

    @Override
    public final boolean a(boolean z, boolean z2) {
        return false;
    }

    @Override
    public final void b(String str, boolean z) {
    }

    @Override
    public final void a(String str, boolean z) {
    }

    @Override
    public final String a(String str) {
        // Returns null for this String query; a(int, String) below returns an empty string
        // instead.
        return null;
    }

    @Override
    public final String a(String str, int i) {
        // Null again, for the two-argument form taking an int.
        return null;
    }

    @Override
    public final void a(String str, String str2, int i) {
    }

    @Override
    public final void a(float f, float f2) {
    }

    @Override
    public final String a(int i, String str) {
        // Returns a non-null empty string, unlike the null given by most other String queries in
        // this class.
        return "";
    }

    @Override
    public final void a(Message message, Message message2) {
        // Sends only the first Message to its target; the second is ignored, so just one of the
        // two outcomes is delivered.
        message.sendToTarget();
    }

    @Override
    public final void c(String str) {
    }

    @Override
    public final void h(String str) {
    }

    @Override
    public final boolean a(org.chromium.android_webview.u1 request, org.chromium.content_public.common.a_2 params,
                           Origin origin, boolean z) {
        request.e.equals("POST");
        // Returns false whatever the request, params, origin or flag.
        return false;
    }

    @Override
    public final boolean b(org.chromium.android_webview.u1 request) {
        return false;
    }

    @Override
    public final void a(AwHttpAuthHandler awHttpAuthHandler, String str, String str2) {
        // Completes the auth handler at once through a(), without reading either string.
        awHttpAuthHandler.a();
    }

    @Override
    public final void a(org.chromium.android_webview.h2 handler, String[] strArr, Principal[] principals, String str,
                        int i) {
        // Calls c() on the h2 handler right away; the arrays, the string and the int are not read.
        handler.c();
    }

    @Override
    public final void j(String str) {
    }

    @Override
    public final ContentsClientResult a(int i, int i2, int i3, String str, String[] strArr, String[] strArr2) {
        // No ContentsClientResult is built; every call yields null.
        return null;
    }

    @Override
    public final void e(String str) {
    }

    @Override
    public final void b(AwPermissionRequest awPermissionRequest) {
    }

    @Override
    public final Object a(int i, Object obj, ValueCallback valueCallback) {
        // Returns Boolean.FALSE as an Object and does not invoke the ValueCallback.
        return Boolean.FALSE;
    }

    @Override
    public final void a(NavigationEntry2 entry, int i) {
    }

    @Override
    public final void a(Callback callback, SslError sslError) {
        // Reports Boolean.FALSE to the callback synchronously; the SslError itself is not
        // inspected.
        callback.onResult(Boolean.FALSE);
    }

    @Override
    public final void v() {
    }

    @Override
    public final Bitmap d() {
        return null;
    }

    @Override
    public final void a(Callback callback) {
    }

    @Override
    public final void b(Callback callback) {
        // Answers with a fresh safe_browsing.b instance on each call, built with its no-argument
        // constructor.
        callback.onResult(new org.chromium.android_webview.safe_browsing.b());
    }

    @Override
    public final void a(AwPermissionRequest awPermissionRequest) {
        // Calls a() on the permission request, whereas the b overload taking the same type above
        // leaves its request untouched.
        awPermissionRequest.a();
    }

    @Override
    public final void c(String str, String str2, j8 result) {
        // Completes the result immediately through the no-argument a(); both strings are ignored.
        result.a();
    }

    @Override
    public final void a(String str, String str2, String str3, j8 result) {
        // Same immediate completion through a(), with all three strings ignored.
        result.a();
    }

    @Override
    public final void a(String str, org.chromium.android_webview.permission.b permissionCallback) {
    }

    @Override
    public final void u() {
    }

    @Override
    public final void w() {
    }

    @Override
    public final void a(String str, String str2, j8 result) {
        // Two-string variant, again completed at once through a().
        result.a();
    }

    @Override
    public final void a(int i, int i2) {
    }

    @Override
    public final boolean b(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final void s() {
    }

    @Override
    public final WebResourceResponseInfo a(org.chromium.android_webview.u1 request) {
        // Returns null for every request, so no WebResourceResponseInfo is supplied from here.
        return null;
    }

    @Override
    public final void o() {
    }

    @Override
    public final void b(org.chromium.android_webview.u1 request, org.chromium.android_webview.t1 error) {
    }

    @Override
    public final void a(KeyEvent keyEvent) {
    }

    @Override
    public final void n() {
    }

    @Override
    public final boolean a(int i, ValueCallback valueCallback) {
        // Returns false and leaves the ValueCallback uninvoked.
        return false;
    }

    @Override
    public final void a(int i, Object obj) {
    }

    @Override
    public final void a(Bitmap bitmap) {
    }

    @Override
    public final void a(String str, String str2, String str3, String str4, String str5, String str6,
                        String str7, String str8, String[] strArr, boolean z, boolean z2, long j) {
    }

    @Override
    public final void a(ValueCallback valueCallback, String[] strArr,
                        String[] strArr2) {
    }

    @Override
    public final void l() {
    }

    @Override
    public final void a(Picture picture) {
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(View view, org.chromium.android_webview.v1 callback) {
    }

    @Override
    public final void a(AwRenderProcess awRenderProcess) {
    }

    @Override
    public final void a(org.chromium.android_webview.u1 request, WebResourceResponseInfo webResourceResponseInfo) {
    }

    @Override
    public final void a(String str, String str2, String str3) {
    }

    @Override
    public final boolean a(org.chromium.android_webview.e message) {
        return false;
    }

    @Override
    public final void a(ValueCallback valueCallback, boolean z, String str, String str2, String str3) {
    }

    @Override
    public final void g(String str) {
    }

    @Override
    public final String a(String str, int i, String str2) {
        // Null for the three-argument String query as well.
        return null;
    }

    @Override
    public final void a(NavigationEntry2 entry) {
    }

    @Override
    public final void f(String str) {
    }

    @Override
    public final void a(Callback callback, org.chromium.android_webview.w1 params) {
    }

    @Override
    public final String a(String str, String str2, String[] strArr) {
        // Empty string rather than null, matching a(int, String).
        return "";
    }

    @Override
    public final void a(HashMap hashMap) {
    }

    @Override
    public final void b(String str) {
    }

    @Override
    public final void b(AwRenderProcess awRenderProcess) {
    }

    @Override
    public final void a(int i, int i2, int i3, int i4) {
    }

    @Override
    public final boolean a(org.chromium.android_webview.w4 detail) {
        // Returns false for every w4 detail.
        return false;
    }

    @Override
    public final void a(int i, int i2, boolean z) {
    }

}
