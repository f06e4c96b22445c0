package com.milavan.wireless.phenix.intf;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's image loading entry: decodes a picture that the app ships (an asset stream) into a
 * drawable. The stream is closed when read.
 */
public class ImageLoaderService {
    private static final ImageLoaderService INSTANCE = new ImageLoaderService();

    public static ImageLoaderService getInstance() {
        return INSTANCE;
    }

    /** The decoded picture, or null when the stream holds none. */
    public Drawable loadDrawable(InputStream stream) throws IOException {
        try {
            // Android returns null when the stream cannot be decoded.
            return Drawable.createFromStream(stream, null);
        } finally {
            // Closed even when decoding throws, so the caller must not read the stream afterwards.
            stream.close();
        }
    }
}
