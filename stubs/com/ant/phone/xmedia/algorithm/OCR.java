// Stands in for the xmedia SDK's on-device OCR engine. The native engine and its models are not
// part of this build: init loads the model files it is given (all must be readable files), and
// run, once loaded, finds no text, since no inference runs here.
package com.ant.phone.xmedia.algorithm;

import android.graphics.PointF;

import com.ant.phone.xmedia.params.AFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OCR {
    private boolean loaded;

    public static class Options {
        public String xnnConfig;
        public String algoConfig;
    }

    public static class Result {
        public String label;
        public float conf;
        public PointF[] points;
    }

    public boolean init(String bizId, String extra, String[] modelPaths, Options options) {
        loaded = false;
        if (modelPaths == null || modelPaths.length == 0) {
            return false;
        }
        for (String path : modelPaths) {
            if (path == null || !new File(path).isFile() || !new File(path).canRead()) {
                return false;
            }
        }
        loaded = true;
        return true;
    }

    public List<Result> run(AFrame frame, float[] addition, int flag, Map<String, Object> options) {
        if (!loaded || frame == null) {
            return null;
        }
        return new ArrayList<>();
    }

    public void release() {
        loaded = false;
    }
}
