// Stand-in for the WPK APM custom record org.chromium.base.wpkbridge.i (UC kernel, obfuscated):
// pv id, session id, url, event type, event name, parameter type, result, extra.
package org.chromium.base.wpkbridge;

public final class i {
    public String a;
    public String b;
    public String c;
    public int d;
    public String e;
    public String f;
    public String g;
    public String h;
}
