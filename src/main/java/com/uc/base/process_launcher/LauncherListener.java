/*
 * Marker interface that declares no methods.
 */
package com.uc.base.process_launcher;

public interface LauncherListener {
}
