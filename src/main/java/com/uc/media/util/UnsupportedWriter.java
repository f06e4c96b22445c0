/*
 * Serves as the output writer behind TraceWriter's superclass: close throws
 * UnsupportedOperationException, and flush and write call close, so every use fails with that
 * exception.
 */
package com.uc.media.util;

import java.io.Writer;

final class UnsupportedWriter extends Writer {

    UnsupportedWriter() {}

    public void close() {
        throw new UnsupportedOperationException("Shouldn't be here");
    }

    public void flush() {
        UnsupportedWriter unsupportedWriter = this;
        unsupportedWriter.close();
        throw new NullPointerException();
    }

    public void write(char[] data, int offset, int count) {
        UnsupportedWriter unsupportedWriter = this;
        unsupportedWriter.close();
        throw new NullPointerException();
    }
}
