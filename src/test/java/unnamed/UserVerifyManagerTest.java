package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavan.wireless.components.event.UserVerifyStatusEvent;
import com.milavan.wireless.components.event.UserVerifyTokenEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The two-factor verify requests: UserVerifyManager sends through the app's MtopRequestSender to a
 * local gateway, and the answer comes back on the EventBus as the verify events.
 */
@RunWith(RobolectricTestRunner.class)
public class UserVerifyManagerTest {
    private MockWebServer server;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Only the status query succeeds; every other request, the token request included, gets a
        // business failure.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("userverifyservice.queryuserverifystatus/1.0")) {
                    return new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"result\":true}}");
                }
                // The ret entry has the form "CODE::message", and the test expects it split into
                // msgCode and message.
                return new MockResponse().setBody("{\"ret\":[\"FAIL_BIZ_NOT_VERIFIABLE::no phone bound\"],\"data\":{}}");
            }
        });
        server.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Points the app's mtop requests at the mock server; tearDown clears it so that later
        // tests don't reach a server that has been shut down.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        // greenrobot's EventBus delivers to the public methods named onEvent. tearDown
        // unregisters, or the instance would stay registered and keep receiving events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    public void onEvent(UserVerifyStatusEvent event) {
        events.add(event);
    }

    public void onEvent(UserVerifyTokenEvent event) {
        events.add(event);
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), running queued main-looper tasks each time.
     * On timeout it returns quietly and the assertions that follow fail.
     */
    private void waitForEvents(int count) throws InterruptedException {
        for (int i = 0; i < 250 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void statusAnswersVerifiedAndATokenRefusalCarriesTheServersCode() throws Exception {
        UserVerifyManager.getInstance().requestVerifyStatus();
        waitForEvents(1);
        UserVerifyStatusEvent status = (UserVerifyStatusEvent) events.get(0);
        assertTrue(status.isSuccess());
        assertTrue(status.verified);

        UserVerifyManager.getInstance().requestVerifyToken();
        waitForEvents(2);
        // Exactly two events, so each request posted one and only one.
        assertEquals(2, events.size());
        UserVerifyTokenEvent token = (UserVerifyTokenEvent) events.get(1);
        assertFalse(token.isSuccess());
        assertTrue(token.isBizError);
        assertEquals("FAIL_BIZ_NOT_VERIFIABLE", token.msgCode);
        assertEquals("no phone bound", token.message);
    }
}
