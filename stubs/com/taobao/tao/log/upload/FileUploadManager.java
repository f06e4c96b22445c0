// Stand-in for the client log upload (com.taobao.tao.log.upload.FileUploadManager): there is no log
// server here, so each upload answers an error.
package com.taobao.tao.log.upload;

import java.util.Map;

public class FileUploadManager {
    public static void uploadCurrentLog(String bizCode, String bizType, Map<String, String> extra, FileUploadListener listener) {
        if (listener != null) {
            listener.onError(bizCode, "NO_LOG_SERVER", "no log upload server");
        }
    }
}
