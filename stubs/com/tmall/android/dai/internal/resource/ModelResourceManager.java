// Stand-in for the DAI edge-computing SDK's model resource manager (com.tmall.android.dai.internal.resource):
// whether each resource file of a model is in place with its md5, fetching missing ones, and the last access of
// each file.
package com.tmall.android.dai.internal.resource;

import com.tmall.android.dai.internal.downloader.Downloader;
import com.tmall.android.dai.internal.util.FileSystem;
import com.tmall.android.dai.internal.util.Util;
import com.tmall.android.dai.model.DAIModel;
import com.tmall.android.dai.model.DAIModelResource;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModelResourceManager {
    private static final Map<String, Long> ACCESS = new ConcurrentHashMap<>();
    private final DAIModel model;

    public ModelResourceManager(DAIModel model) {
        this.model = model;
    }

    public static void setFileAccess(String path, long time) {
        ACCESS.put(path, time);
    }

    /** True when every file of every resource of the model is on disk with its md5. */
    public static boolean checkModelResourceFile(DAIModel model) {
        for (DAIModelResource resource : model.getResource()) {
            if (resource.getEntryMd5s() == null) {
                continue;
            }
            for (Map.Entry<String, String> entry : resource.getEntryMd5s().entrySet()) {
                File file = FileSystem.getModelResourceFile(entry.getKey(), entry.getValue());
                if (!Util.isMd5Same(entry.getValue(), file)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** True when the resources are in place, fetching and unpacking them first when they are not. */
    public boolean prepareResource() {
        return checkModelResourceFile(model) || Downloader.getInstance().syncDownloadModelResourceFile(model, true, true);
    }
}
