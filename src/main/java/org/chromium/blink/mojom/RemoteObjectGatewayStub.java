package org.chromium.blink.mojom;

/**
 * Receiving end of RemoteObjectGateway: ordinal 0 is putValue, 1 is putName, as
 * RemoteObjectGatewayProxy sends them; -2 is the bindings layer's control message.
 */
final class RemoteObjectGatewayStub extends org.chromium.mojo.bindings.w {
    /**
     * One manager is shared by all calls, unlike the other stubs, which make a new one for each
     * message.
     */
    private static final org.chromium.mojo.bindings.u MANAGER = new RemoteObjectGatewayManager();

    RemoteObjectGatewayStub(org.chromium.mojo.system.b core, RemoteObjectGateway impl) {
        super(core, impl);
    }

    @Override
    public final boolean a(org.chromium.mojo.bindings.a0 message) {
        try {
            org.chromium.mojo.bindings.k0 input = message.a();
            org.chromium.mojo.bindings.b0 header = input.d();
            // The test takes 4 when header.a(4) holds, else 0. A header that fails it is refused
            // before any dispatch.
            if (!header.c(header.a(4) ? 4 : 0)) {
                return false;
            }
            switch (header.c()) {
                case -2:
                    return org.chromium.mojo.bindings.y.a(MANAGER, input);
                case 0: {
                    // Both params types are decoded from input.e() before the impl is called, so a
                    // decoding failure never reaches the impl.
                    RemoteObjectGatewayAddValueParams data = RemoteObjectGatewayAddValueParams.deserialize(input.e());
                    ((RemoteObjectGateway) m()).putValue(data.name, data.value);
                    return true;
                }
                case 1: {
                    FileNameParams data = FileNameParams.deserialize(input.e());
                    ((RemoteObjectGateway) m()).putName(data.name);
                    return true;
                }
                // Unknown ordinals are refused with false, not with an exception.
                default:
                    return false;
            }
        } catch (org.chromium.mojo.bindings.m e) {
            return false;
        }
    }

    @Override
    public final boolean a(org.chromium.mojo.bindings.a0 message, org.chromium.mojo.bindings.c0 responder) {
        try {
            org.chromium.mojo.bindings.k0 input = message.a();
            // Ordinals 0 and 1 are handled only without a responder; here only -1 is accepted.
            return input.d().c() == -1 && org.chromium.mojo.bindings.y.a(d(), MANAGER, input, responder);
        } catch (org.chromium.mojo.bindings.m e) {
            return false;
        }
    }
}
