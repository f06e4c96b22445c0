package com.milavan.commonlibrary.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home screen's bottom bar: its tabs, tab clicks and their veto, the cached tab list. */
@RunWith(RobolectricTestRunner.class)
public class NavigationViewTest {

    /**
     * The tab list cache lives in shared storage that outlives a test. Blanking it after each test
     * gives the next test the built-in tabs again.
     */
    @After
    public void clearCache() {
        SharedPreUtils.getInstance().saveStorage(BizNavigationSupport.getTabCacheKey(), "");
    }

    /**
     * The bar sits inside an activity that has been set up, so its tabs are attached and take
     * clicks.
     */
    private static NavigationView bar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationView view = new NavigationView(activity);
        activity.setContentView(view);
        return view;
    }

    private static String title(NavigationTabView tab) {
        return ((TextView) tab.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void clickingATabSelectsItAndTellsTheListener() {
        NavigationView bar = bar();
        // With no cached list, the built-in tabs are used and home is the one selected at first.
        NavigationTabView home = bar.getTargetTabView("cnintl_home_page");
        NavigationTabView message = bar.getTargetTabView("cnintl_message_page");
        assertEquals("Home", title(home));
        assertEquals("Me", title(bar.getTargetTabView("cnintl_my_tab")));
        assertTrue(home.isSelected());

        final List<String> calls = new ArrayList<>();
        bar.setTabClickListener(new NavigationView.TabClickListener() {
            @Override
            public boolean preOnClick(NavigationTabView view) {
                calls.add("pre " + view.getKey());
                // Returning false from both hooks lets the click go through. The list records that
                // pre comes before post and that both receive the clicked tab.
                return false;
            }

            @Override
            public boolean postOnClick(NavigationTabView view) {
                calls.add("post " + view.getKey());
                return false;
            }
        });
        message.performClick();

        assertEquals("[pre cnintl_message_page, post cnintl_message_page]", calls.toString());
        assertTrue(message.isSelected());
        assertFalse(home.isSelected());
    }

    @Test
    public void aVetoedClickKeepsTheSelection() {
        NavigationView bar = bar();
        final List<String> posts = new ArrayList<>();
        bar.setTabClickListener(new NavigationView.TabClickListener() {
            @Override
            public boolean preOnClick(NavigationTabView view) {
                // Returning true from preOnClick vetoes the click: postOnClick is never reached
                // and the old selection stays.
                return true;
            }

            @Override
            public boolean postOnClick(NavigationTabView view) {
                posts.add(view.getKey());
                return false;
            }
        });
        bar.getTargetTabView("cnintl_my_tab").performClick();

        assertTrue(posts.isEmpty());
        assertTrue(bar.getTargetTabView("cnintl_home_page").isSelected());
        assertFalse(bar.getTargetTabView("cnintl_my_tab").isSelected());
    }

    @Test
    public void theCachedRemoteListReplacesTheBuiltInTabsAndKeylessTabsAreDropped() {
        // The cached value is an array of entries holding a tabList. A tab without a key is
        // dropped, and the built-in message tab disappears because the cached list replaces the
        // built-in one.
        SharedPreUtils.getInstance().saveStorage(BizNavigationSupport.getTabCacheKey(),
                "[{\"tabList\":[{\"key\":\"cnintl_home_page\",\"title\":\"Start\"},{\"title\":\"no key\"},"
                        + "{\"key\":\"cnintl_ai_agent\",\"title\":\"Assistant\"}]}]");
        NavigationView bar = bar();

        assertEquals("Start", title(bar.getTargetTabView("cnintl_home_page")));
        assertEquals("Assistant", title(bar.getTargetTabView("cnintl_ai_agent")));
        assertEquals(null, bar.getTargetTabView("cnintl_message_page"));
        // Two rows: the two keyed tabs. The keyless entry adds nothing.
        assertEquals(2, ((android.view.ViewGroup) bar.findViewById(R.id.ll_navigation_tab_layout)).getChildCount());
    }
}
