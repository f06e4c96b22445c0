package com.milavan.wireless.cubex.mvvm.data;

import java.io.Serializable;

/** How a CubeX JS bottom sheet shows: its largest height as a share of the screen, corner radii in dp. */
public class CubeXJSBottomConfigData implements Serializable {
    /**
     * 0.8 caps the sheet at 80% of the screen's height; by default an outside tap closes it.
     */
    public float maxHeightPercent = 0.8f;
    public boolean canceledOnTouchOutside = true;
    public float topLeftRadiusNp;
    public float topRightRadiusNp;
    public float bottomLeftRadiusNp;
    public float bottomRightRadiusNp;
}
