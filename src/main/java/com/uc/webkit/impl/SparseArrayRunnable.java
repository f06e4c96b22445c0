/*
 * Runnable that restores the delegate's view state from the stored SparseArray when run. This lets
 * the restore be posted and done later on another thread.
 */
package com.uc.webkit.impl;

import android.util.SparseArray;

final class SparseArrayRunnable implements Runnable
{

    final ContentsDelegate delegate;
    
    final SparseArray array;

    @Override
    public final void run()
    {
        ContentsDelegate target = delegate;
        SparseArray state = array;
        target.restoreViewState(state);
    }

    SparseArrayRunnable(ContentsDelegate contentsDelegate, SparseArray sparseArray)
    {
        delegate = contentsDelegate;
        array = sparseArray;
    }
}
