package com.milavan.wireless.downloader.processer;

/**
 * Works on a downloaded file (unzips, checks, moves it) and tells where the result is.
 */
public interface CNDownloaderPostProcessor {

    ProcessResult process(String filePath, String url);

    /**
     * path may name a place other than the filePath handed in, as after unzipping or moving.
     */
    class ProcessResult {
        public boolean success;
        public String path;
        public String desc;

        public ProcessResult(boolean success, String path, String desc) {
            this.success = success;
            this.path = path;
            this.desc = desc;
        }
    }
}
