// Stand-in for the client log upload callback (com.taobao.tao.log.upload.FileUploadListener).
package com.taobao.tao.log.upload;

public interface FileUploadListener {
    void onSucessed(String fileName, String url);

    void onError(String fileName, String errorCode, String errorMsg);
}
