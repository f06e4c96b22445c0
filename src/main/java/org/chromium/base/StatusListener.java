/*
 * Empty interface with no methods; implementers only serve as a type.
 */
package org.chromium.base;

public interface StatusListener {
}
