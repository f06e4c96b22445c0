// Stand-in for the DAI edge-computing SDK's configuration (com.tmall.android.dai).: where the SDK keeps its model files.
package com.tmall.android.dai;

import java.io.File;

public class DAIConfiguration {
    private final File modelFilePath;

    public DAIConfiguration(File modelFilePath) {
        this.modelFilePath = modelFilePath;
    }

    public File getModelFilePath() {
        return modelFilePath;
    }
}
