/*
 * Classifies mode ids: 2 and 12 are render-or-CC, and 1 and 11 are multi-open. isDefault accepts
 * all of these plus 0.
 */
package com.uc.proc;

@SuppressWarnings("WeakerAccess")
public abstract class ProcPredicates {

    public static boolean isDefault(int modeId) {
        return modeId == 0 || isMultiOpen(modeId) || isRenderOrCc(modeId);
    }

    public static boolean isRenderOrCc(int modeId) {
        return modeId == 2 || modeId == 12;
    }

    public static boolean isMultiOpen(int modeId) {
        return modeId == 11 || modeId == 1;
    }
}
