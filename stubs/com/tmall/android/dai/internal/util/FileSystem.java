// Stand-in for the DAI edge-computing SDK's file layout (com.tmall.android.dai.internal.util): everything under the
// configured model directory, or the app's files/dai when none is configured.
package com.tmall.android.dai.internal.util;

import android.content.Context;

import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.model.DAIModel;

import java.io.File;

public class FileSystem {
    static File root() {
        SdkContext sdk = SdkContext.getInstance();
        if (sdk.getConfiguration() != null && sdk.getConfiguration().getModelFilePath() != null) {
            return sdk.getConfiguration().getModelFilePath();
        }
        Context context = sdk.getContext();
        return new File(context.getFilesDir(), "dai");
    }

    /** The model's directory: models/name; null for a model without a name. */
    public static File getModelFile(DAIModel model) {
        return model == null || model.getName() == null ? null : new File(new File(root(), "models"), model.getName());
    }

    /** Where an unzipped model's Python package lives: python/name. */
    public static File getPythonModelFilePath(String modelName) {
        return new File(getPythonRootDir(), modelName);
    }

    public static File getPythonRootDir() {
        return new File(root(), "python");
    }

    public static File getPythonCorelibRoot() {
        return new File(getPythonRootDir(), "corelib");
    }

    public static File getNewResourceFileRoot() {
        return new File(root(), "resource");
    }

    /** A resource file is kept by its md5, so two versions of one name can coexist. */
    public static File getModelResourceFile(String fileName, String md5) {
        return new File(new File(getNewResourceFileRoot(), String.valueOf(md5)), fileName);
    }

    /** Bytes used under the SDK's directory. */
    public static long getDaiFileSize() {
        return size(root());
    }

    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }
}
