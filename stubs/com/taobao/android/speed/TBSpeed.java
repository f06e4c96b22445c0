// Stand-in for the speed-edition SDK (com.taobao.android.speed): this app ships no speed edition.
package com.taobao.android.speed;

import android.content.Context;

public class TBSpeed {
    public static boolean isSpeedEdition(Context context, String biz) {
        return false;
    }
}
