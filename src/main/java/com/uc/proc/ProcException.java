/*
 * Checked exception carrying only a message, and constructible only inside this package.
 */
package com.uc.proc;

public final class ProcException extends Exception {

    ProcException(String message) {
        super(message);
    }
}
