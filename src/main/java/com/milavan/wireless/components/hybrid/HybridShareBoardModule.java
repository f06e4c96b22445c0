package com.milavan.wireless.components.hybrid;

/** Marks a bridge plugin that offers the share board. */
public interface HybridShareBoardModule {
}
