// Stand-in for the diagnose SDK's factory (com.taobao.android.diagnose.DiagnoseFactory): it hands out
// the SDK's diagnose interface; the SDK is not packaged in this build, so there is none (null).
package com.taobao.android.diagnose;

import com.taobao.android.IDiagnoseInterface;

public class DiagnoseFactory {
    private static final DiagnoseFactory INSTANCE = new DiagnoseFactory();

    public static DiagnoseFactory getInstance() {
        return INSTANCE;
    }

    public IDiagnoseInterface getDiagnoseInterface() {
        return null;
    }
}
