// Stand-in for the AliNN engine's image preprocessing (com.taobao.android.alinnkit.alinn.AliNNImageProcess):
// the conversion settings; the native conversion into a tensor is not rebuilt.
package com.taobao.android.alinnkit.alinn;

import android.graphics.Matrix;

public class AliNNImageProcess {

    public enum Format {
        YUV_NV21, BGR
    }

    public static class Config {
        public float[] mean;
        public float[] normal;
        public Format source;
        public Format dest;
    }

    public static void convertBuffer(byte[] source, int width, int height, AliNNNetInstance.Session.Tensor tensor,
            Config config, Matrix matrix) {
    }
}
