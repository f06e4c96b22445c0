/*
 * Presents one primary AwSettings through the b0 interface and keeps any number of further
 * AwSettings in step with it. Every getter reads only the primary. Most setters write the primary
 * first and then repeat the same call on each registered mirror whose weak reference is still
 * live. A few setters touch only the primary: the force-dark f(int), o, resetSettings and k(int).
 * Mirrors are added through registerSettings, which is also the only place where cleared
 * references are pruned. Many methods are synchronized on this adapter and some are not, so only
 * the synchronized ones exclude each other.
 */
package com.uc.webkit.impl;

import android.os.Build;

import com.uc.aosp.android.webkit.b0;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.chromium.android_webview.AwSettings;

public final class SettingsAdapter extends b0 {

    // Further settings instances that receive every change made to the primary one.
    private ArrayList<WeakReference<AwSettings>> mirrors = new ArrayList<>();

    /**
     * The primary instance is assigned only in the constructor. Every getter answers from it
     * alone, so a mirror changed by other code is never reflected here.
     */
    private AwSettings settings;


    /**
     * The argument is stored without a null check. Because the field is never reassigned, the
     * primary stays the same for the adapter's whole life.
     */
    public SettingsAdapter(AwSettings awSettings) {
        settings = awSettings;
    }

    /**
     * Returns only the primary instance and never a mirror.
     */
    final AwSettings getAwSettings() {
        return this.settings;
    }

    /**
     * The body is empty, so calling this takes the adapter's lock briefly but changes no setting
     * on the primary or on any mirror.
     */
    @Override
    public final synchronized void M() {

    }

    /**
     * Accepts only 0, 1 and 2 and passes the value unchanged. For example, f(3) or f(-1) throws
     * IllegalArgumentException before anything is written.
     */
    @Override
    public final void f(int i) {
        // Only the primary is updated here, so a force-dark change is not copied to the mirrors,
        // unlike most setters in this class.
        switch (i) {
            case 0:
                this.settings.f(0);
                return;
            case 1:
                this.settings.f(1);
                return;
            case 2:
                this.settings.f(2);
                return;
            default:
                throw new IllegalArgumentException("Force dark mode is not one of FORCE_DARK_(ON|OFF|AUTO)");
        }
    }

    /**
     * Returns 0 or 2 as they are and turns every other underlying value into 1. For example, a
     * stored 1 or an unexpected 7 both read back as 1.
     */
    @Override
    public final int s() {
        switch (this.settings.s()) {
            case 0:
                return 0;
            case 1:
            default:
                return 1;
            case 2:
                return 2;
        }
    }

    /**
     * Shows the write pattern most setters use: the primary is written first, then each mirror
     * whose referent is still reachable. Entries whose referent has been collected are skipped but
     * stay in the list until registerSettings prunes them. This method is not synchronized.
     */
    @Override
    public final void x(boolean z) {
        this.settings.E(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().E(z);
            }
        }
    }

    /**
     * Reads the primary only. Mirrors match it only for changes made through this adapter's
     * propagating setters.
     */
    @Override
    public final boolean O() {
        return this.settings.f0();
    }

    @Override
    public final void g(boolean z) {
        this.settings.h(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().h(z);
            }
        }
    }

    @Override
    public final boolean g() {
        return this.settings.g();
    }

    /**
     * Calls only getClass on the primary and on each live mirror. No value is passed, so no
     * setting changes on any of them.
     */
    @Override
    public final void L() {
        this.settings.getClass();
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().getClass();
            }
        }
    }

    /**
     * Touches only the primary, through getClass, and nothing on the mirrors.
     */
    @Override
    public final void o() {
        this.settings.getClass();
    }

    @Override
    public final void b(boolean z) {
        this.settings.c(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().c(z);
            }
        }
    }

    /**
     * Reads getAllowFileAccess from the primary. The setter b(boolean) writes through c, and the
     * two calls are kept separate.
     */
    @Override
    public final boolean b() {
        return this.settings.getAllowFileAccess();
    }

    /**
     * Resets only the primary. Mirrors keep their current values afterward, so they can differ
     * from the primary until each setting is written again through this adapter.
     */
    public final void resetSettings() {
        this.settings.a();
    }

    @Override
    public final void a(boolean z) {
        this.settings.b(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().b(z);
            }
        }
    }

    @Override
    public final boolean a() {
        return this.settings.c();
    }

    /**
     * This is a public method outside the b0 overrides, but it propagates to every live mirror in
     * the same way.
     */
    public final void setTrackedFlag(boolean tracked) {
        this.settings.a(tracked);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().a(tracked);
            }
        }
    }

    public final boolean isTrackedFlag() {
        return this.settings.b();
    }

    /**
     * Reads h0 from the primary. No method in this class writes that value.
     */
    public final int getAuxiliaryInt() {
        return this.settings.h0();
    }

    @Override
    public final void q(boolean z) {
        this.settings.w(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().w(z);
            }
        }
    }

    @Override
    public final boolean x() {
        return this.settings.A();
    }

    /**
     * On API level 26 and above this returns before writing anything, so neither the primary nor
     * any mirror changes. Below 26, the value goes to the primary and then to the mirrors.
     */
    @Override
    public final void v(boolean z) {
        if (Build.VERSION.SDK_INT >= 26) {
            return;
        }
        this.settings.A(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().A(z);
            }
        }
    }

    /**
     * Matches the setter's version cutoff: on API 26 and above this always returns false, whatever
     * the primary holds.
     */
    @Override
    public final boolean F() {
        if (Build.VERSION.SDK_INT >= 26) {
            return false;
        }
        return this.settings.L();
    }

    /**
     * Because the method is synchronized, the lock is held through the writes to the primary and
     * all mirrors. Two synchronized setters therefore cannot interleave their propagation,
     * although unsynchronized setters such as x can still run at the same time.
     */
    @Override
    public final synchronized void l(int i) {
        this.settings.m(i);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().m(i);
            }
        }
    }

    @Override
    public final synchronized int I() {
        return this.settings.O();
    }

    @Override
    public final synchronized void y(boolean z) {
        this.settings.F(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().F(z);
            }
        }
    }

    @Override
    public final synchronized boolean J() {
        return this.settings.P();
    }

    @Override
    public final synchronized void w(boolean z) {
        this.settings.D(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().D(z);
            }
        }
    }

    @Override
    public final synchronized boolean N() {
        return this.settings.e0();
    }

    /**
     * Takes a 1-based value. An input of 0 hits throw null, which raises a NullPointerException
     * before anything is written.
     */
    @Override
    public final synchronized void g(int i) {
        if (i == 0) {
            throw null;
        }
        // Shifts the input down by one before forwarding it. For example, g(3) stores 2 on the
        // primary and each mirror, and g(5) or g(-2) falls through to the
        // IllegalArgumentException.
        switch (i - 1) {
            case 0:
                this.settings.g(0);
                for (WeakReference<AwSettings> reference : this.mirrors) {
                    if (reference.get() != null) {
                        reference.get().g(0);
                    }
                }
                return;
            case 1:
                this.settings.g(1);
                for (WeakReference<AwSettings> reference2 : this.mirrors) {
                    if (reference2.get() != null) {
                        reference2.get().g(1);
                    }
                }
                return;
            case 2:
                this.settings.g(2);
                for (WeakReference<AwSettings> reference3 : this.mirrors) {
                    if (reference3.get() != null) {
                        reference3.get().g(2);
                    }
                }
                return;
            case 3:
                this.settings.g(3);
                for (WeakReference<AwSettings> reference4 : this.mirrors) {
                    if (reference4.get() != null) {
                        reference4.get().g(3);
                    }
                }
                return;
            default:
                // The message text comes from z.b applied to the original, unshifted input.
                throw new IllegalArgumentException("Unsupported value: " + com.uc.aosp.android.webkit.z.b(i));
        }
    }

    /**
     * Reverses the shift in g(int): a stored 0..3 is returned as 1..4. For example, after g(3)
     * stores 2, this returns 3. Any other stored value throws IllegalArgumentException, including
     * a value written directly on the primary outside this adapter.
     */
    @Override
    public final synchronized int w() {
        int mode = this.settings.z();
        switch (mode) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                throw new IllegalArgumentException("Unsupported value: " + mode);
        }
    }

    /**
     * The string is passed as is, including null, to the primary and then to each live mirror, all
     * under this adapter's lock.
     */
    @Override
    public final synchronized void i(String str) {
        this.settings.k(str);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().k(str);
            }
        }
    }

    @Override
    public final synchronized String H() {
        return this.settings.N();
    }

    @Override
    public final synchronized void d(String str) {
        this.settings.e(str);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().e(str);
            }
        }
    }

    @Override
    public final synchronized String r() {
        return this.settings.r();
    }

    // Adds a settings instance to be kept in sync, dropping entries whose referent is gone.
    public final void registerSettings(AwSettings awSettings) {
        // A null argument is ignored, and the list is left unpruned in that case.
        if (awSettings == null) {
            return;
        }
        // Cleared references are gathered during the scan and removed afterward, because removing
        // elements from the list inside the loop would break the iteration.
        ArrayList<WeakReference<AwSettings>> collected = new ArrayList<>();
        Iterator<WeakReference<AwSettings>> it = this.mirrors.iterator();
        while (it.hasNext()) {
            WeakReference<AwSettings> weakReference = it.next();
            if (weakReference.get() == null) {
                collected.add(weakReference);
            }
        }
        this.mirrors.removeAll(collected);
        // Pruning happens before this duplicate check, so the list holds only live entries by now.
        // The comparison is by identity, and an instance that is already registered is not added
        // again.
        Iterator<WeakReference<AwSettings>> it2 = this.mirrors.iterator();
        while (it2.hasNext()) {
            if (awSettings == it2.next().get()) {
                return;
            }
        }
        // Holding the mirror only weakly means this adapter never keeps a mirror alive. Once the
        // mirror is collected, propagation silently skips it. This method is not synchronized,
        // while many setters iterate the list under the adapter's lock.
        this.mirrors.add(new WeakReference<>(awSettings));
    }

    /**
     * Forwards the string through i, first to the primary and then to each live mirror. The
     * matching getter E reads K from the primary only.
     */
    @Override
    public final synchronized void g(String str) {
        this.settings.i(str);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().i(str);
            }
        }
    }

    @Override
    public final synchronized String E() {
        return this.settings.K();
    }

    @Override
    public final synchronized void h(String str) {
        this.settings.j(str);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().j(str);
            }
        }
    }

    @Override
    public final synchronized String G() {
        return this.settings.M();
    }

    @Override
    public final synchronized void a(String str) {
        this.settings.a(str);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().a(str);
            }
        }
    }

    @Override
    public final synchronized String i() {
        return this.settings.i();
    }

    @Override
    public final synchronized void c(String str) {
        this.settings.d(str);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().d(str);
            }
        }
    }

    @Override
    public final synchronized String q() {
        return this.settings.q();
    }

    /**
     * Integer values are forwarded without any range check here. Any validation is left to
     * AwSettings on the primary and on each mirror.
     */
    @Override
    public final synchronized void h(int i) {
        this.settings.h(i);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().h(i);
            }
        }
    }

    @Override
    public final synchronized int A() {
        return this.settings.D();
    }

    @Override
    public final synchronized void i(int i) {
        this.settings.i(i);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().i(i);
            }
        }
    }

    @Override
    public final synchronized int B() {
        return this.settings.E();
    }

    @Override
    public final synchronized void c(int i) {
        this.settings.c(i);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().c(i);
            }
        }
    }

    @Override
    public final synchronized int l() {
        return this.settings.l();
    }

    @Override
    public final synchronized void b(int i) {
        this.settings.b(i);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().b(i);
            }
        }
    }

    /**
     * Reads k from the primary. The setter b(int) writes through b, and the two calls are kept
     * separate.
     */
    @Override
    public final synchronized int k() {
        return this.settings.k();
    }

    @Override
    public final synchronized void r(boolean z) {
        this.settings.x(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().x(z);
            }
        }
    }

    @Override
    public final synchronized boolean y() {
        return this.settings.B();
    }

    // The underlying flag has the inverted meaning.
    @Override
    public final synchronized void e(boolean z) {
        // For example, e(true) calls q(false) on the primary and on every live mirror.
        this.settings.q(!z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().q(!z);
            }
        }
    }

    /**
     * Reads u rather than q and negates the result, so the value the caller sees is the reverse of
     * what u reports.
     */
    @Override
    public final synchronized boolean e() {
        return !this.settings.u();
    }

    @Override
    public final synchronized void f(boolean z) {
        this.settings.g(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().g(z);
            }
        }
    }

    @Override
    public final synchronized boolean f() {
        return this.settings.f();
    }

    @Override
    public final synchronized void o(boolean z) {
        this.settings.u(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().u(z);
            }
        }
    }

    /**
     * This method and c(boolean) are not synchronized, unlike their neighbours, so they can run
     * while a synchronized setter is propagating.
     */
    @Override
    public final void d(boolean z) {
        this.settings.e(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().e(z);
            }
        }
    }

    @Override
    public final void c(boolean z) {
        this.settings.d(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().d(z);
            }
        }
    }

    @Override
    public final synchronized void h(boolean z) {
        this.settings.i(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().i(z);
            }
        }
    }

    @Override
    public final synchronized void j(boolean z) {
        this.settings.j(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().j(z);
            }
        }
    }

    @Override
    public final synchronized boolean p() {
        return this.settings.p();
    }

    @Override
    public final synchronized boolean j() {
        return this.settings.j();
    }

    @Override
    public final synchronized void m(boolean z) {
        this.settings.p(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().p(z);
            }
        }
    }

    @Override
    public final synchronized boolean u() {
        return this.settings.x();
    }

    /**
     * This getter and c() are unsynchronized reads of the primary.
     */
    @Override
    public final boolean d() {
        return this.settings.e();
    }

    @Override
    public final boolean c() {
        return this.settings.d();
    }

    /**
     * Writes through t, while the paired getter t() reads w from the primary.
     */
    @Override
    public final synchronized void n(boolean z) {
        this.settings.t(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().t(z);
            }
        }
    }

    @Override
    public final synchronized boolean t() {
        return this.settings.w();
    }

    @Override
    public final synchronized void b(String str) {
        this.settings.b(str);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().b(str);
            }
        }
    }

    @Override
    public final synchronized String m() {
        return this.settings.m();
    }

    @Override
    public final synchronized void j(String str) {
        this.settings.l(str);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().l(str);
            }
        }
    }

    @Override
    public final synchronized String K() {
        return this.settings.Q();
    }

    /**
     * Writes through B without taking the adapter's lock. The value reaches the primary and then
     * each live mirror.
     */
    @Override
    public final void t(boolean z) {
        this.settings.B(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().B(z);
            }
        }
    }

    /**
     * An unsynchronized integer setter. Like the others, it writes the primary first, then the
     * mirrors.
     */
    @Override
    public final void a(int i) {
        this.settings.a(i);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().a(i);
            }
        }
    }

    @Override
    public final int h() {
        return this.settings.h();
    }

    @Override
    public final void s(boolean z) {
        this.settings.y(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().y(z);
            }
        }
    }

    @Override
    public final boolean z() {
        return this.settings.C();
    }

    /**
     * Forwards the integer through j, and the getter C reads F from the primary.
     */
    @Override
    public final void j(int i) {
        this.settings.j(i);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().j(i);
            }
        }
    }

    @Override
    public final int C() {
        return this.settings.F();
    }

    @Override
    public final void u(boolean z) {
        this.settings.z(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().z(z);
            }
        }
    }

    @Override
    public final boolean D() {
        return this.settings.G();
    }

    /**
     * Forwards the integer through d. The getter n reads o from the primary only.
     */
    @Override
    public final void d(int i) {
        this.settings.d(i);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().d(i);
            }
        }
    }

    @Override
    public final int n() {
        return this.settings.o();
    }

    @Override
    public final void l(boolean z) {
        this.settings.m(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().m(z);
            }
        }
    }

    /**
     * Writes through v, and the getter v() reads y from the primary.
     */
    @Override
    public final void p(boolean z) {
        this.settings.v(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().v(z);
            }
        }
    }

    @Override
    public final boolean v() {
        return this.settings.y();
    }

    /**
     * No getter in this class reads back the value written through e(int).
     */
    @Override
    public final void e(int i) {
        this.settings.e(i);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().e(i);
            }
        }
    }

    /**
     * The string goes through g on the primary and on each mirror. No getter in this class reads
     * it back.
     */
    @Override
    public final void e(String str) {
        this.settings.g(str);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().g(str);
            }
        }
    }

    @Override
    public final void f(String str) {
        this.settings.h(str);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().h(str);
            }
        }
    }

    @Override
    public final void i(boolean z) {
        this.settings.r(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().r(z);
            }
        }
    }

    @Override
    public final void k(boolean z) {
        this.settings.l(z);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().l(z);
            }
        }
    }

    /**
     * Both arguments travel together in the same call, so each mirror receives the same flag and
     * string pair as the primary.
     */
    @Override
    public final void a(boolean z, String str) {
        this.settings.a(z, str);
        for (WeakReference<AwSettings> reference : this.mirrors) {
            if (reference.get() != null) {
                reference.get().a(z, str);
            }
        }
    }

    /**
     * Unlike the other integer setters, this one writes l only on the primary, so the mirrors keep
     * their previous value.
     */
    @Override
    public final void k(int i) {
        this.settings.l(i);
    }
}
