// Stand-in for the UT device id (com.ta.utdid2.device): the id UTUtdid keeps.
package com.ta.utdid2.device;

import android.content.Context;

public class UTDevice {
    public static String getUtdid(Context context) {
        return context == null ? "" : UTUtdid.instance(context).getValue();
    }
}
