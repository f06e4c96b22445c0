/*
 * Receives the reply to a map request. It checks the header with a(2, 2), decodes a
 * StringToBlobMapParams, and hands its entries to the stored callback cast to MapResultHandler, so
 * any other callback type throws ClassCastException.
 */
package org.chromium.blink.mojom;

final class MapResultListener extends org.chromium.mojo.bindings.l0 implements org.chromium.mojo.bindings.c0 {
    private final MapResultCallback callback;

    MapResultListener(MapResultCallback callback) {
        this.callback = callback;
    }


    @Override
    public final boolean a(org.chromium.mojo.bindings.a0 message) {
        try {
            org.chromium.mojo.bindings.k0 input = message.a();
            if (!input.d().a(2, 2)) {
                return false;
            }
            StringToBlobMapParams data =
                    StringToBlobMapParams.deserialize(input.e());
            ((MapResultHandler) callback).a(data.entries);
            return true;
        } catch (org.chromium.mojo.bindings.m e) {
            // Decoding errors are swallowed without logging and reported only as false.
            return false;
        }
    }
}
