/*
 * Stores two ints and two booleans at construction and, when run, passes them in that same order
 * to the owner's scrollByAnimated, so every run repeats one identical call.
 */
package com.uc.webkit.impl;

final class ArgsRunnable implements Runnable {

    final ContentsDelegate owner;
    final int intA, intB;
    final boolean flagA, flagB;

    ArgsRunnable(ContentsDelegate delegate, int intA, int intB, boolean flagA, boolean flagB) {
        this.owner = delegate;
        this.intA = intA;
        this.intB = intB;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final void run() {
        this.owner.scrollByAnimated(this.intA, this.intB, this.flagA, this.flagB);
    }
}
