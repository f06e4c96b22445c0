package com.milavan.wireless.cubex.entity.bean;

/**
 * Posted on the EventBus when a CubeX JS bottom sheet is closed, naming the sheet's scene.
 */
public class BottomSheetDismissEventWithArg {
    /**
     * This is the scene of the sheet that closed.
     */
    public final String sceneName;

    public BottomSheetDismissEventWithArg(String sceneName) {
        this.sceneName = sceneName;
    }
}
