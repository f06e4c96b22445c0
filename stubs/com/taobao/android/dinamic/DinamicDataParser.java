// Stand-in for Dinamic v2's data parser (com.taobao.android.dinamic.DinamicDataParser): the
// view-constructor lookup and the debug switch. The Dinamic renderer is not rebuilt, so every
// module gets the base constructor.
package com.taobao.android.dinamic;

import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;

public class DinamicDataParser {
    private static final DinamicViewConstructor BASE_CONSTRUCTOR = new DinamicViewConstructor();

    public static DinamicViewConstructor getViewConstructor(String module) {
        return BASE_CONSTRUCTOR;
    }

    public static boolean isDebugable() {
        return DinamicConstants.IS_DEBUGABLE;
    }
}
