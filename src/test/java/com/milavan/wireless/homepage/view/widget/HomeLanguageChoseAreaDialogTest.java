package com.milavan.wireless.homepage.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The select_language deep link: the area's languages from the server, in the language sheet. */
@RunWith(RobolectricTestRunner.class)
public class HomeLanguageChoseAreaDialogTest {

    @Test
    public void selectLanguageShowsTheServersLanguages() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String api = request.getPath().split("/")[2];
                String data = api.equals("mtop.milavan.global.cngcf.language.list") && request.getBody().readUtf8().contains("\"ES\"")
                        ? "{\"result\":[{\"langName\":\"English\",\"langCode\":\"en\"},{\"langName\":\"Espanol\",\"langCode\":\"es\",\"selected\":true}]}"
                        : "{\"result\":false}";
                return new MockResponse().setBody("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
            }
        });
        server.start();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            assertTrue(Router.from(host).toUri("guoguo://go/select_language?areaCode=ES"));
            long deadline = System.currentTimeMillis() + 15000;
            while (host.getSupportFragmentManager().findFragmentByTag("HomeLanguageChoseAreaDialog") == null
                    && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            Fragment sheet = host.getSupportFragmentManager().findFragmentByTag("HomeLanguageChoseAreaDialog");
            RecyclerView languages = sheet.getView().findViewById(R.id.option_dialog_rv);
            assertEquals(2, languages.getAdapter().getItemCount());
            assertEquals("Espanol", ((TextView) languages.getChildAt(1).findViewById(R.id.area_chose_main_title)).getText().toString());
        } finally {
            System.clearProperty("mtop.gateway");
            server.shutdown();
        }
    }
}
