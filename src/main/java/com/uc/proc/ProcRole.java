/*
 * Process-wide static role. type starts at -2, meaning unset, until set stores a level and a type
 * of 0 or 1; the type is checked only when assertions are enabled.
 */
package com.uc.proc;

public abstract class ProcRole {

    private static int type = -2;
    private static int level = 0;

    public static void set(int type, int level) {
        assert type == 0 || type == 1;
        ProcRole.type = type;
        ProcRole.level = level;
    }

    public static int getType() {
        return type;
    }

    public static int getLevel() {
        return level;
    }

    public static boolean isUnset() {
        return type == -2;
    }
}
