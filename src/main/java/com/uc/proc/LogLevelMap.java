/*
 * Indexed by Android log priority: INFO maps to 1, WARN to 2, ERROR and ASSERT to 3.
 */
package com.uc.proc;

/**
 * Map log levels.
 */
abstract class LogLevelMap {
    static final int[] levelMap = {
        0, 0, 0, 0,
        1, 2, 3, 3,
        3,};
}
