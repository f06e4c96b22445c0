// Stand-in for the DAI edge-computing SDK's Python model computer (com.tmall.android.dai.internal.compute): runs a
// model's script in the AliNN Python engine, a native runtime that is not part of this build, so a run ends
// with the SDK's "Python core not loaded" error.
package com.tmall.android.dai.internal.compute;

import com.tmall.android.dai.model.DAIModel;

public class PythonComputer extends Computer {
    /** The Python core is not loaded. */
    static final int ERROR_ENGINE_NOT_LOADED = 216;

    public PythonComputer(DAIModel model) {
        super(model);
    }

    @Override
    public Computer.Result compute(ComputeTask task, Computer.Result ret) {
        ret.bSuccess = false;
        ret.errorCode = ERROR_ENGINE_NOT_LOADED;
        ret.errrMsg = "Python engine is not loaded";
        return ret;
    }

    @Override
    public void destroy(ComputeTask task) {
    }
}
