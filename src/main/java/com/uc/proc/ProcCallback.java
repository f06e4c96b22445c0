/*
 * Single-method callback, onDone, taking no arguments and returning nothing.
 */
package com.uc.proc;

public interface ProcCallback {
    void onDone();
}
