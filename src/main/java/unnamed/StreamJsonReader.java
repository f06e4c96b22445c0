/*
 * Lets a JSON reader pull bytes from an InputStream. Each dw call reads into r after hX and grows
 * r once it fills. At end of stream it sets length and end to the bytes read, and close also
 * closes the stream.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

class StreamJsonReader extends com.alibaba.fastjson2.a_2 {
    private final InputStream in;

    public StreamJsonReader(JSONReader.b config, InputStream in) {
        this(config, in, config.bL());
    }

    public StreamJsonReader(JSONReader.b config, InputStream in, int bufSize) {
        super(config, false);
        this.offset = 0;
        this.in = in;
        this.start = 0;
        // A bufSize of zero or less falls back to config.bL().
        this.hY = bufSize <= 0 ? config.bL() : bufSize;

    }

    @Override
    protected void dw() {
        if (this.dQ) {
            return;
        }

        try {
            // Reads the smaller of the free space and 4096 bytes; for example, 1000 free bytes
            // give a 1000-byte read.
            int readSize = r.length - hX < 4096 ? r.length - hX : 4096;
            int n = in.read(this.r, this.hX, readSize);
            if (n == -1) {
                this.dQ = true;
                this.length = this.hX;
                this.end = length;
                return;
            }
            this.hX = this.hX + n;
            // Growing as soon as r is exactly full leaves free space, so the next read is never
            // asked for zero bytes.
            if (this.hX == this.r.length) {
                this.r = Arrays.copyOf(r, r.length + c_3.bL());
            }
        } catch (IOException ex) {
            throw new JSONException("read error", ex);
        }
    }

    @Override
    protected byte[] g_3() {
        return super.g_3();
    }

    @Override
    public void close() {
        super.close();
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
