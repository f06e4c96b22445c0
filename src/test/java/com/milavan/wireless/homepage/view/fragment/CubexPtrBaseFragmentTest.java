package com.milavan.wireless.homepage.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob;
import com.milavan.wireless.cubex.mvvm.adapter.DXRecyclerViewAdapter;
import com.milavan.wireless.homepage.view.activity.HomepageActivity;
import com.milavan.wireless.msg.viewmodel.AnnouncementVMImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The announcement list of the message tab, paged: its end row comes after the last page only. */
@RunWith(RobolectricTestRunner.class)
public class CubexPtrBaseFragmentTest {
    /**
     * The paged API. The dispatcher answers each page of it with two notices.
     */
    private static final String ANNOUNCEMENTS = "mtop.milavan.global.cngcf.notification.announcementSet.query";

    @Test
    public void aThreePageListShowsItsEndRowOnlyAfterTheLastPage() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                String data = "{}";
                // Only the layout request for scene pegasus_1658235 gets the announcement layout.
                // Other layout requests get empty data.
                if (body.contains("mtop.milavan.cubex.getLayoutProtocols") && body.contains("pegasus_1658235")) {
                    // The announcement scene binds its first page to the announcement API.
                    data = "{\"title\":\"Announcements\",\"components\":[{"
                            + "\"children\":[{\"componentType\":\"notice_card\",\"templateUrl\":\"https://cdn.example/notice_card.zip\",\"version\":\"1\"}],"
                            + "\"dataBinding\":{\"apiName\":\"" + ANNOUNCEMENTS + "\",\"apiType\":\"mtop\",\"param\":{\"param\":{\"currentPage\":\"1\"}}},"
                            + "\"extraInfo\":{\"bizMapping\":{\"bizKey\":\"type\"},\"cellMapping\":{\"notice\":\"notice_card\"},"
                            + "\"dataMapping\":{\"list\":\"data.result.dataList\"}}}]}";
                } else if (body.contains(ANNOUNCEMENTS)) {
                    // Takes the page number from the body, so "currentPage":"2" gives "2". With no
                    // match the whole body is left, which is not "3", so hasMore stays true.
                    String page = body.replaceAll(".*\"currentPage\":\"(\\d+)\".*", "$1");
                    // Each page holds two notices titled by page, for example 2a and 2b. Only page
                    // 3 answers hasMore false, which ends the paging.
                    data = "{\"result\":{\"hasMore\":" + !page.equals("3") + ",\"dataList\":["
                            + "{\"type\":\"notice\",\"title\":\"" + page + "a\"},{\"type\":\"notice\",\"title\":\"" + page + "b\"}]}}";
                }
                return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
            }
        });
        server.start();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        new ImageAdapterInitJob().execute("ImageAdapter");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/home_page_oversea?tab=cnintl_message_page"))
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, intent).setup().get();
            // The last matching fragment wins. If none is found, page stays null and the next line
            // throws.
            AnnouncementFragment page = null;
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AnnouncementFragment) {
                    page = (AnnouncementFragment) fragment;
                }
            }
            RecyclerView list = page.getRecyclerView();
            // First page: 2 notices, and no end row while hasMore is true.
            waitUntil(() -> list.getAdapter().getItemCount() == 2);
            assertRows(list, 2, false);

            // What a scroll to the end asks for: the next page, through the page's view model.
            AnnouncementVMImpl pages = ViewModelProviders.of(page).get(AnnouncementVMImpl.class);
            pages.loadNextPage();
            // Page 2 makes 4 notices. hasMore is still true, so there is no end row.
            waitUntil(() -> list.getAdapter().getItemCount() > 2);
            assertRows(list, 4, false);

            pages.loadNextPage();
            waitUntil(() -> list.getAdapter().getItemCount() > 4);
            // Page 3 makes 2+2+2 = 6 notices plus the end row, 7 rows in all, because hasMore
            // turned false.
            assertRows(list, 7, true);
        } finally {
            System.clearProperty("mtop.gateway");
            server.shutdown();
        }
    }

    /** rows in the list, the last of them the end row or an announcement. */
    private static void assertRows(RecyclerView list, int rows, boolean endRowLast) {
        assertEquals(rows, list.getAdapter().getItemCount());
        // For rows = 7, index 6 must be the end row and index 5 a notice, so exactly one end row
        // closes the list.
        int lastType = list.getAdapter().getItemViewType(rows - 1);
        if (endRowLast) {
            assertEquals(DXRecyclerViewAdapter.ITEM_TYPE_BOTTOM, lastType);
            assertNotEquals(DXRecyclerViewAdapter.ITEM_TYPE_BOTTOM, list.getAdapter().getItemViewType(rows - 2));
        } else {
            assertNotEquals(DXRecyclerViewAdapter.ITEM_TYPE_BOTTOM, lastType);
        }
    }

    /**
     * Idles the main looper every 20 ms until done is true or 15 s pass. A timeout returns quietly
     * and leaves the failure to the next assertion.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
