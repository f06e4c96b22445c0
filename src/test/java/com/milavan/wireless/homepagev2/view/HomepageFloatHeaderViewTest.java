/*
 * Checks that the float header, in both its original and its V3 form, paints the gradient from its
 * data when that data arrives only after layout. Each header becomes the activity's content at a
 * fixed 300 by 200, and the main looper is drained so layout runs. Then JSON with a red-to-blue
 * background and one package anchor is parsed into the entity and applied, and a scroll report is
 * sent. The drawn bitmap's bottom corners must be red on the left and blue on the right.
 */
package com.milavan.wireless.homepagev2.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.homepagev2.entity.HomepageFloatBarEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The home's float header and its background as the package list scrolls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomepageFloatHeaderViewTest {

    @Test
    public void dataThatComesAfterLayoutIsDrawnWithItsGradientAboveTheAnchors() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (HomepageFloatHeaderView header : new HomepageFloatHeaderView[]{
                new HomepageFloatHeaderView(activity), new HomepageFloatHeaderViewV3(activity)}) {
            activity.setContentView(header, new ViewGroup.LayoutParams(300, 200));
            shadowOf(Looper.getMainLooper()).idle();
            // The header is laid out before its data comes, and keeps its size.
            header.setItemInfo(JSON.parseObject("{\"background\":{\"startColor\":\"#FF0000\",\"endColor\":\"#0000FF\"},"
                    + "\"packageAnchor\":{\"showWhenScrollPosition\":2,\"data\":[{\"text\":\"All\",\"startIndex\":2,\"endIndex\":9}]}}",
                    HomepageFloatBarEntity.class));
            // A scroll report is sent at position 0 after the data is set, and the looper is
            // drained again so any redraw it posts runs before the bitmap is drawn.
            header.onScrolled(0, header);
            shadowOf(Looper.getMainLooper()).idle();

            Bitmap drawn = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            header.draw(new Canvas(drawn));
            // The bottom row is y 199 of the 200-pixel height. The left pixel must be mostly red
            // (red above 200, blue below 50) and the right pixel mostly blue, and the pixel's hex
            // value is the failure message.
            int left = drawn.getPixel(0, 199);
            int right = drawn.getPixel(299, 199);
            assertTrue(Integer.toHexString(left), Color.red(left) > 200 && Color.blue(left) < 50);
            assertTrue(Integer.toHexString(right), Color.blue(right) > 200 && Color.red(right) < 50);
        }
    }
}
