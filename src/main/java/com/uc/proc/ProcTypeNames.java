/*
 * Converts process types to names and back: 0 is Render, 1 is GPU and -2 is Browser. nameOf gives
 * "Unknown" for any other type, and typeOf returns -1 for any other name or for null.
 */
package com.uc.proc;

public abstract class ProcTypeNames {
    private static final String[] names = {
            "Render", "GPU", "Browser",
    };

    public static String nameOf(int type) {
        return type >= 0 && type < names.length? names[type] : type == -2? names[2] : "Unknown";
    }

    public static int typeOf(String modeName) {
        if(names[0].equals(modeName)) return 0;
        else if(names[1].equals(modeName)) return 1;
        else if(names[2].equals(modeName)) return -2;
        return -1;
    }
}
