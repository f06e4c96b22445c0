// Stand-in for the file uploader's task listener (com.uploader.export.ITaskListener).
package com.uploader.export;

public interface ITaskListener {
    void onSuccess(IUploaderTask task, ITaskResult result);

    void onFailure(IUploaderTask task, c error);

    void onProgress(IUploaderTask task, int percent);

    void onPause(IUploaderTask task);

    void onResume(IUploaderTask task);

    void onWait(IUploaderTask task);

    void onStart(IUploaderTask task);

    void onCancel(IUploaderTask task);
}
