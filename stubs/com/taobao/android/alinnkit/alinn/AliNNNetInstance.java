// Stand-in for the AliNN engine's net (com.taobao.android.alinnkit.alinn.AliNNNetInstance). The
// native engine is not part of this build: no model loads, as when its library fails to.
package com.taobao.android.alinnkit.alinn;

import android.content.Context;

public class AliNNNetInstance {

    public static AliNNNetInstance createFromFile(Context context, String modelPath, String appKey) {
        return null;
    }

    public Session createSession(Object config) {
        return null;
    }

    public void release() {
    }

    public static class Session {
        public Tensor getInput(String name) {
            return null;
        }

        public void run() {
        }

        public Tensor getOutput(String name) {
            return null;
        }

        public static class Tensor {
            public float[] getFloatData() {
                return null;
            }
        }
    }
}
