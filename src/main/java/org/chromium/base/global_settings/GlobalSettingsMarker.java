/*
 * Declares an empty public interface with no methods or constants.
 */
package org.chromium.base.global_settings;

@SuppressWarnings("deprecation")
public interface GlobalSettingsMarker {
}
