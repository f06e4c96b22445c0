package org.chromium.blink.mojom;

/**
 * The one TokenService manager. The service is only received here (TokenServiceStub), so no
 * sending end can be made.
 */
abstract class TokenServiceManagerHolder {
    static final org.chromium.mojo.bindings.u INSTANCE = new org.chromium.mojo.bindings.u() {
        @Override
        public String a() {
            // The fully qualified mojom name: module blink.mojom, interface TokenService.
            return "blink.mojom.TokenService";
        }

        @Override
        public void b() {}

        @Override
        public org.chromium.mojo.bindings.w a(org.chromium.mojo.system.b core, org.chromium.mojo.bindings.x impl) {
            // impl must be a TokenService; any other type fails this cast with ClassCastException.
            return new TokenServiceStub(core, (TokenService) impl);
        }

        @Override
        public org.chromium.mojo.bindings.v a(org.chromium.mojo.system.b core, org.chromium.mojo.bindings.d0 messageReceiver) {
            throw new UnsupportedOperationException("TokenService has no sending end");
        }

        @Override
        public org.chromium.mojo.bindings.x[] a(int size) {
            // Typed TokenService[], so storing any other x in it throws ArrayStoreException.
            return new TokenService[size];
        }
    };
}
