/*
 * Turns JSON bytes into com.alibaba.fastjson JSONObject or typed values in two modes. The parse
 * methods read a whole InputStream with StreamJsonReader on the calling thread and pair the result
 * with the reader's g_3() bytes. The builders start parsing on a StreamExecutors thread at once
 * and take their bytes through write and markEndOfInput before the caller blocks for the result.
 * Every reader shares the static readerConfig, which the static block hands constructors for
 * JSONObject and JSONArray.
 */
package unnamed;

import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.reader.ObjectReader;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class JsonStreamParser {
    private static JSONReader.b readerConfig = com.alibaba.fastjson2.c.a_6();

    static {
        readerConfig.c(JSONObject::new);
        readerConfig.d(JSONArray::new);
    }

    private static AtomicBoolean initialized = new AtomicBoolean(false);

    // 预加载资源
    public static void preloadClasses() {
        // Only the first caller across threads passes compareAndSet; each class literal makes its
        // class load before a real parse needs it, and any Throwable is swallowed with the flag
        // left set.
        if (initialized.compareAndSet(false, true)) {
            try {
                com.alibaba.fastjson2.util.d.class.getName();
                com.alibaba.fastjson2.util.l.class.getName();
                JSONReader.class.getName();
                com.alibaba.fastjson2.JSONObject.class.getName();
                com.alibaba.fastjson2.a_2.class.getName();
                StreamJsonReader.class.getName();
                BufferQueueReader.class.getName();
                com.alibaba.fastjson2.util.e.class.getName();
                com.alibaba.fastjson2.util.i.class.getName();
                com.alibaba.fastjson2.util.l.class.getName();
                com.alibaba.fastjson2.JSONArray.class.getName();
            } catch (Throwable e) { /* ignore */ }
        }
    }

    public static Pair<JSONObject, byte[]> parseStream(InputStream stream) {
        return parseStreamWithBuffer(stream, 0);
    }

    /**
     * Returns null for a null stream or when bV() is true after dv(); a bufSize of zero or less
     * picks the constructor that uses config.bL().
     */
    public static Pair<JSONObject, byte[]> parseStreamWithBuffer(InputStream stream, int bufSize) {
        if (stream == null) {
            return null;
        }
        StreamJsonReader reader;
        if (bufSize <= 0) {
            reader = new StreamJsonReader(readerConfig, stream);
        } else {
            reader = new StreamJsonReader(readerConfig, stream, bufSize);
        }

        reader.dv();
        if (reader.bV()) {
            return null;
        }
        JSONObject object = new JSONObject();
        reader.a(object, 0L);
        return Pair.create(object, reader.g_3());
    }

    public static <T> Pair<T, byte[]> parseStreamAs(InputStream stream, Class<T> clazz) {
        if (stream == null) {
            return null;
        }
        StreamJsonReader reader = new StreamJsonReader(readerConfig, stream);
        boolean flag = (readerConfig.getFeatures() & JSONReader.Feature.FieldBased.mask) != 0;
        ObjectReader objectReader = readerConfig.b.a(clazz, flag);
        reader.dv();
        Object object = objectReader.readObject(reader, clazz, null, 0L);
        reader.f(object);

        // Unless IgnoreCheckClose is set, ca() must be true once the object is read; otherwise a
        // JSONException built from reader.C is thrown.
        if (!reader.ca()
                && (readerConfig.getFeatures() & JSONReader.Feature.IgnoreCheckClose.mask) == 0) {
            throw new JSONException(reader.C("input not end"));
        }
        return Pair.create((T) object, reader.g_3());
    }

    public static ObjectBuilder newObjectBuilder() {
        return new ObjectBuilder().start();
    }

    public static <T> TypedBuilder newTypedBuilder(Class<T> clazz) {
        return new TypedBuilder<>(clazz).start();
    }

    /**
     * Parsing starts at construction and its thread blocks inside the reader until data arrives,
     * so callers write chunks in order, then call markEndOfInput, then getObject.
     */
    public static class ObjectBuilder {
        BufferQueueReader reader = null;
        Future<JSONObject> future;

        private ObjectBuilder() {
            reader = new BufferQueueReader(readerConfig);
        }

        private ObjectBuilder start() {
            future = StreamExecutors.submit(new Callable() {
                @Override
                public Object call() throws Exception {
                    return build();
                }

                public JSONObject build() throws Exception {
                    reader.dv();
                    if (reader.bV()) {
                        return null;
                    }
                    JSONObject object = new JSONObject();
                    reader.a(object, 0L);
                    return object;
                }
            });
            return this;
        }

        public ObjectBuilder write(byte[] data, int off, int size) {
            // Ignores null data, a size of zero or less, or a range past the end of data, and
            // returns this unchanged.
            if (data == null || size <= 0 || data.length < (off + size)) {
                return this;
            }
            // Copying lets the caller reuse data right away; flip moves the position back to zero,
            // without which the reader's get would underflow.
            ByteBuffer buf = ByteBuffer.allocate(size);
            buf.put(data, off, size);
            ((Buffer) buf).flip();
            reader.enqueue(buf);
            return this;
        }

        /**
         * Until this runs, the parsing thread stays blocked in take and getObject never returns.
         */
        public ObjectBuilder markEndOfInput() {
            reader.enqueue(reader.endMarker);
            return this;
        }

        /**
         * Parse errors come back wrapped in ExecutionException; null means bV() was true.
         */
        public JSONObject getObject() throws ExecutionException, InterruptedException {
            return future.get();
        }
    }

    /**
     * Follows the same write-then-finish protocol as ObjectBuilder, but the task reads into clazz
     * through an ObjectReader chosen with the FieldBased flag and applies the same trailing-input
     * check as parseStreamAs.
     */
    public static class TypedBuilder<T> {
        BufferQueueReader reader = null;
        Future<T> future;
        Class<T> clazz;

        private TypedBuilder(Class<T> clazz) {
            this.clazz = clazz;
            reader = new BufferQueueReader(readerConfig);
        }


        private TypedBuilder start() {
            future = StreamExecutors.submit(new Callable<T>() {
                @Override
                public T call() throws Exception {
                    boolean flag = (readerConfig.getFeatures() & JSONReader.Feature.FieldBased.mask) != 0;
                    ObjectReader objectReader = readerConfig.b.a(clazz, flag);
                    reader.dv();
                    Object object = objectReader.readObject(reader, clazz, null, 0L);
                    reader.f(object);

                    if (!reader.ca()
                            && (readerConfig.getFeatures() & JSONReader.Feature.IgnoreCheckClose.mask) == 0) {
                        throw new JSONException(reader.C("input not end"));
                    }
                    return (T) object;
                }
            });
            return this;
        }

        public TypedBuilder write(byte[] data, int off, int size) {
            if (data == null || size <= 0 || data.length < (off + size)) {
                return this;
            }
            ByteBuffer buf = ByteBuffer.allocate(size);
            buf.put(data, off, size);
            ((Buffer) buf).flip();
            reader.enqueue(buf);
            return this;
        }

        public TypedBuilder markEndOfInput() {
            reader.enqueue(reader.endMarker);
            return this;
        }

        public T get() throws ExecutionException, InterruptedException {
            return future.get();
        }
    }
}
