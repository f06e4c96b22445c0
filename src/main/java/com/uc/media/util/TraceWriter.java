/*
 * Implements a PrintWriter that collects characters in a 256-char array and hands them to a target
 * StringWriter when the array fills, or on flush and close. The superclass is given
 * UnsupportedWriter as its output, which throws on any use. For that reason every write path is
 * overridden here, so output goes to this buffer rather than to the superclass's writer. Non-zero
 * int and long values are delegated to PrintWriter. In the JDK, PrintWriter formats them and then
 * calls write(String), which is overridden here, so they are buffered too. All buffer access
 * happens under PrintWriter's lock. UcMediaLog uses it to turn stack traces into strings.
 */
package com.uc.media.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

final class TraceWriter extends PrintWriter {

    /**
     * One instance is shared by every TraceWriter and only satisfies the superclass constructor.
     */
    private static Writer sink = new UnsupportedWriter();
    private final int capacity = 256;
    private final char[] buffer = new char[capacity];
    private final Writer target;
    /**
     * Kept here because setError and clearError are overridden, so checkError reports this flag
     * rather than the superclass's.
     */
    private boolean hasError;
    private final boolean autoFlush;
    private int position;
    private CharsetEncoder encoder;
    private final String lineSeparator = "\n";

    public TraceWriter(StringWriter target) {
        super(sink, false);
        this.target = target;
        this.hasError = false;
        this.autoFlush = false;
        this.position = 0;
        this.initEncoder();
    }

    @Override
    public boolean checkError() {
        // Flushes first so that a failure while moving pending characters is reflected in the
        // result.
        this.flush();
        synchronized (lock) {
            return hasError;
        }
    }

    @Override
    protected void clearError() {
        synchronized (lock) {
            hasError = false;
        }
    }

    @Override
    protected void setError() {
        synchronized (lock) {
            hasError = true;
        }
    }

    private void initEncoder() {
        this.encoder = Charset.defaultCharset().newEncoder();
        this.encoder.onMalformedInput(CodingErrorAction.REPLACE);
        this.encoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
    }

    @Override
    public void print(char ch) {
        synchronized (lock) {
            int p;
            try {
                p = this.position;
                // Single characters trigger a flush once position reaches capacity - 1: with 255
                // chars buffered, the next one flushes them and lands at index 0.
                if (p >= this.capacity - 1) {
                    this.flushBuffer();
                    p = this.position;
                }
                this.buffer[p] = ch;
                this.position = p + 1;
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void write(int it) {
        synchronized (lock) {
            int p;
            // The int is cut to its low 16 bits, as Writer.write(int) specifies.
            char ch = (char) it;
            try {
                p = this.position;
                if (p >= this.capacity - 1) {
                    this.flushBuffer();
                    p = this.position;
                }
                this.buffer[p] = ch;
                this.position = p + 1;
            } catch (IOException e) {
            }
        }
    }

    private void writeString(String text, int offset, int length) throws IOException {
        // Text longer than capacity is split into capacity-sized chunks, for example 600 chars
        // become 256, 256 and 88, and each chunk is written recursively.
        if (length > this.capacity) {
            int nextOffset;
            int toWrite;
            int nextOffset2 = offset + length;
            while (offset < nextOffset2) {
                nextOffset = offset + this.capacity;
                if (nextOffset < nextOffset2) {
                    toWrite = this.capacity;
                } else {
                    toWrite = nextOffset2 - offset;
                }
                this.writeString(text, offset, toWrite);
                offset = nextOffset;
            }
        } else {
            int p = this.position;
            // A chunk that would overflow flushes first; since chunks never exceed capacity and
            // flushing resets position to 0, it always fits afterwards.
            if (p + length > this.capacity) {
                this.flushBuffer();
                p = this.position;
            }
            text.getChars(offset, offset + length, this.buffer, p);
            this.position = p + length;
        }
    }

    private void writeChars(char[] buf, int offset, int length) throws IOException {
        // Splits and buffers the same way as writeString, copying with System.arraycopy instead of
        // getChars.
        if (length > this.capacity) {
            int nextOffset;
            int toWrite;
            int nextOffset2 = offset + length;
            while (offset < nextOffset2) {
                nextOffset = offset + this.capacity;
                if (nextOffset < nextOffset2) {
                    toWrite = this.capacity;
                } else {
                    toWrite = nextOffset2 - offset;
                }
                this.writeChars(buf, offset, toWrite);
                offset = nextOffset;
            }
        } else {
            int p = this.position;
            if (p + length > this.capacity) {
                this.flushBuffer();
                p = this.position;
            }
            System.arraycopy(buf, offset, this.buffer, p, length);
            this.position = p + length;
        }
    }

    private void flushBuffer() throws IOException {
        // An empty buffer returns without touching the target.
        if (this.position <= 0) return;
        if (this.target == null) {
            int matchLength = this.lineSeparator.length();
            if (matchLength >= this.position) {
                matchLength = this.position;
            }
            int i = 0;
            while (i < matchLength) {
                char ch = this.buffer[(this.position - 1) - i];
                String str = this.lineSeparator;
                if (ch != str.charAt((str.length() - 1) - i)) {
                    break;
                } else {
                    i++;
                }
            }
            if (i < this.position) {
                new String(this.buffer, 0, this.position - i);
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
        // position is reset only after the target accepts the characters, so on IOException they
        // stay buffered.
        this.target.write(this.buffer, 0, this.position);
        this.target.flush();
        this.position = 0;
    }

    @Override
    public void flush() {
        synchronized (lock) {
            try {
                flushBuffer();
                if (this.target != null) {
                    this.target.flush();
                }
            } catch (IOException e) {
                // IOException from the buffer or the target is recorded for checkError instead of
                // thrown.
                setError();
            }
        }
    }

    @Override
    public void close() {
        synchronized (lock) {
            try {
                // Pending characters reach the target before it is closed; the superclass is never
                // closed, so its writer is never reached.
                flushBuffer();
                if (this.target != null) {
                    this.target.close();
                }
            } catch (IOException e) {
                setError();
            }
        }
    }

    @Override
    public void print(char[] charArray) {
        synchronized (lock) {
            try {
                // A null array throws NullPointerException from .length, as
                // PrintWriter.print(char[]) does.
                writeChars(charArray, 0, charArray.length);
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void print(String str) {
        // null prints as the text "null", matching PrintWriter.
        if (str == null) {
            str = "null";
        }
        synchronized (lock) {
            try {
                writeString(str, 0, str.length());
            } catch (IOException e) {
                setError();
            }
        }
    }

    @Override
    public void print(int inum) {
        // Zero goes through print(String); other values go through PrintWriter.print, which ends
        // in the overridden write(String).
        if (inum == 0) {
            this.print("0");
        } else {
            super.print(inum);
        }
    }

    @Override
    public void print(long inum) {
        if (inum == 0) {
            this.print("0");
        } else {
            super.print(inum);
        }
    }


    @Override
    public void println() {
        synchronized (lock) {
            try {
                // The separator is always "\n" whatever the platform; autoFlush is false, so a
                // line never forces a flush here.
                writeString(this.lineSeparator, 0, this.lineSeparator.length());
                if (this.autoFlush) {
                    this.flushBuffer();
                }
            } catch (IOException e) {
                this.setError();
            }
        }
    }

    @Override
    public void println(int x) {
        if (x == 0) {
            this.println("0");
        } else {
            super.println(x);
        }
    }

    @Override
    public void println(long x) {
        if (x == 0) {
            this.println("0");
        } else {
            super.println(x);
        }
    }

    @Override
    public void println(char[] x) {
        // Writes the array and then the separator through this class's own overrides.
        this.print(x);
        this.println();
    }

    @Override
    public void println(char x) {
        this.print(x);
        this.println();
    }

    @Override
    public void write(char[] buf, int offset, int count) {
        synchronized (lock) {
            try {
                writeChars(buf, offset, count);
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void write(String str) {
        synchronized (lock) {
            try {
                // A null string throws NullPointerException from length(), unlike print(String).
                writeString(str, 0, str.length());
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void write(String str, int offset, int count) {
        synchronized (lock) {
            try {
                writeString(str, offset, count);
            } catch (IOException e) {
            }
        }
    }

    @Override
    public PrintWriter append(CharSequence s, int start, int end) {
        // A null sequence is treated as "null" before slicing, so append(null, 0, 2) writes "nu".
        String string = (s == null ? "null" : s).subSequence(start, end).toString();
        this.write(string, 0, string.length());
        return this;
    }
}
