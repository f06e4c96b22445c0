/*
 * Checks that the indicator applies its configured dot size to every dot it builds for a
 * three-page adapter. The size is configured first and the adapter set afterwards, and once
 * setAdapter returns, the indicator must hold one child per page, each laid out 30 wide and 12
 * high.
 */
package com.milavan.wireless.uikit.view.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A banner's pages with their row of dots, sized as the indicator is configured. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void everyDotHasTheConfiguredSizeWhetherSelectedOrNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = new Banner(activity);
        // Of the arguments 30, 12 and 4, the first two are checked below as each dot's width and
        // height; the third is not checked here.
        banner.indicator.configureSize(30, 12, 4);
        banner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a plain TextView added to the container and returned as its own
                // key, which isViewFromObject relies on.
                TextView page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        // One dot per page, and getCount returns 3.
        assertEquals(3, banner.indicator.getChildCount());
        for (int i = 0; i < 3; i++) {
            ViewGroup.LayoutParams dot = banner.indicator.getChildAt(i).getLayoutParams();
            assertEquals(30, dot.width);
            assertEquals(12, dot.height);
        }
    }
}
