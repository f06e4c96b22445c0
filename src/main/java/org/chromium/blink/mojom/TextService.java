package org.chromium.blink.mojom;

/**
 * Receives a text response.
 */
interface TextService {
    /**
     * The response is untyped, so the receiver must know its runtime type to cast it.
     */
    void a(Object response);
}
