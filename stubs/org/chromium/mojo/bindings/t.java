// Stand-in for Chromium's mojo Java bindings as the UC kernel ships them (obfuscated; the kernel
// and its message pipes are native and not rebuilt). The sending end's base (Interface.AbstractProxy): m() is the
// handler that holds the core and the receiver that messages go to.
package org.chromium.mojo.bindings;

public abstract class t implements v {
    private final Handler handler;

    public t(org.chromium.mojo.system.b core, d0 messageReceiver) {
        this.handler = new Handler(core, messageReceiver);
    }

    public Handler m() {
        return handler;
    }

    public static final class Handler {
        private final org.chromium.mojo.system.b core;
        private final d0 receiver;

        Handler(org.chromium.mojo.system.b core, d0 receiver) {
            this.core = core;
            this.receiver = receiver;
        }

        public org.chromium.mojo.system.b d() {
            return core;
        }

        public d0 m() {
            return receiver;
        }
    }
}
