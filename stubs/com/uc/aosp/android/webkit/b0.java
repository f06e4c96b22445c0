// Stand-in for the UC kernel's (obfuscated) settings base com.uc.aosp.android.webkit.b0: the engine's
// settings of one WebView, which the engine's settings adapter implements over the renderer's settings.
package com.uc.aosp.android.webkit;



public abstract class b0 {
    public abstract void M();

    public abstract void f(int i);

    public abstract int s();

    public abstract void x(boolean z);

    public abstract boolean O();

    public abstract void g(boolean z);

    public abstract boolean g();

    public abstract void L();

    public abstract void o();

    public abstract void b(boolean z);

    public abstract boolean b();

    public abstract void a(boolean z);

    public abstract boolean a();

    public abstract void q(boolean z);

    public abstract boolean x();

    public abstract void v(boolean z);

    public abstract boolean F();

    public abstract void l(int i);

    public abstract int I();

    public abstract void y(boolean z);

    public abstract boolean J();

    public abstract void w(boolean z);

    public abstract boolean N();

    public abstract void g(int i);

    public abstract int w();

    public abstract void i(String str);

    public abstract String H();

    public abstract void d(String str);

    public abstract String r();

    public abstract void g(String str);

    public abstract String E();

    public abstract void h(String str);

    public abstract String G();

    public abstract void a(String str);

    public abstract String i();

    public abstract void c(String str);

    public abstract String q();

    public abstract void h(int i);

    public abstract int A();

    public abstract void i(int i);

    public abstract int B();

    public abstract void c(int i);

    public abstract int l();

    public abstract void b(int i);

    public abstract int k();

    public abstract void r(boolean z);

    public abstract boolean y();

    public abstract void e(boolean z);

    public abstract boolean e();

    public abstract void f(boolean z);

    public abstract boolean f();

    public abstract void o(boolean z);

    public abstract void d(boolean z);

    public abstract void c(boolean z);

    public abstract void h(boolean z);

    public abstract void j(boolean z);

    public abstract boolean p();

    public abstract boolean j();

    public abstract void m(boolean z);

    public abstract boolean u();

    public abstract boolean d();

    public abstract boolean c();

    public abstract void n(boolean z);

    public abstract boolean t();

    public abstract void b(String str);

    public abstract String m();

    public abstract void j(String str);

    public abstract String K();

    public abstract void t(boolean z);

    public abstract void a(int i);

    public abstract int h();

    public abstract void s(boolean z);

    public abstract boolean z();

    public abstract void j(int i);

    public abstract int C();

    public abstract void u(boolean z);

    public abstract boolean D();

    public abstract void d(int i);

    public abstract int n();

    public abstract void l(boolean z);

    public abstract void p(boolean z);

    public abstract boolean v();

    public abstract void e(int i);

    public abstract void e(String str);

    public abstract void f(String str);

    public abstract void i(boolean z);

    public abstract void k(boolean z);

    public abstract void a(boolean z, String str);

    public abstract void k(int i);
}
