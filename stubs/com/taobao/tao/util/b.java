// Stand-in for the image-URL strategy of the Taobao utility library (obfuscated name b): rewrites a
// CDN image URL for the size a view shows it at. No image CDN serves this build, so the URL is kept.
package com.taobao.tao.util;

public class b {
    public static String a(String url, int width, int height, Object options) {
        return url;
    }
}
