package com.milavan.wireless.utils.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavan.wireless.utils.file.UrlFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sub-resource download: a zip bundle is fetched and unpacked into its module folder. */
@RunWith(RobolectricTestRunner.class)
public class SubDownloadFileManagerTest {

    /**
     * One server per test instance, started and shut down around each test.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String download(String url) {
        // Set by whichever listener callback runs; null means there is no outcome yet.
        AtomicReference<String> outcome = new AtomicReference<>();
        SubDownloadFileManager.getInstance().downloadFile(url, new FileDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                outcome.set("success");
            }

            @Override
            public void onDownloadFailed() {
                outcome.set("failed");
            }
        });
        // Spin for up to 10 s, idling the main looper each round so callbacks posted to it can
        // run. Returns null on timeout.
        long end = System.currentTimeMillis() + 10000;
        while (outcome.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome.get();
    }

    @Test
    public void zipBundleIsUnpackedIntoItsModuleFolder() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("page/index.js"));
            out.write("render()".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        // The query marks the file as a zip and names its module; the folder check below expects
        // it to end in sub_download/cubex_page.
        String url = server.url("/pack/bundle.zip").toString() + "?__ft__=zip&__md__=cubex_page";

        assertEquals("success", download(url));
        // Entries keep their zip paths under the module folder, here page/index.js.
        File unpacked = new File(UrlFileUtil.getFileDir(url), "page/index.js");
        assertTrue(UrlFileUtil.getFileDir(url).endsWith("sub_download/cubex_page"));
        assertEquals("render()", new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void failedDownloadIsReported() {
        server.enqueue(new MockResponse().setResponseCode(404));
        assertEquals("failed", download(server.url("/missing.js").toString()));
        // A 404 leaves no file at the download path.
        assertFalse(new File(UrlFileUtil.getDownloadFilePath(server.url("/missing.js").toString())).exists());
    }
}
