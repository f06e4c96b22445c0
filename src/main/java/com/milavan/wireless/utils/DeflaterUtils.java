/*
 * Compresses text with best-compression zlib deflate and Base64-encodes it without padding, and
 * unzipString reverses both steps; both convert between bytes and strings with the platform
 * default charset. readZipJsonFile chains readTextFromAssets with unzipString, so an asset holding
 * such Base64 text comes back as the original string, or null when it is missing, unreadable,
 * empty or corrupt. Each codec method drains its Deflater or Inflater through a 256-byte buffer
 * into a growing byte stream, then ends it to release native memory.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;

import com.milavan.log.MilavanLogger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class DeflaterUtils {

    private static final String TAG = "DeflaterUtils";

    public static String zipString(String unziped) {
        Deflater ziper = new Deflater(Deflater.BEST_COMPRESSION);
        ziper.setInput(unziped.getBytes());
        // finish() marks the input as complete; without it finished() never turns true and the
        // loop below would not end.
        ziper.finish();
        int i = 0;
        byte[] buff = new byte[256];
        ByteArrayOutputStream baos = new ByteArrayOutputStream(256);
        while (!ziper.finished()) {
            i = ziper.deflate(buff);
            baos.write(buff, 0, i);
        }
        ziper.end();
        byte[] zipped = baos.toByteArray();
        // NO_PADDING drops trailing '=' characters; unzipString decodes with the same flag.
        return Base64.encodeToString(zipped, Base64.NO_PADDING);
    }

    public static String unzipString(String zipStr) {
        String unzipStr = null;
        byte[] zipped = Base64.decode(zipStr, Base64.NO_PADDING);
        Inflater unzipper = new Inflater();
        unzipper.setInput(zipped);
        byte[] buff = new byte[256];
        int i = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(256);
        try {
            while (!unzipper.finished()) {
                i = unzipper.inflate(buff);
                baos.write(buff, 0, i);
            }
            unzipStr = baos.toString();

        } catch (DataFormatException e) {
            e.printStackTrace();
            unzipStr = null;
        } finally {
            unzipper.end();
        }
        return unzipStr;
    }

    public static String readTextFromAssets(String fileName, Context context) {
        if (context == null) {
            return null;
        }
        StringBuilder objStringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            AssetManager assetManager = context.getAssets();
            if (assetManager == null) {
                return null;
            }
            bufferedReader = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String temp = null;
            // readLine strips line terminators, so the lines are joined with no separator.
            while ((temp = bufferedReader.readLine()) != null) {
                objStringBuilder.append(temp);
            }
        } catch (IOException localIOException) {
            // After a read failure the text gathered so far, possibly empty, is still returned
            // rather than null.
            MilavanLogger.e(TAG, localIOException.toString());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException localIOException1) {
                    MilavanLogger.e(TAG, localIOException1.toString());
                }
            }
        }
        return objStringBuilder.toString();
    }

    public static String readZipJsonFile(String fileName, Context context) {
        String text = readTextFromAssets(fileName, context);
        // isEmpty treats both null and "" as empty, so either yields null without decoding.
        if (!TextUtils.isEmpty(text)) {
            text = unzipString(text);
        } else {
            text = null;
        }
        return text;
    }

}
