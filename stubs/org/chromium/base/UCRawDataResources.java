// Stand-in for the UC kernel's packed raw-data resources, read by numeric id. The kernel's
// resource pack is not part of this build, so every id reads as empty data.
package org.chromium.base;

public final class UCRawDataResources {
    private UCRawDataResources() {}

    public static byte[] a(int id) {
        return new byte[0];
    }
}
