package com.milavan.wireless.components.hybrid;

/**
 * The params of a page's picture-crop call: the picture (a local path, else a URL), the crop box
 * as left-top and right-bottom corners in ratios of the picture's size, and whether the result is
 * also saved on the device.
 */
public class HybridPictureProcessorModule {
    public String pictureLocalPath;
    public String pictureUrl;
    public Coordinate coordinate;
    public boolean isResultNeedSaveLocal;

    public static class Coordinate {
        /**
         * For a 1000x800 picture, a left of (0.1, 0.25) is the pixel (100, 200).
         */
        public Point left;
        public Point right;
    }

    public static class Point {
        public float x;
        public float y;
    }
}
