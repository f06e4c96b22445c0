/*
 * Listener told of a mode's status changes and of its active-state changes with a cause.
 */
package com.uc.proc;

public interface ProcListener {
    void onStatusChanged(int mode, int status);

    void onStateChanged(int mode, boolean active, int cause);
}
