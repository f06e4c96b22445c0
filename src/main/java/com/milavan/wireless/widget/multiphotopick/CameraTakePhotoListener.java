/*
 * Callbacks for a photo flow: user picked own photo, local paths ready, failure, CDN upload
 * results, and per-file upload progress.
 */
package com.milavan.wireless.widget.multiphotopick;

import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;

import java.util.List;

public interface CameraTakePhotoListener {
    /**
     * 用户选了自己的图片
     */
    void userChosedPhoto();

    void getPhotoSuccess(String[] originFilePaths);

    void getPhotoFailed();
    void getPhotoCDNSuccess(List<CameraPhotoModel> photoIds);

    void uploadProgress(String filePath, int progress);
}
