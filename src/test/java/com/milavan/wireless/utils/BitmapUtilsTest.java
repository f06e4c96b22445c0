/*
 * Checks, with Robolectric's native graphics so pixels are really drawn, that a rounded copy of a
 * solid 40 by 40 red bitmap stays red in the middle and turns transparent at a corner.
 */
package com.milavan.wireless.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The rounded-corner copy that CubeX pages draw as their background image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    @Test
    public void roundedCornersKeepTheImageAndClearOnlyTheCorners() {
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // With 10 given for each of the four corners, (20,20) stays well inside the shape while
        // (0,0), the very corner, is cleared.
        Bitmap rounded = BitmapUtils.getRoundedCornerBitmap(red, 10, 10, 10, 10);
        assertEquals(Color.RED, rounded.getPixel(20, 20));
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
    }
}
