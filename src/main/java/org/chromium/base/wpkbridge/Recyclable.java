/*
 * Contract for pooled objects: clear resets an instance before ObjectPool queues it for reuse.
 */
package org.chromium.base.wpkbridge;

public interface Recyclable {
    void clear();
}
