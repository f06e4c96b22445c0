package com.milavan.wireless.cubex.entity.bean;

/**
 * Posted on the EventBus when a CubeX JS bottom sheet is closed.
 */
public class BottomSheetDismissEvent {
}
