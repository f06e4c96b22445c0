// Stand-in for the UC kernel's renamed (shrunk) string helper l.a(s, i): s followed by i.
package com.uc.base.process_launcher;

public final class l {
    private l() {
    }

    public static String a(String start, int value) {
        return start + value;
    }
}
