package org.chromium.blink.mojom;

/**
 * Receives a string-to-blob map answer; MapResultHandler is the form that takes the entries.
 */
interface MapResultCallback {
}
