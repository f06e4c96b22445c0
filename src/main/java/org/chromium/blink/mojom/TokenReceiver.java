package org.chromium.blink.mojom;

/**
 * Receives a response value.
 */
interface TokenReceiver {
    /**
     * The value is untyped, and each implementation casts it to the type it sends.
     */
    void a(Object response);
}
