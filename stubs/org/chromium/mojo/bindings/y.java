// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). Answers the bindings layer's control messages (ordinals -1 and
// -2, InterfaceControlMessagesHelper): -2 (run or close pipe) is accepted, -1 (run) is answered
// with an empty response that carries the request id.
package org.chromium.mojo.bindings;

public final class y {
    private static final i EMPTY = new i(8, 0);

    private y() {
    }

    /**
     * Accepted without mojo's check of the required version.
     */
    public static boolean a(u manager, k0 message) {
        return message.d().c() == -2;
    }

    public static boolean a(org.chromium.mojo.system.b core, u manager, k0 message, c0 responder) {
        if (message.d().c() != -1) {
            return false;
        }
        o encoder = new o(core, 64);
        new b0(-1, 2 | (message.d().a(4) ? 4 : 0), message.d().a()).encode(encoder);
        encoder.b(EMPTY);
        return responder.a(new k0(encoder.a()));
    }
}
