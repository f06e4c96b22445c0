/*
 * Runnable that, when run, asks the owning ContentsDelegate to fill the captured ViewStructure
 * through provideViewStructure, passing the stored index.
 */
package com.uc.webkit.impl;

import android.view.ViewStructure;

final class ViewStructureTask implements Runnable {
    final ContentsDelegate owner;

    final ViewStructure structure;

    final int index;

    ViewStructureTask(ContentsDelegate owner, ViewStructure structure, int index) {
        this.owner = owner;
        this.structure = structure;
        this.index = index;
    }

    public final void run() {
        owner.provideViewStructure(structure, index);
    }
}
