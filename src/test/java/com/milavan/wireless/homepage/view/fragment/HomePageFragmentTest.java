package com.milavan.wireless.homepage.view.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.milavan.wireless.homepage.view.activity.HomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older home page fragment shows its page on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
    @Test
    public void itShowsOnTheHomeScreen() {
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page_oversea"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, route).setup().get();
        // Added over the home's own content with commitNow, so its view exists before the check.
        HomePageFragment page = HomePageFragment.newInstance(true, 24);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // isShown is true only if this view and all its parents are visible and attached to a
        // window.
        assertTrue(page.getView().isShown());
    }
}
