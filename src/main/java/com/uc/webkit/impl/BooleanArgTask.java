/*
 * Runnable that, when run, passes the boolean captured at construction to the owner's applyFlag.
 */
package com.uc.webkit.impl;

final class BooleanArgTask implements Runnable {
    final ContentsDelegate owner;

    final boolean flag;

    BooleanArgTask(ContentsDelegate owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    public final void run() {
        owner.applyFlag(flag);
    }
}
