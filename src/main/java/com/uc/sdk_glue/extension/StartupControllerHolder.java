/*
 * Holds the single StartupController; creating it queues the startup steps.
 */
package com.uc.sdk_glue.extension;

abstract class StartupControllerHolder {
    public static final StartupController instance = new StartupController(0);
}
