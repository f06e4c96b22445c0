package com.milavan.wireless.cnb_utils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBUtilsService;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads whole text files as UTF-8; a file that cannot be read gives null.
 */
public class CNBUtilsService implements ICNBUtilsService {

    @Override
    public String getStringFromFile(String path) {
        // Also catches RuntimeException, so a null path gives null instead of throwing.
        try (InputStream in = new FileInputStream(path)) {
            return read(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public String getStringFromAssets(String path) {
        // The path is relative to the assets root; a missing asset throws IOException, which gives
        // null.
        try (InputStream in = MilavanApplication.getInstance().getAssets().open(path)) {
            return read(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Reads until the end of the stream. Bytes that are not valid UTF-8 become replacement
     * characters. The caller closes the stream.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
