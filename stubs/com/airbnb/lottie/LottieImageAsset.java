// Stand-in for Lottie's LottieImageAsset: an image that an animation names by its file name.
package com.airbnb.lottie;

/**
 * Lottie's image asset also has an id, size and folder; this keeps only the file name.
 */
public class LottieImageAsset {
    private final String fileName;

    public LottieImageAsset(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
