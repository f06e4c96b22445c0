package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.taobao.tao.remotebusiness.MtopBusiness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The channel id (ttid) that the start hands the mtop client comes from the APK's zip comment,
 * else the app's default; every request carries it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelIdTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty(Mtop.GATEWAY_PROPERTY);
        server.shutdown();
    }

    @Test
    public void theStartsMtopClientSendsTheDefaultChannelOfAnApkWithoutComment() throws Exception {
        // The start's own requests go out before the gateway is set.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Only one response is queued, so the start's requests must not reach this server first.
        server.enqueue(new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}"));
        server.start();
        System.setProperty(Mtop.GATEWAY_PROPERTY, server.url("/gw").toString());
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.test.channel");
        request.setVersion("1.0");

        MtopBusiness.build(request).startRequest();

        RecordedRequest sent;
        // Other requests may reach the server first; they are skipped. Each wait lasts up to 5 s.
        do {
            sent = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        } while (!sent.getPath().contains("mtop.test.channel"));
        // The test APK has no zip comment, so the app's default channel is sent.
        assertEquals("600000@milavan_android", new JSONObject(sent.getBody().readUtf8()).getString("ttid"));
    }

    @Test
    public void theZipCommentIsReadFromTheEndOfCentralDirectory() throws Exception {
        File withComment = zip("with.apk", "{\"t\":\"abc\"}");
        File without = zip("without.apk", null);

        // The comment is returned exactly as written.
        assertEquals("{\"t\":\"abc\"}", ApkCommentReader.readZipComment(withComment.getPath()));
        // No comment and no file both give null rather than an exception.
        assertNull(ApkCommentReader.readZipComment(without.getPath()));
        assertNull(ApkCommentReader.readZipComment(new File(without.getParent(), "none.apk").getPath()));
    }

    private static File zip(String name, String comment) throws Exception {
        // The app's cache directory, so the files need no other setup.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
            // Only set when given, so "without.apk" has no comment at all.
            if (comment != null) {
                out.setComment(comment);
            }
        }
        return file;
    }
}
