/*
 * Puts the separator on appender, then name and equal on builder, and returns builder so the
 * caller can append the value.
 */
package com.uc.proc;

/**
 * Helper for building key:value stats records.
 */
public abstract class StringAppender {

    public static StringBuilder appendPair(StringBuilder appender, char separator, StringBuilder builder, String name, char equal)
    {
        appender.append(separator);
        builder.append(name);
        builder.append(equal);
        return builder;
    }
}
