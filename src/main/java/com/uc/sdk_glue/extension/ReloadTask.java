/*
 * Runnable posted by ClientAdapter.onStatusChanged that calls back into the adapter's reloadView;
 * the status flags are stored but run does not read them.
 */
package com.uc.sdk_glue.extension;

final class ReloadTask implements Runnable {
    private final ClientAdapter adapter;
    private final int flags;

    ReloadTask(ClientAdapter adapter2, int i) {
        this.adapter = adapter2;
        this.flags = i;
    }

    @Override
    public final void run() {
        this.adapter.reloadView();
    }
}
