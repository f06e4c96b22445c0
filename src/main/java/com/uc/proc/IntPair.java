/*
 * Mutable pair of ints, both set by the constructor.
 */
package com.uc.proc;

@SuppressWarnings({"WeakerAccess", "unused"})
final class IntPair {
    int first, second;

    IntPair(int a, int b) {
        first = a;
        second = b;
    }
}
