/*
 * Turns RemoteObjectGatewayMethods calls into outgoing messages. Each call fills a params struct,
 * encodes it with header ordinal 0 for putValue or 1 for putName, and passes the result to
 * m().m().a.
 */
package org.chromium.blink.mojom;

final class RemoteObjectGatewayProxy extends org.chromium.mojo.bindings.t implements RemoteObjectGatewayMethods {

    RemoteObjectGatewayProxy(org.chromium.mojo.system.b core, org.chromium.mojo.bindings.d0 messageReceiver) {
        super(core, messageReceiver);
    }


    @Override
    public final void putValue(String name, int value) {
        RemoteObjectGatewayAddValueParams _message =
                new RemoteObjectGatewayAddValueParams();
        _message.name = name;
        _message.value = value;
        m().m().a(_message.a(m().d(),
                new org.chromium.mojo.bindings.b0(0)));
    }
    @Override
    public final void putName(String name) {
        // putName reuses FileNameParams, whose layout holds only the name.
        FileNameParams _message =
                new FileNameParams();
        _message.name = name;
        m().m().a(_message.a(m().d(),
                new org.chromium.mojo.bindings.b0(1)));
    }
}
