package com.milavan.wireless.components.hybrid;

/** The operation-activity (ad pit) bridge module's type, as JsHybridOperationModule implements it. */
public interface HybridOperationModule {
}
