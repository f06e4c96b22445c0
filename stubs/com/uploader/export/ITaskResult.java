// Stand-in for the file uploader's result (com.uploader.export.ITaskResult).
package com.uploader.export;

public interface ITaskResult {
    String getFileUrl();
}
