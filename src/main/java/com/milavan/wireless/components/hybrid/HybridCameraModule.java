package com.milavan.wireless.components.hybrid;

/**
 * A camera/photo source of the hybrid pages. handleMode starts taking or picking photos in the
 * given mode ("both", "camera" or "photo"), up to the given number, of the given type; a module
 * that takes no modes itself keeps the default, which does nothing.
 */
public interface HybridCameraModule {
    /**
     * An empty default, so a module that takes no modes need not override it.
     */
    default void handleMode(String mode, int times, String type) {
    }
}
