package org.chromium.blink.mojom;

/**
 * Receives the requestToken result.
 */
interface TokenCallback {
    /**
     * The response is untyped, so the receiver must cast it to the type it expects.
     */
    void a(Object response);
}
