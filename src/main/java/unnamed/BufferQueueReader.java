/*
 * Lets a JSON reader take bytes pushed from another thread. enqueue offers chunks to a queue that
 * holds at most 4096 of them. dw blocks in take and appends each chunk to r at hX until endMarker
 * arrives, then flags input as finished, so producers must send endMarker or the reading thread
 * waits forever.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONReader;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

class BufferQueueReader extends com.alibaba.fastjson2.a_2 {
    /**
     * dw matches this buffer by identity, so only this exact instance ends input; any other empty
     * buffer simply appends nothing.
     */
    public final ByteBuffer endMarker = ByteBuffer.allocate(0);
    private final BlockingQueue<ByteBuffer> queue;

    public BufferQueueReader(JSONReader.b config) {
        super(config, false);
        queue = new LinkedBlockingQueue(4096);
        this.hY = config.bL();
    }

    public boolean enqueue(ByteBuffer buf) {
        return queue.offer(buf);
    }

    @Override
    protected void dw() {
        if (this.dQ) {
            return;
        }
        try {
            ByteBuffer buf = queue.take();
            if (buf == endMarker) {
                this.dQ = true;
                this.length = this.hX;
                this.end = this.length;
                return;
            }

            int len = buf.capacity();
            int newcapacity = len - (r.length - hX);
            if (newcapacity > 0) {
                // Example: with 10 free bytes and a 30-byte chunk, newcapacity is 20, so r grows
                // by the larger of 20 and c_3.bL().
                int capacity = newcapacity > c_3.bL() ? r.length + newcapacity : r.length + c_3.bL();
                r = Arrays.copyOf(r, capacity);
            }
            buf.get(r, hX, buf.capacity());
            hX += buf.capacity();
        } catch (Exception ex) {
            throw new JSONException("read error", ex);
        }
    }

    @Override
    protected byte[] g_3() {
        return super.g_3();
    }
}
