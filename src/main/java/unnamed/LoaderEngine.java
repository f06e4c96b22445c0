/*
 * Downloads one request's resource into a temp file inside the request's cache directory, then
 * checks it and renames it to the target name. download drives a retry loop, and each attempt
 * calls getConnection to open, configure and validate the HTTP response. Each attempt then calls
 * saveData to append the response body to the temp file. The tempFile field is shared by all three
 * methods: download sets it on each attempt, getConnection may delete it on a plain 200, a 416 or
 * an oversized resume, and saveData writes at its end. The error code carried by each
 * LoaderException decides whether another attempt is made.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.downloader.api.ReqQueueReceiver;
import com.taobao.downloader.api.Request;
import com.taobao.downloader.inner.ICustomFileChecker;
import com.taobao.downloader.inner.INetConnection;
import com.taobao.downloader.util.DownloadLog;
import com.taobao.downloader.util.LoaderException;
import com.taobao.downloader.util.Md5Util;
import com.taobao.downloader.util.ReflectUtil;
import com.taobao.downloader.util.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Set;

/**
 * Holds per-download state in the tempFile field, which download overwrites and the private
 * methods read, so concurrent download calls on one instance would share that file reference.
 */
public class LoaderEngine {
    private static final String TAG = "LoaderEngine";
    private static final int HTTP_OK = 200;
    private static final int HTTP_PARTIAL = 206;
    private static final int HTTP_RANGE_NOT_SATISFIABLE = 416;
    private File tempFile;
    /**
     * Public and mutable; saveData reads it each time it allocates its buffer, so a change affects
     * later calls only; 1024 * 32 is 32768 bytes.
     */
    public static int DEFAULT_BUFFER_SIZE = 1024 * 32;//32kb

    LoaderEngine() {}

    /**
     * Loops until the file is stored, the request is cancelled, or a failure cannot be retried.
     * The temp path comes from the MD5 of request.getKey(), so every attempt for the same key
     * resumes the same partial file. With getRetryCount() returning 2: the first failure makes the
     * count 1 and retries, the second makes it 2 and retries, and the third makes it 3, which is
     * greater than 2, so it is thrown; that is three attempts in all.
     */
    void download(Request request) throws LoaderException {
        int curRetryCount = 0;

        while (true) {
            try {
                if (checkReqStopOrCancel(request)) {
                    DownloadLog.w(TAG, "performRequest break", request.getSeq());
                    // Returns without an exception and leaves the temp file in place, so a later
                    // call can resume from it.
                    return;//用户主动暂停或取消
                }
                //删除目标文件
                File targetFile = new File(request.cachePath, request.name);
                // The old target is removed before any network work, even if this download later
                // fails.
                if (targetFile.exists()) {//如果已经有下载完毕的文件,删除
                    targetFile.delete();
                }

                //检查缓存目录
                File direction = new File(request.cachePath);
                if (direction.exists()) {
                    if (!direction.isDirectory()) {
                        DownloadLog.w(TAG, "performRequest break", request.getSeq(), "reason", "cachePath is not directory");
                        // Code -13 is rethrown by the outer catch without using up a retry.
                        throw new LoaderException(-13,
                                "cachePath is not directory");
                    }
                } else {
                    boolean success = direction.mkdirs();
                    if (!success) {
                        DownloadLog.w(TAG, "performRequest break", request.getSeq(), "reason", "cachePath mkdirs fail");
                        throw new LoaderException(-13,
                                "cachePath mkdirs fail");
                    }
                }

                //创建临时文件
                tempFile = new File(direction, Md5Util.getStringMd5(request.getKey()) + ".temp");
                // A failed create is only logged; getConnection then finds no file and requests
                // from byte 0, and the file is created again after connecting.
                if (!tempFile.exists()) {
                    try {
                        boolean success = tempFile.createNewFile();
                    } catch (IOException e1) {
                        DownloadLog.w(TAG, "performRequest", "fail create tempFile");
                    }
                }

                INetConnection connection = null;
                RandomAccessFile outputStream = null;

                try {
                    if (DownloadLog.isPrintLog(2)) {
                        DownloadLog.i(TAG, "performRequest start", request.getSeq(), "curRetryCount", curRetryCount);
                    }

                    long connStartTime = System.currentTimeMillis();
                    // getConnection reads the temp file length to build the Range header and may
                    // delete the file, which is why its existence is checked again below.
                    connection = getConnection(request);//内部会判断tmp文件存在性来设置Range
                    request.connectTime = System.currentTimeMillis() - connStartTime;

                    //判断连接完成时临时文件是否存在
                    if (!tempFile.exists()) {
                        try {
                            boolean success = tempFile.createNewFile();
                        } catch (IOException e1) {
                            DownloadLog.w(TAG, "performRequest", "fail create tempFile");
                        }
                    }
                    try {
                        // Mode "rw" opens without truncating, and saveData positions at the file's
                        // end, so new bytes follow any resumed prefix.
                        outputStream = new RandomAccessFile(tempFile, "rw");
                    } catch (FileNotFoundException e1) {
                        throw new LoaderException(-10, e1);
                    }

                    //接收数据流
                    long saveStartTime = System.currentTimeMillis();
                    saveData(request, connection, outputStream);
                    request.readTime = System.currentTimeMillis() - saveStartTime;

                    // A cancel during saveData skips all checks and keeps the partial temp file.
                    if (request.isCancelled()) {
                        return;//用户主动取消
                    }

                    // The hash and length are taken once here, and the same values feed both the
                    // size/MD5 check and the response fields.
                    String fileMd5 = Md5Util.getFileMd5(tempFile);
                    long fileSize = tempFile.length();
                    // An empty result is error -8, which the outer loop retries.
                    if (!tempFile.exists() || tempFile.length() <= 0) {
                        DownloadLog.w(TAG, "performRequest fail", request.getSeq(), "reason", "download file is empty.");
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }

                        throw new LoaderException(-8,
                                "download file is empty");
                    }

                    //自定义校验
                    ICustomFileChecker.CheckResult customCheckResult = ICustomFileChecker.CheckResult.SKIP;
                    // A custom checker runs only when one is set and a connection exists; any
                    // result other than null or SKIP replaces the built-in size and MD5 checks.
                    if (connection != null && request.fileChecker != null) {
                        customCheckResult = request.fileChecker.checkHeader(connection.getHeaderFields(), tempFile);
                        if (DownloadLog.isPrintLog(1)) {
                            DownloadLog.d(TAG, "performRequest custom check ", request.getSeq(),
                                    "customCheckResult", customCheckResult);
                        }
                    }

                    boolean fileCheckRet;
                    if (customCheckResult == null || (customCheckResult == ICustomFileChecker.CheckResult.SKIP)) {
                        //md5&size校验
                        boolean sizeMatchFlag = request.size == 0 ? request.isContentLengthRequired() ? request.getResponse().downloadSize == fileSize : true : request.size == fileSize;
                        // An empty expected MD5 skips the hash test; otherwise the comparison
                        // ignores case.
                        boolean md5MatchFlag = (TextUtils.isEmpty(request.md5) || request.md5.equalsIgnoreCase(fileMd5));
                        fileCheckRet = sizeMatchFlag && md5MatchFlag;
                        if (DownloadLog.isPrintLog(1)) {
                            DownloadLog.d(TAG, "performRequest custom check ", request.getSeq(),
                                "fileCheckRet", fileCheckRet, "sizeMatchFlag", sizeMatchFlag, "md5MatchFlag", md5MatchFlag);
                        }
                    } else {
                        fileCheckRet = customCheckResult == ICustomFileChecker.CheckResult.SUCCESS;
                    }

                    if (fileCheckRet) {
                        DownloadResponse response = request.getResponse();
                        // Both sizes are set to the real file length, replacing the header-based
                        // estimates from getConnection.
                        response.finishingSize = response.totalSize = fileSize;
                        response.md5 = fileMd5;
                        response.fromCache = false;

                        if (DownloadLog.isPrintLog(2)) {
                            DownloadLog.i(TAG, "performRequest success", request.getSeq(),
                                    "response", response, "request result", request);
                        }

                        // A failed rename is error -9; the temp file is deleted, so a retry
                        // downloads from scratch.
                        boolean success = tempFile.renameTo(targetFile);
                        if (!success) {
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }

                            throw new LoaderException(-9,
                                    "temp file rename to target file");
                        }
                        return;//下载正常完毕
                    } else {
                        //删除临时文件
                        DownloadLog.w(TAG, "performRequest fail", request.getSeq(),
                                "reason", "md5/size not match.",
                                "req.md5", request.md5,
                                "res.md5", fileMd5,
                                "req.size", request.size,
                                "res.size", fileSize,
                                "res.contentLength", request.getResponse().downloadSize);
                        // The bad file is deleted so the retry does not resume on top of data that
                        // failed the check.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }

                        throw new LoaderException(-11,
                                "download file size or md5 not match");
                    }

                } catch (LoaderException e) {
                    DownloadLog.w(TAG, "performRequest fail", request.getSeq(), e);
                    throw e;
                } catch (Throwable e) {
                    DownloadLog.w(TAG, "performRequest fail", request.getSeq(), e);
                    // Wrapping any other error as -1 lets the outer catch count it as a retriable
                    // failure.
                    throw new LoaderException(-1, e);
                } finally {
                    // Runs on every exit, including the successful return, so the file handle and
                    // connection are released before download returns.
                    ReflectUtil.close(outputStream);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

            } catch (LoaderException e) {
                //缓存路径错误和空间不足不重试
                if (e.getErrorCode() == -12
                        || e.getErrorCode() == -13) {
                    throw e;
                }

                curRetryCount = curRetryCount + 1;
                if (curRetryCount > request.retryPolicy.getRetryCount()) {
                    throw e;
                }

                //重试
                request.getResponse().reset();
                try {
                    Thread.sleep(500);
                    request.retrying = true;
                } catch (InterruptedException e1) {

                }
            }

        }
    }

    /**
     * Opens, configures, connects and validates one HTTP exchange in a fixed order: open, Range,
     * headers, body, connect, response code. Each IO step maps to its own error code (-4, -5, -6,
     * -2). Before returning, it records finishingSize, downloadSize and totalSize on the response.
     */
    private INetConnection getConnection(Request request) throws LoaderException {
        INetConnection connection = null;
        try {
            // newInstance needs an accessible no-argument constructor; any throwable here,
            // including one from a null class, falls back to DefaultNetConnection.
            connection = request.netConnectionClass.newInstance();
            if (connection == null) {
                DownloadLog.w(TAG, "getConnection", request.getSeq(), "use default HurlNetConnection");
                connection = new DefaultNetConnection();
            }
        } catch (Throwable e) {
            DownloadLog.w(TAG, "getConnection", request.getSeq(), e);
            DownloadLog.w(TAG, "getConnection", request.getSeq(), "use default HurlNetConnection");
            connection = new DefaultNetConnection();
        }
        //打印connection类型
        if (DownloadLog.isPrintLog(0)) {
            DownloadLog.g(TAG, "getConnection", request.getSeq(), "connection.type", connection.getClass().getSimpleName());
        }
        try {
            //默认是GET
            Request.Method method = request.method == null ? Request.Method.GET : request.method;
            connection.openConnection(method.name(), request.url, request.retryPolicy.getConnectTimeout(),
                    request.retryPolicy.getReadTimeout(), request.followRedirects);
        } catch (IOException e) {
            throw new LoaderException(-4, e);
        }

        //设置Range
        if (request.needRange()) {
            // The resume offset is the current temp length; for example, a 4096-byte temp file
            // with request.size 10000 sends "bytes=4096-". A 10000-byte file against size 10000 is
            // deleted and sends "bytes=0-".
            long downloadedFileSize = 0;//已下载大小
            if (tempFile.exists()) {
                downloadedFileSize = tempFile.length();
                //如果size已知，出现超过size的临时文件，删除
                if (request.size != 0 && downloadedFileSize >= request.size) {
                    tempFile.delete();
                    downloadedFileSize = 0;//重新开始下载
                }
            }
            request.getResponse().finishingSize = downloadedFileSize;
            String range = "bytes=" + downloadedFileSize + "-";
            if (DownloadLog.isPrintLog(2)) {
                DownloadLog.i(TAG, "getConnection", request.getSeq(), "Range", range);
            }
            connection.addRequestProperty("Range", range);
        } else {
            DownloadLog.w(TAG, "getConnection", request.getSeq(), "not need Range download");
            // Without Range, a leftover partial file is removed so the body is written from byte
            // 0.
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }

        //设置Header
        if (request.headers != null) {
            Set<String> keySet = request.headers.keySet();
            for (String key : keySet) {
                // Empty or null keys are skipped; their values are never sent.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                connection.addRequestProperty(key, request.headers.get(key));
            }
        }
        //设置请求body
        try {
            connection.setBody(request.bodyType, request.body);
        } catch (IOException e) {
            throw new LoaderException(-5, e);
        }

        try {
            connection.connect();
        } catch (IOException e) {
            throw new LoaderException(-6, e);
        }

        int responseCode = 0;
        try {
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            throw new LoaderException(-2, e);
        }
        if (DownloadLog.isPrintLog(1)) {
            DownloadLog.d(TAG, "getConnection", request.getSeq(), "responseCode", responseCode);
        }
        // A 206 keeps the partial file. A 200 carries the whole body, so the partial file is
        // dropped, progress restarts at 0, and the request is marked as not supporting ranges.
        if (responseCode == HTTP_PARTIAL) {
            if (DownloadLog.isPrintLog(1)) {
                DownloadLog.d(TAG, "getConnection", request.getSeq(), "support Range download");
            }
        } else if (responseCode == HTTP_OK) {
            if (tempFile.exists()) {
                tempFile.delete();//不支持断点续传，删除已下载的
            }
            request.getResponse().finishingSize = 0;

            //记录支持Range信息
            if (request.needRange()) {
                DownloadLog.w(TAG, "getConnection", request.getSeq(), "not support Range download");
            }
            request.setRangeSupported(false);
        } else {
            // Any other status is thrown with the HTTP code itself as the error code, so it is
            // retried; a 416 also removes the temp file, so the next attempt asks for byte 0.
            if (responseCode == HTTP_RANGE_NOT_SATISFIABLE) {
                //Range解析或取值错误，删除已下载缓存文件
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
            throw new LoaderException(responseCode, "connection responseCode error:" + responseCode);
        }

        //检查Content-Length
        String contentLengthString = connection.getHeaderField("Content-Length");
        // A missing Content-Length is an error (-40) only when the request requires it.
        if (TextUtils.isEmpty(contentLengthString)) {
            if (request.isContentLengthRequired()) {
                throw new LoaderException(-40, "not exist Content-Length");
            }
        }

        //contentLength可能大于整型的上限,所以不用int接受
        long contentLength = -1;
        // isDigitsOnly rejects signs and spaces, and a value too large for a long throws inside
        // the try, so contentLength stays -1 in those cases.
        if (!TextUtils.isEmpty(contentLengthString) && TextUtils.isDigitsOnly(contentLengthString)) {
            //解析失败时忽略
            try {
                contentLength = Long.valueOf(contentLengthString);
            } catch (Exception e) {

            }
        }
        request.getResponse().downloadSize = contentLength;
        String contentRange = connection.getHeaderField("Content-Range");

        if (DownloadLog.isPrintLog(1)) {
            DownloadLog.d(TAG, "getConnection", request.getSeq(),
                    "Content-Length", contentLengthString,
                    "Content-Range", contentRange);
        }
        //contentEncoding控制打印提醒
        String contentEncoding = connection.getHeaderField("Content-Encoding");
        if ("gzip".equals(contentEncoding)) {
            DownloadLog.w(TAG, "getConnection", request.getSeq(), "final zip file as Content-Encoding=gzip");
        }

        //Content-Length未知时仅打印日志
        if (contentLength <= 0) {
            String transferEncodingString = connection.getHeaderField("Transfer-Encoding");
            String contentEncodingString = connection.getHeaderField("Content-Encoding");
            if (DownloadLog.isPrintLog(1)) {
                DownloadLog.d(TAG, "getConnection perhaps already auto handle gzip, no onProgress callback.",
                        request.getSeq(),
                        "Transfer-Encoding", transferEncodingString,
                        "Content-Encoding", contentEncodingString);
            }

        } else if (contentLength > StorageUtil.getAvailableSize(request.cachePath)) {
            // Only a known positive length is compared with the free space under cachePath;
            // chunked or unknown lengths skip this check.
            throw new LoaderException(-12, "connection Content-Length:" + contentLength);
        }

        DownloadResponse response = request.getResponse();
        if (request.needRange()) {
            // Under Range, Content-Length covers only the remaining bytes; for example, a resume
            // at 4096 with Content-Length 5904 gives a totalSize of 10000.
            response.totalSize = response.finishingSize + contentLength;//contentLength是剩下的大小，我们需要总大小
        } else {
            response.totalSize = contentLength;
        }
        return connection;
    }

    /**
     * Appends the body to the temp file in buffer-sized chunks until read returns 0 or less or the
     * request is cancelled. Progress is reported against the totals set by getConnection.
     */
    private void saveData(Request request, INetConnection connection, RandomAccessFile outputStream) throws LoaderException {
        FileChannel fc = null;

        try {
            fc = outputStream.getChannel();
            // Writing starts at the current end, so resumed bytes follow the existing prefix.
            fc.position(outputStream.length());

            byte []buffer = new byte[DEFAULT_BUFFER_SIZE];
            int size = -1;
            while (true) {
                if (checkReqStopOrCancel(request)) {
                    DownloadLog.w(TAG, "saveData break", request.getSeq());
                    return;//用户主动暂停或取消
                }

                size = connection.read(buffer);
                if (size <= 0) {
                    return;
                }

                // readBytes grows with every chunk, whether or not the total size is known.
                request.readBytes += size;
                fc.write(ByteBuffer.wrap(buffer, 0, size));
                // Progress is reported only when totalSize is positive. finishingSize starts at
                // the resumed offset, so the callback counts the whole file, not just this
                // session.
                if (request.getResponse().totalSize > 0) {
                    request.getResponse().finishingSize += size;
                    request.listener.onProgress(request.getResponse().finishingSize, request.getResponse().totalSize);
                }
            }

        } catch (IOException e) {
            // A read or write failure becomes -7, which is retried; bytes already written stay in
            // the temp file for the next Range request.
            throw new LoaderException(-7, e);
        } finally {
            // Only the channel is closed here; download closes the RandomAccessFile in its own
            // finally.
            ReflectUtil.close(fc);
        }
    }

    /**
     * When the request needs WIFI and the receiver reports MOBILE, the request is flagged paused.
     * The return value reflects only isCancelled(), so the pause flag alone does not make the
     * callers stop.
     */
    private boolean checkReqStopOrCancel(Request request) {
        //要求WIFI但当前是移动网络时，暂停下载
            if (request.network == Request.Network.WIFI && ReqQueueReceiver.currentNetwork == Request.Network.MOBILE) {
                DownloadLog.w(TAG, "checkReqStopOrCancel not allow in illegal network", request.getSeq(),
                        "curNetwork", ReqQueueReceiver.currentNetwork,
                        "request.network", request.network);
                request.setPaused(true);
                request.setStatus(Request.Status.PAUSED);
            }
        return request.isCancelled();
    }

}
