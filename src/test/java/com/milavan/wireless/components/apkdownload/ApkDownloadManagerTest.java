package com.milavan.wireless.components.apkdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadManagerTest {
    /**
     * Clears whatever FileProviderCache holds, so the content URI below is built fresh for this
     * test's application.
     */
    @org.junit.Before
    public void forgetFileProviderRoots() throws Exception {
        com.milavan.wireless.FileProviderCache.forget();
    }


    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The APK is fetched from the server, checked against its md5, and handed to the installer through the file provider. */
    @Test
    public void downloadsTheApkAndHandsItToTheInstaller() throws Exception {
        server.enqueue(new MockResponse().setBody("apk bytes"));
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        DownloadInfo info = new DownloadInfo();
        info.downloadUrl = server.url("/app.apk").toString();
        info.apkName = "app.apk";
        info.checkMd5 = true;
        // This is the digest of the body "apk bytes" served above. With checkMd5 set, any other
        // body would fail the check and reach downloadError.
        info.md5 = "aeea561d3b360205bb094eeeb48689be";
        ApkDownloadManager manager = new ApkDownloadManager(app, info);
        manager.init(null);
        assertFalse(manager.isDownloaded());

        // Either callback releases the latch. A failed download ends the wait too, and its message
        // shows in error[0].
        final CountDownLatch done = new CountDownLatch(1);
        final String[] error = {null};
        manager.download(new ApkDownloadManager.ApkDownloadListener() {
            @Override
            public void downloadDown() {
                done.countDown();
            }

            @Override
            public void downloadError(String errorMsg) {
                error[0] = errorMsg;
                done.countDown();
            }

            @Override
            public void downloadProgress(int progress) {
            }
        });
        // Waits at most 10 s. A download that never reports back fails here.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(null, error[0]);
        assertTrue(manager.isDownloaded());

        final boolean[] launched = {false};
        // The result is asserted right after launch returns, so launch must answer its callback
        // before it returns.
        manager.launch((result, msg) -> launched[0] = result);
        assertTrue(launched[0]);
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI is the file provider authority, then the "external_files" root, then the apk/
        // folder the download was saved in.
        assertEquals("content://com.milavan.wireless.fileprovider/external_files/apk/app.apk", install.getData().toString());
    }
}
