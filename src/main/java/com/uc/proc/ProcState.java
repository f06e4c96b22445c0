/*
 * Validates target states, accepting only the values 0, 1 and 2.
 */
package com.uc.proc;

public abstract class ProcState {
    public static boolean isValidState(int targetState) {
        return targetState == 0 || targetState == 1 || targetState == 2;
    }
}
