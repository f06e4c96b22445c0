// Stand-in for Chromium's org.chromium.base.TraceEvent (trace events go to the native tracer,
// which is not rebuilt): the calls and scopes are accepted and record nothing.
package org.chromium.base;

public class TraceEvent implements AutoCloseable {
    private static final TraceEvent SCOPE = new TraceEvent();

    public static void begin(String name, String args) {
    }

    public static void end(String name, String args) {
    }

    public static void a(String name, String args) {
    }

    public static void b(String name, String args) {
    }

    public static TraceEvent d(String name, String args) {
        return SCOPE;
    }

    public static TraceEvent q() {
        return SCOPE;
    }

    @Override
    public void close() {
    }
}
