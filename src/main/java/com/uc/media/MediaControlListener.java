package com.uc.media;

/**
 * Marker type with no methods.
 */
public interface MediaControlListener {
}
