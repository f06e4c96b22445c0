/*
 * Holds one public string constant that other code uses as a prefix.
 */
package com.milavan.wireless.cubex.js;

public class CubeXJsFileConstants {

    public static final String CUBEX_LOCAL_JS_FILE_PREFIX = "cubex_local_js_file_";

}
