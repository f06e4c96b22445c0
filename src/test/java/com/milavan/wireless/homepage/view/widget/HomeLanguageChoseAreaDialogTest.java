package com.milavan.wireless.homepage.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.core.R;
import com.milavan.wireless.homepage.view.activity.HomepageActivity;
import com.milavan.wireless.mtop.response.data.LanguageChoseEntity;
import com.milavan.wireless.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The select_language deep link: the area's languages from the server, in the language sheet, and its confirm. */
@RunWith(RobolectricTestRunner.class)
public class HomeLanguageChoseAreaDialogTest {

    /**
     * A fresh server for each test, since JUnit builds a new instance per test method.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    @Test
    public void selectLanguageShowsTheServersLanguages() throws Exception {
        Fragment sheet = openSheet(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The path is /gw/<api>/..., so index 2 of the split is the api name.
                String api = request.getPath().split("/")[2];
                // Two languages are returned only for a request naming area "ES". Every other call
                // gets result false.
                String data = api.equals("mtop.milavan.global.cngcf.language.list") && request.getBody().readUtf8().contains("\"ES\"")
                        ? "{\"result\":[{\"langName\":\"English\",\"langCode\":\"en\"},{\"langName\":\"Espanol\",\"langCode\":\"es\",\"selected\":true}]}"
                        : "{\"result\":false}";
                return new MockResponse().setBody("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
            }
        });
        RecyclerView languages = sheet.getView().findViewById(R.id.option_dialog_rv);
        assertEquals(2, languages.getAdapter().getItemCount());
        // Row 1 is the second served language. getChildAt counts only rows laid out on screen.
        assertEquals("Espanol", ((TextView) languages.getChildAt(1).findViewById(R.id.area_chose_main_title)).getText().toString());
    }

    @Test
    public void confirmAnsweredByTheServerSwitchesTheLanguageAndRestartsTheHome() throws Exception {
        // A concurrent map, because the dispatcher writes from the server's thread while the test
        // reads. Only the last body per api is kept.
        final Map<String, String> sent = new ConcurrentHashMap<>();
        Fragment sheet = openSheet(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String api = request.getPath().split("/")[2];
                sent.put(api, request.getBody().readUtf8());
                // Portugues carries type "official", which the update call must pass on.
                String data = api.equals("mtop.milavan.global.cngcf.language.list")
                        ? "{\"result\":[{\"langName\":\"English\",\"langCode\":\"en\"},{\"langName\":\"Portugues\",\"langCode\":\"pt\",\"type\":\"official\"}]}"
                        : api.equals("mtop.milavan.global.cngcf.area.list") ? "{\"result\":[{\"name\":\"Portugal\",\"areaCode\":\"PT\"}]}" : "{}";
                return new MockResponse().setBody("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
            }
        });
        FragmentActivity host = sheet.getActivity();
        RecyclerView languages = sheet.getView().findViewById(R.id.option_dialog_rv);
        // Selects Portugues, row 1, before confirming.
        languages.getChildAt(1).performClick();
        sheet.getView().findViewById(R.id.option_dialog_tv_confirm).performClick();
        long deadline = System.currentTimeMillis() + 15000;
        // Waits up to 15 s for the restart of the home.
        while (shadowOf(host).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        Intent home = shadowOf(host).getNextStartedActivity();
        assertNotNull("the home was not restarted", home);
        assertEquals(HomepageActivity.class.getName(), home.getComponent().getClassName());
        // The home is started with FLAG_ACTIVITY_CLEAR_TASK set.
        assertNotEquals(0, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The choice is stored as LanguageChoseEntity JSON under USER_LANGUAGE_CHOSE_RESULT.
        String stored = SharedPreUtils.getInstance().getStringStorage(SharedPreUtils.USER_LANGUAGE_CHOSE_RESULT);
        assertEquals("pt", JSON.parseObject(stored, LanguageChoseEntity.class).langCode);
        String update = sent.get("mtop.milavan.languageupdate.updatelanguage");
        // The update body is the failure message, so a failed check shows what was sent.
        assertTrue(update, update.contains("\"type\":\"official\"") && update.contains("\"langCode\":\"pt\""));
    }

    /** Points the mtop gateway at a server with these answers, then opens the sheet as the deep link does and waits for it. */
    private Fragment openSheet(Dispatcher answers) throws Exception {
        server.setDispatcher(answers);
        server.start();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The test fails here if the router does not take the route.
        assertTrue(Router.from(host).toUri("guoguo://go/select_language?areaCode=ES"));
        long deadline = System.currentTimeMillis() + 15000;
        // The sheet is added only after the language list arrives, so the test waits up to 15 s
        // for its tag.
        while (host.getSupportFragmentManager().findFragmentByTag("HomeLanguageChoseAreaDialog") == null
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Null if the sheet never appeared. Callers then fail on getView().
        return host.getSupportFragmentManager().findFragmentByTag("HomeLanguageChoseAreaDialog");
    }
}
