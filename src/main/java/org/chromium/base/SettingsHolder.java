/*
 * Per-instance container pairing a ListenerList with an int limit that starts at 6; setLimit
 * stores any value without a range check.
 */
package org.chromium.base;

final class SettingsHolder {
    private ListenerList holder;
    private int limit;

    private SettingsHolder() {
        this.limit = 6;
        this.holder = new ListenerList();
    }

    SettingsHolder(int i) {
        this();
    }

    public final int getLimit() {
        return this.limit;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final ListenerList getHolder() {
        return this.holder;
    }
}
