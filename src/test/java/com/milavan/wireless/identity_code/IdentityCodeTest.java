/*
 * Robolectric tests for the identity code service and its screen, with a MockWebServer answering
 * every gateway call. Its dispatcher answers the meta API with an offline secret, and every other
 * path with either a code or a system failure, depending on a flag that tests may flip. setUp
 * points the gateway system property at the server and clears what the singleton service stored,
 * so no test sees another's secret; tearDown removes the property. Asynchronous results are polled
 * with waitFor, which keeps draining the main looper, while the generateIdentityCode and barcode
 * tests run with no server at all.
 */
package com.milavan.wireless.identity_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.cnintl.biz_global.R;
import com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob;
import com.milavan.wireless.global.identity_code.IdentityCodeActivity;
import com.milavan.wireless.identity_code.entity.IdentityBean;
import com.milavan.wireless.identity_code.service.IdentityCodeService;
import com.milavan.wireless.utils.encode.MaCodeEncoder;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import unnamed.PictureScanner;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The identity (pickup) code: fetched from the server, or made offline from the stored secret. */
@RunWith(RobolectricTestRunner.class)
public class IdentityCodeTest {
    private static final String CODE_API = "mtop.milavan.global.app.pickup.identity.code.get";
    private static final String META_API = "mtop.milavan.global.app.pickup.identity.meta.get";
    private static final String KEY = "MTIzNDU2Nzg5MDEyMzQ1Njc4OTA=";

    /**
     * Serves every gateway request; the dispatcher picks the answer only by whether the request
     * path names the meta API.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Volatile because the dispatcher reads it on the server's threads while the tests write it on
     * the test thread.
     */
    private volatile boolean codeAnswersOk = true;
    /**
     * One instance shared by all tests, which is why setUp clears its stored info each time.
     */
    private final IdentityCodeService service = IdentityCodeService.Companion.getInstance();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains(META_API)) {
                    // Meta answer: user index 4242, KEY as the secret, 6 digits, a period of 30
                    // and an expiry 3,600,000 ms (one hour) ahead, so a saved copy stays unexpired
                    // for the whole test.
                    return reply(META_API, "SUCCESS::ok", "{\"userIndex\":4242,\"finalKeyStr\":\"" + KEY + "\",\"totpTokenDigits\":6,"
                            + "\"identityOfflineCodeTotpPeriod\":30,\"expireTime\":" + (System.currentTimeMillis() + 3600_000L)
                            + ",\"mobile\":\"138****0000\"}");
                }
                // With the flag false the code API answers with a system failure, which is how the
                // offline path is reached.
                if (codeAnswersOk) {
                    return reply(CODE_API, "SUCCESS::ok", "{\"identityCode\":\"CS8000042424212345A\",\"mobile\":\"138****1111\",\"expireTime\":60}");
                }
                return reply(CODE_API, "FAIL_SYS_SERVICE_UNAVAILABLE::busy", "{}");
            }
        });
        server.start();
        // Set before the screen or service makes any request, so all calls go to the mock server;
        // tearDown clears it again.
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        // Removes any secret a previous test saved, since several tests assert on exactly what is
        // stored or on its absence.
        service.clearStoredInfo();
        // The start's image init job (the screen's intro sheet draws through Fresco, whose loader
        // reads the native library folder that a device gives every app).
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // Its run at the app's start fails here, where Robolectric gives no native library dir.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        new ImageAdapterInitJob().execute("ImageAdapter");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("mtop.gateway");
        server.shutdown();
    }

    /**
     * Builds the gateway envelope: the api name, version 1.0, a one-item ret array such as
     * SUCCESS::ok, and the given data object inserted as raw JSON.
     */
    private static MockResponse reply(String api, String ret, String data) {
        return new MockResponse().setBody("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"" + ret + "\"],\"data\":" + data + "}");
    }

    /**
     * Polls at most 200 times with 25 ms sleeps (about 5 s), draining the main looper between
     * checks so posted callbacks can run; on timeout it returns quietly and the following
     * assertions report the miss.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theScreenShowsTheServersCodeAsTextAndBarcodeAndStoresTheOfflineSecret() throws Exception {
        IdentityCodeActivity activity = Robolectric.buildActivity(IdentityCodeActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.identity_code_textview);
        // Waits for both results, since the shown code and the saved meta come from two separate
        // requests to the server.
        waitFor(() -> code.getText().length() > 0 && service.loadIdentityBean() != null);

        assertEquals("CS8000042424212345A", code.getText().toString());
        assertEquals("138****1111", ((TextView) activity.findViewById(R.id.phone_info_textview)).getText().toString());
        ImageView barcode = activity.findViewById(R.id.iv_identity_code);
        assertTrue(barcode.getDrawable() instanceof BitmapDrawable);
        IdentityBean stored = service.loadIdentityBean();
        // The stored bean holds the meta reply's index and secret, not the values from the code
        // reply.
        assertEquals(4242L, stored.userIndex);
        assertEquals(KEY, stored.finalKeyStr);
        assertEquals(1, stored.codeType.length());
    }

    @Test
    public void whenTheServerFailsTheCodeIsMadeOfflineFromTheStoredSecret() throws Exception {
        // Code requests now fail, and a valid bean with type c is saved directly, so the only way
        // to a code is generating it from the stored secret.
        codeAnswersOk = false;
        service.saveLocalInfo(bean("c", System.currentTimeMillis() + 60_000L));
        String[] got = new String[1];
        service.requestIdentityCode(new IdentityCodeService.GetIdentityCodeCallback() {
            @Override
            public void success(String code, String mobile, long period) {
                got[0] = code;
            }

            @Override
            public void error() {
                got[0] = "error";
            }
        });
        // Both success and error fill the slot, so the wait ends on either outcome and the
        // assertion tells which one it was.
        waitFor(() -> got[0] != null);

        // CS8, the 10-digit mixed user index, the 6 TOTP digits, the code type.
        assertTrue(got[0], got[0].matches("CS8\\d{10}\\d{6}c"));
        // The offline result equals a direct generate call with the saved bean's index 4242,
        // period 30, KEY, 6 digits and type c.
        assertEquals(got[0], service.generateIdentityCode(4242L, 30L, KEY, 6, "c"));
    }

    @Test
    public void aTypeOutsideAToZLeavesTheIndexUnmixedAndADigitCountOfZeroGivesNoCode() {
        // With type 1, which lies outside a to z, the index 4242 is only zero-padded to ten
        // digits: CS8, then 0000004242, then six digits, then 1.
        String code = service.generateIdentityCode(4242L, 30L, KEY, 6, "1");
        assertTrue(code, code.matches("CS80000004242\\d{6}1"));
        // A letter type mixes the index, so the same 4242 no longer appears as 0000004242 after
        // CS8.
        assertTrue(!service.generateIdentityCode(4242L, 30L, KEY, 6, "a").startsWith("CS80000004242"));
        // A digit count of zero yields null rather than a shortened code.
        assertNull(service.generateIdentityCode(4242L, 30L, KEY, 0, "a"));
    }

    @Test
    public void anIndexThatNoLongerFitsTenDigitsOnceMixedGivesNoCode() {
        // 9,999,999,999 already fills all ten digits; once it is mixed with type z it no longer
        // fits, and generate returns null.
        assertNull(service.generateIdentityCode(9_999_999_999L, 30L, KEY, 6, "z"));
    }

    @Test
    public void expiredOrIncompleteSecretsAreNotStoredAndWithNoneTheCallerHearsAnError() throws Exception {
        // An expiry one millisecond in the past is refused at save time, so nothing can be loaded
        // afterwards.
        service.saveLocalInfo(bean("c", System.currentTimeMillis() - 1));
        assertNull(service.loadIdentityBean());
        // An empty code type is refused as well, even with an expiry a minute ahead.
        IdentityBean noType = bean("", System.currentTimeMillis() + 60_000L);
        service.saveLocalInfo(noType);
        assertNull(service.loadIdentityBean());
        // With nothing stored, the service reports that no code is unexpired.
        assertTrue(!service.isCodeUnexpired());

        // A failing server plus no stored secret leaves no way to make a code, so the callback
        // gets error.
        codeAnswersOk = false;
        String[] got = new String[1];
        service.requestIdentityCode(new IdentityCodeService.GetIdentityCodeCallback() {
            @Override
            public void success(String code, String mobile, long period) {
                got[0] = code;
            }

            @Override
            public void error() {
                got[0] = "error";
            }
        });
        waitFor(() -> got[0] != null);
        assertEquals("error", got[0]);
    }

    @Test
    public void theBarcodeDrawnForACodeReadsBackAsThatCode() {
        // Encodes at 600 by 160 and decodes the bitmap back, so the assertion checks a full round
        // trip of the text.
        Bitmap barcode = MaCodeEncoder.syncEncodeBarcode("CS8000042424212345A", 600, 160, 10);
        assertEquals("CS8000042424212345A", PictureScanner.scanText(barcode));
        // An empty text yields null instead of a blank barcode.
        assertNull(MaCodeEncoder.syncEncodeBarcode("", 600, 160, 0));
    }

    /**
     * A bean with the same index, secret, digits and period as the meta reply; only the code type
     * and expiry vary between tests.
     */
    private static IdentityBean bean(String type, long expireTime) {
        IdentityBean bean = new IdentityBean();
        bean.setUserIndex(4242L);
        bean.setFinalKeyStr(KEY);
        bean.setTotpTokenDigits(6);
        bean.setIdentityOfflineCodeTotpPeriod(30L);
        bean.setCodeType(type);
        bean.setExpireTime(expireTime);
        bean.setMobile("138****0000");
        return bean;
    }
}
