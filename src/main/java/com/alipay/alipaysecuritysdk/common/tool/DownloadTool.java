/*
 * Fetches the body of a URL with an HTTP GET and returns it as a byte array, or null when the URL
 * is null or any step fails. readFileFromUrl opens the connection with 30-second connect and read
 * timeouts, passes the response stream to getBytesByInputStream, and releases the connection and
 * stream in its finally block. getBytesByInputStream copies the stream into memory in 8192-byte
 * chunks; its read, write and close errors are logged rather than thrown.
 */
package com.alipay.alipaysecuritysdk.common.tool;

import com.alipay.alipaysecuritysdk.modules.x.SecLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTool {
    public static byte[] readFileFromUrl(String url) {
        if (url == null)
            return null;
        HttpURLConnection urlConn = null;
        InputStream inputStream = null;
        byte[] data = null;
        try {
            URL urlObj = new URL(url);
            // The cast assumes an http or https URL; any other scheme raises ClassCastException,
            // which the catch below turns into a null result.
            urlConn = (HttpURLConnection) urlObj.openConnection();
            urlConn.setConnectTimeout(30000);
            urlConn.setReadTimeout(30000);
            urlConn.setRequestMethod("GET");
            // HttpURLConnection throws an IOException here for error status codes, so an error
            // page is never returned as data.
            inputStream = urlConn.getInputStream();
            
            data = getBytesByInputStream(inputStream);
        } catch (Exception e) {
            // Any failure, such as a malformed URL, a timeout or an error status, leaves data
            // null, and null is what the caller receives.
            SecLog.warn("SEC_SDK-edge", "read file from Url error!");
        } finally {
            if(urlConn != null) {
                urlConn.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    SecLog.error("SEC_SDK-edge", e);
                }
            }
        }
        return data;
    }

    private static byte[] getBytesByInputStream(InputStream is) {
        BufferedInputStream bis = new BufferedInputStream(is);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(baos);
        byte[] buffer = new byte[8192];
        int len;
        try {
            while ((len = bis.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
            // The flush pushes bytes still held in the BufferedOutputStream into baos; without it
            // the tail of the download would be missing from toByteArray.
            bos.flush();
            return baos.toByteArray();
        } catch (IOException e) {
            SecLog.error("SEC_SDK-edge", "read or write input error!");
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                SecLog.error("SEC_SDK-edge", "close bos error!");
            }
            try {
                bis.close();
            } catch (IOException e) {
                SecLog.error("SEC_SDK-edge", "close bis error!");
            }
        }
        // Reached only after an IOException while copying, so a partial download is discarded and
        // the caller sees null.
        return null;
    }
}
