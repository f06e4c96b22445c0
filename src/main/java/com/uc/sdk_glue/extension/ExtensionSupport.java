/*
 * Empty abstract class that declares no members and cannot be instantiated directly.
 */
package com.uc.sdk_glue.extension;

public abstract class ExtensionSupport {
}
