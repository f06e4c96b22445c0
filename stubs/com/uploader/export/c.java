// Stand-in for the file uploader's error (com.uploader.export, obfuscated name c).
package com.uploader.export;

public class c {
    public final String code;
    public final String app;
    public final String info;

    public c(String code, String app, String info) {
        this.code = code;
        this.app = app;
        this.info = info;
    }
}
