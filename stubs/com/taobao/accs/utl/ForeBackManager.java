// Stand-in for the ACCS push SDK's foreground/background tracker (com.taobao.accs.utl.ForeBackManager):
// it only notes in the log that a notification click was handed over.
package com.taobao.accs.utl;

import android.util.Log;

public class ForeBackManager {
    private static final ForeBackManager sManager = new ForeBackManager();

    public static ForeBackManager getManager() {
        return sManager;
    }

    public void reportSaveClickMessage() {
        Log.i("ForeBackManager", "notification click reported");
    }
}
