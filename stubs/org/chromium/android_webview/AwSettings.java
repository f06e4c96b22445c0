// Stand-in for the UC kernel's org.chromium.android_webview.AwSettings: the settings of one WebView
// as the renderer reads them (obfuscated members). The renderer is not rebuilt, so nothing reads a
// setting: setters keep nothing and getters answer false, 0 or null. The default user agent is
// Android's own WebSettings' for this device.
package org.chromium.android_webview;

import org.chromium.base.ContextUtils;

public class AwSettings {
    public static String getDefaultUserAgent() {
        return android.webkit.WebSettings.getDefaultUserAgent(ContextUtils.getApplicationContext());
    }

    public boolean A() {
        return false;
    }

    public void A(boolean v0) {
    }

    public boolean B() {
        return false;
    }

    public void B(boolean v0) {
    }

    public boolean C() {
        return false;
    }

    public int D() {
        return 0;
    }

    public void D(boolean v0) {
    }

    public int E() {
        return 0;
    }

    public void E(boolean v0) {
    }

    public int F() {
        return 0;
    }

    public void F(boolean v0) {
    }

    public boolean G() {
        return false;
    }

    public String K() {
        return null;
    }

    public boolean L() {
        return false;
    }

    public String M() {
        return null;
    }

    public String N() {
        return null;
    }

    public int O() {
        return 0;
    }

    public boolean P() {
        return false;
    }

    public String Q() {
        return null;
    }

    public void a() {
    }

    public void a(String v0) {
    }

    public void a(boolean v0) {
    }

    public void a(boolean v0, String v1) {
    }

    public void a(int v0) {
    }

    public boolean b() {
        return false;
    }

    public void b(String v0) {
    }

    public void b(boolean v0) {
    }

    public void b(int v0) {
    }

    public boolean c() {
        return false;
    }

    public void c(boolean v0) {
    }

    public void c(int v0) {
    }

    public boolean d() {
        return false;
    }

    public void d(String v0) {
    }

    public void d(boolean v0) {
    }

    public void d(int v0) {
    }

    public boolean e() {
        return false;
    }

    public void e(String v0) {
    }

    public void e(boolean v0) {
    }

    public void e(int v0) {
    }

    public boolean e0() {
        return false;
    }

    public boolean f() {
        return false;
    }

    public void f(int v0) {
    }

    public boolean f0() {
        return false;
    }

    public boolean g() {
        return false;
    }

    public void g(String v0) {
    }

    public void g(boolean v0) {
    }

    public void g(int v0) {
    }

    /**
     * Gives false whatever was set before, unlike Chromium's AwSettings, which returns the
     * file-access value last set.
     */
    public boolean getAllowFileAccess() {
        return false;
    }

    public int h() {
        return 0;
    }

    public void h(String v0) {
    }

    public void h(boolean v0) {
    }

    public void h(int v0) {
    }

    public int h0() {
        return 0;
    }

    public String i() {
        return null;
    }

    public void i(String v0) {
    }

    public void i(boolean v0) {
    }

    public void i(int v0) {
    }

    public boolean j() {
        return false;
    }

    public void j(String v0) {
    }

    public void j(boolean v0) {
    }

    public void j(int v0) {
    }

    public int k() {
        return 0;
    }

    public void k(String v0) {
    }

    public int l() {
        return 0;
    }

    public void l(String v0) {
    }

    public void l(boolean v0) {
    }

    public void l(int v0) {
    }

    public String m() {
        return null;
    }

    public void m(boolean v0) {
    }

    public void m(int v0) {
    }

    public int o() {
        return 0;
    }

    public boolean p() {
        return false;
    }

    public void p(boolean v0) {
    }

    public String q() {
        return null;
    }

    public void q(boolean v0) {
    }

    public String r() {
        return null;
    }

    public void r(boolean v0) {
    }

    public int s() {
        return 0;
    }

    public void t(boolean v0) {
    }

    public boolean u() {
        return false;
    }

    public void u(boolean v0) {
    }

    public void v(boolean v0) {
    }

    public boolean w() {
        return false;
    }

    public void w(boolean v0) {
    }

    public boolean x() {
        return false;
    }

    public void x(boolean v0) {
    }

    public boolean y() {
        return false;
    }

    public void y(boolean v0) {
    }

    public int z() {
        return 0;
    }

    public void z(boolean v0) {
    }
}
