package com.milavan.wireless.components.hybrid;

/** Marks a bridge plugin that tells the page when the user takes a screenshot. */
public interface HybridScreenCaptureModule {
}
