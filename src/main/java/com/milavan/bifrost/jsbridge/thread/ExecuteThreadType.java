/*
 * Chooses whether work runs on the main thread or in the background.
 */
package com.milavan.bifrost.jsbridge.thread;

public enum ExecuteThreadType{
    MAIN_THREAD,
    OTHER,//background
}
