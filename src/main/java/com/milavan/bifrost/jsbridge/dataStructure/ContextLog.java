package com.milavan.bifrost.jsbridge.dataStructure;

/** One log line of the JS context: its level (2 info, 3 warn, 4 error, else debug) and message. */
public class ContextLog {
    public int level;
    public String message;
}
