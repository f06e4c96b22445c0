package com.milavan.wireless.downloader;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int app_name = 2131624239;

        private string() {
        }
    }

}
