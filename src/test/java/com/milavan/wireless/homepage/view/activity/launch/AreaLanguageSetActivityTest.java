/*
 * Runs AreaLanguageSetActivity against a MockWebServer whose area-list and language-list answers
 * each test supplies as functions of the request, while every other API answers a false result.
 * The onboarding loads the area list when it starts. With no area marked selected, it opens
 * AreaOrLanguageChoseActivity for a result, and the test runs that chooser and hands its result
 * back by hand. A chosen or preselected area drives a language-list request for that area, and
 * confirming finishes the onboarding with RESULT_OK. Replies arrive on the server's thread, so
 * tests wait with waitUntil, which idles the main looper.
 */
package com.milavan.wireless.homepage.view.activity.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.wireless.core.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The first-run onboarding: with no area preselected it opens the area picker, whose choice comes back. */
@RunWith(RobolectricTestRunner.class)
public class AreaLanguageSetActivityTest {

    /**
     * One server per test instance, started by startOnboarding and shut down after each test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    /**
     * Points the gateway at the server, whose area and language lists the given functions answer
     * (the other calls answer plainly), and starts the onboarding.
     */
    private Activity startOnboarding(Function<RecordedRequest, String> areaList,
                                     Function<RecordedRequest, String> languageList) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // For a path like /gw/<api>/..., the API name sits at index 2 after the split.
                String api = request.getPath().split("/")[2];
                String data = "{\"result\":false}";
                if (api.equals("mtop.milavan.global.cngcf.area.list")) {
                    data = areaList.apply(request);
                } else if (api.equals("mtop.milavan.global.cngcf.language.list")) {
                    data = languageList.apply(request);
                }
                return new MockResponse().setBody("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}");
            }
        });
        server.start();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        // Builds the activity with an explicit intent, so no route resolution is involved, and
        // runs it to resumed.
        return Robolectric.buildActivity(AreaLanguageSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AreaLanguageSetActivity.class)).setup().get();
    }

    @Test
    public void anAreaListWithoutAChoiceOpensThePickerAndThePickedAreaComesBack() throws Exception {
        Activity onboarding = startOnboarding(
                request -> "{\"result\":[{\"name\":\"Korea\",\"areaCode\":\"KR\"},{\"name\":\"Spain\",\"areaCode\":\"ES\"}]}",
                request -> request.getBody().readUtf8().contains("\"ES\"")
                        ? "{\"result\":[{\"langName\":\"Espanol\",\"langCode\":\"es\",\"selected\":true}]}"
                        : "{\"result\":[]}");
        ShadowActivity shadow = shadowOf(onboarding);
        // The picker is started only after the area list reply arrives, so the test polls for it.
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(AreaOrLanguageChoseActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(AreaLanguageSetActivity.REQUEST_CODE_AREA_CHOSE, picker.requestCode);

        Activity chooser = Robolectric.buildActivity(AreaOrLanguageChoseActivity.class, picker.intent).setup().get();
        ListView areas = (ListView) shadowOf(chooser).getContentView();
        assertEquals(2, areas.getCount());
        // Clicks position 1, Spain; its code ES then appears in the language-list request body,
        // which the function answers with Espanol.
        areas.performItemClick(null, 1, 1);
        // Robolectric does not pass results between the two activities, so the chooser's result
        // code and intent are delivered to the onboarding here.
        shadowOf(onboarding).receiveResult(picker.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        TextView area = onboarding.findViewById(R.id.area_chose_text);
        TextView language = onboarding.findViewById(R.id.language_chose_text);
        assertEquals("Spain", area.getText().toString());
        waitUntil(() -> "Espanol".contentEquals(language.getText()));
        assertEquals("Espanol", language.getText().toString());
    }

    @Test
    public void confirmingFinishesTheOnboardingEvenWhenTheAreaSyncFindsNoArea() throws Exception {
        // A one-element array lets the lambda count area-list calls; the first call sees 0 before
        // the increment, and every later call gets an empty list.
        final int[] areaLists = new int[1];
        // The first list preselects Spain; the sync after confirm finds no area.
        Activity onboarding = startOnboarding(
                request -> areaLists[0]++ == 0
                        ? "{\"result\":[{\"name\":\"Spain\",\"areaCode\":\"ES\",\"selected\":true}]}"
                        : "{\"result\":[]}",
                request -> "{\"result\":[{\"langName\":\"Espanol\",\"langCode\":\"es\",\"selected\":true}]}");
        TextView language = onboarding.findViewById(R.id.language_chose_text);
        // Confirm is pressed only once the language for the preselected area has arrived.
        waitUntil(() -> "Espanol".contentEquals(language.getText()));

        onboarding.findViewById(R.id.area_language_begin).performClick();
        // Confirming triggers another area-list call that now gets an empty list; the onboarding
        // must still finish.
        waitUntil(onboarding::isFinishing);
        assertTrue(onboarding.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding).getResultCode());
    }

    /**
     * Polls every 20 ms for up to 15 seconds, idling the main looper each time; on timeout it
     * returns silently and leaves the next assertion to fail.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
