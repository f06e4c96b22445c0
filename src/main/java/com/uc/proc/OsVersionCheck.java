/*
 * Sets osVersionChanged once at class load: true when the os.version property differs from q.a for
 * osver, which then also hands on the new value; otherwise it takes the value of q.a().
 */
package com.uc.proc;

abstract class OsVersionCheck {
    static boolean osVersionChanged; // Os版本是否变化

    static {
        String osVer = System.getProperty("os.version");
        String lastSvcOsVer = org.chromium.base.q.a("osver");

        if (osVer != null && !osVer.equals(lastSvcOsVer)) {
            osVersionChanged = true;
            org.chromium.base.q.a("u4sdk_svc", "osver", osVer);
            org.chromium.base.q.a(true);
        } else {
            osVersionChanged = org.chromium.base.q.a();
        }
    }
}
