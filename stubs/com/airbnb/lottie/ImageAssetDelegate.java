// Stand-in for Lottie's ImageAssetDelegate: the host hands the bitmap of an animation's image asset.
package com.airbnb.lottie;

import android.graphics.Bitmap;

public interface ImageAssetDelegate {
    Bitmap fetchBitmap(LottieImageAsset asset);
}
