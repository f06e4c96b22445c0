// Stand-in for tcommon's preconditions (com.taobao.tcommon.core, shipped shrunk as a_2).
package com.taobao.tcommon.core;

public class a_2 {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
