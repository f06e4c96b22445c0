/*
 * Small key-value view of a codec media format, implemented over either the platform MediaFormat
 * or the plugin's format.
 */
package com.uc.media.mse;

import java.nio.ByteBuffer;

public interface CodecFormat {
    boolean containsKey(String name);
    int getInteger(String name);
    void setInteger(String name, int value);
    void setByteBuffer(String name, ByteBuffer bytes);
    String getMime();
};
