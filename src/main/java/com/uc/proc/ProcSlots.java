/*
 * Two IntPair fields, null after construction; the constructor's int is ignored.
 */
package com.uc.proc;

@SuppressWarnings({"WeakerAccess", "unused"})
final class ProcSlots {
    IntPair first, second;

    ProcSlots(int unused) {
        this();
    }

    private ProcSlots() {}
}
