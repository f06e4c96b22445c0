/*
 * Contract for posting tasks async or sync and disposing the poster.
 */
package com.milavan.bifrost.jsbridge.thread.handler;

interface Poster {
    int ASYNC = 538976288/2;
    int SYNC = 538976288;

    void async(Task task);

    void sync(Task task);

    void dispose();
}
