package org.chromium.blink.mojom;

import java.util.Map;

/**
 * Takes the decoded string-to-blob map entries.
 */
interface MapResultHandler extends MapResultCallback {
    /**
     * entries is a raw Map, so key and value types are not checked here.
     */
    void a(Map entries);
}
