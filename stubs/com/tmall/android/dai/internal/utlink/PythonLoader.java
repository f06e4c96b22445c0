// Stand-in for the DAI edge-computing SDK's Python core loader (com.tmall.android.dai.internal.utlink): downloads
// the Python base library the config names (PythonBaseLibDownloadListener unpacks and checks it) and, once it is in
// place, marks the Python core loaded.
package com.tmall.android.dai.internal.utlink;

import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.internal.config.Config;
import com.tmall.android.dai.internal.downloader.Downloader;
import com.tmall.android.dai.internal.downloader.PythonBaseLibDownloadListener;

public class PythonLoader {
    public static void downloadPythonBaseLibAndLoader(Config.PythonLib lib) {
        Downloader.getInstance().download(lib.fileUrl, lib.packageName + ".zip", new PythonBaseLibDownloadListener(lib));
    }

    public static void setupPythonLoaded() {
        SdkContext.getInstance().setPythonLoader(true);
    }
}
