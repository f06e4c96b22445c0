package org.chromium.blink.mojom;

/**
 * The gateway through which page script reaches injected Java objects: named values and names.
 */
interface RemoteObjectGateway extends org.chromium.mojo.bindings.x {
    /**
     * The int value travels beside the name, while putName sends the name alone.
     */
    void putValue(String name, int value);

    void putName(String name);
}
