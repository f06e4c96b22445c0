package com.milavan.wireless.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 of a string as 32 lower-case hex digits. */
public class Md5Util {

    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
