/*
 * Runs RequestQueue against a local MockWebServer, saving into a "dl" folder under the app's files
 * directory. setUp starts the server and the queue, and tearDown stops both, so every test has its
 * own server and a running queue. download() builds a high-priority request for /res/<name>, adds
 * it and blocks up to ten seconds on the Result latch. Either callback releases that latch, so
 * callers read the results only after a callback has run. The last test goes through
 * CNDownloadManager rather than the queue.
 */
package com.taobao.downloader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.milavan.wireless.downloader.CNDownloadManager;
import com.milavan.wireless.downloader.config.DownloadConfig;
import com.milavan.wireless.downloader.listener.CNDownloaderListener;
import com.taobao.downloader.util.Md5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import unnamed.DefaultLoaderListener;

@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {

    private final MockWebServer server = new MockWebServer();
    private RequestQueue queue;
    private File dir;

    @Before
    public void setUp() throws Exception {
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        dir = new File(context.getFilesDir(), "dl");
        queue = new RequestQueue(context);
        queue.start();
    }

    @After
    public void tearDown() throws Exception {
        queue.stop();
        server.shutdown();
    }

    /**
     * Both callbacks count down the same one-count latch, and a second call leaves it at zero.
     * Fields written on the callback thread are visible to the test after await returns, because
     * countDown happens-before a return from await.
     */
    private static class Result extends DefaultLoaderListener {
        final CountDownLatch done = new CountDownLatch(1);
        boolean downloaded;
        String path;
        /**
         * Stays 0 when onCompleted was the callback that ran.
         */
        int errorCode;

        @Override
        public void onCompleted(boolean isDownloaded, long fileSize, String filePath) {
            downloaded = isDownloaded;
            path = filePath;
            done.countDown();
        }

        @Override
        public void onError(int code, String msg) {
            errorCode = code;
            done.countDown();
        }
    }

    private Result download(String name, String md5) throws Exception {
        Result result = new Result();
        Request request = new Request.a_2().a(server.url("/res/" + name).toString()).b(name).f(dir.getPath())
                .a(Request.Priority.HIGH).a(result).a();
        // Null means no expected digest. The md5 test passes a fixed digest that the served body
        // is expected not to match.
        request.md5 = md5;
        queue.add(request);
        // Fails the test if neither callback fires within ten seconds.
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void downloadsThenServesTheFileFromCache() throws Exception {
        server.enqueue(new MockResponse().setBody("hello"));
        Result first = download("a.txt", null);
        assertTrue(first.downloaded);
        assertEquals("hello", new String(Files.readAllBytes(new File(first.path).toPath()), StandardCharsets.UTF_8));

        Result second = download("a.txt", null);
        // The second request is answered from the file on disk: it is not downloaded, it has the
        // same path, and the server saw only one request.
        assertFalse(second.downloaded);
        assertEquals(first.path, second.path);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void md5MismatchFailsAfterTheRetries() throws Exception {
        // One response per attempt. The assertion below expects exactly three requests before the
        // error.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("tampered"));
        }
        Result result = download("b.txt", "00000000000000000000000000000000");
        assertEquals(-11, result.errorCode);
        assertEquals(3, server.getRequestCount());
        // A file that failed its check is not left in the folder.
        assertFalse(new File(dir, "b.txt").exists());
    }

    @Test
    public void serverErrorIsReportedWithItsCode() throws Exception {
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(404));
        }
        // The HTTP status itself is reported as the error code.
        assertEquals(404, download("c.txt", null).errorCode);
    }

    @Test
    public void stopFailsTheWaitingRequestsAndFreesTheirKeys() throws Exception {
        // This queue is never started, so the request below waits in it.
        RequestQueue idle = new RequestQueue(RuntimeEnvironment.getApplication());
        Result waiting = new Result();
        idle.add(new Request.a_2().a(server.url("/res/d.txt").toString()).b("d.txt").f(dir.getPath()).a(waiting).a());
        idle.stop();
        // This is read without a latch, so stop() must have called onError before it returned.
        assertEquals(-23, waiting.errorCode);

        server.enqueue(new MockResponse().setBody("again"));
        // A new request for the same d.txt through the started queue must download normally after
        // the stopped queue's request failed.
        assertTrue(download("d.txt", null).downloaded);
    }

    @Test
    public void theAppsDownloaderNamesAFileWithoutATypeByItsContent() throws Exception {
        // One answer for the type lookup, one for the download itself.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0x0d, 0x0a, 0x1a, 0x0a, 0, 0, 0, 0x0d};
        for (int i = 0; i < 2; i++) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        }
        final String url = server.url("/img/logo").toString();
        final DownloadConfig config = new DownloadConfig();
        config.setUrl(url);
        config.bizName = "test_biz";
        config.moduleName = "logo";
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals. It is written on the worker thread and read after the latch.
        final String[] path = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        // download() runs on its own thread so this thread can wait on the latch with a timeout.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                CNDownloadManager.getInstance(RuntimeEnvironment.getApplication()).download(config, new CNDownloaderListener() {
                    @Override
                    public void onSuccess(String downloadUrl, String localPath, boolean isCache) {
                        path[0] = localPath;
                        done.countDown();
                    }

                    @Override
                    public void onFail(String errorDetail) {
                        // A failure releases the latch with path still null, so the last assertion
                        // fails by comparing names rather than throwing.
                        done.countDown();
                    }
                });
            }
        });
        worker.start();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The URL has no extension, so the ".png" suffix has to come from the served content. The
        // ternary keeps a null path from throwing.
        assertEquals(Md5Util.getStringMd5(url) + ".png", path[0] == null ? null : new File(path[0]).getName());
    }
}
