/*
 * Uploads, downloads and presigns objects through the OSS SDK, using endpoint, bucket and
 * credentials held in public fields that the constructor sets. Each operation builds its own
 * credential provider, a ClientConfiguration with 15-second connection and socket timeouts, five
 * concurrent requests and two retries, and a new OSSClient, so no client outlives a call. Uploads
 * first pass checkInitParam, then post a task to TaskExecutor in which PutObjectUtils issues the
 * asynchronous put and reports to an OssUploadListener. Downloads start the asynchronous get at
 * once, write the whole body to a file, unzip it when the key names a zip, and report through an
 * OssDownloadListener.
 */
package com.milavan.wireless.utils.oss;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.utils.file.FileUtils;
import com.milavan.wireless.utils.file.UrlFileUtil;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;

public class OssUploadController {

    private static final String TAG = "OssUploadController";
    /**
     * The credential, endpoint and bucket fields are public and read anew on every call, so
     * changing one affects the next operation only, not one already in flight.
     */
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String appKey;
    public String endpoint;
    public String bucketName;

    public Context context;

    /**
     * success carries no data; error gets either "clientExcepion" with the local message or, when
     * the service replied with an error, the service error code and message.
     */
    public interface OssUploadListener {
        public void success();
        public void error(String errorCode, String errorMessage);
    }

    /**
     * error receives (exception, null) when writing or unzipping fails locally, or the SDK's
     * client and service exceptions on a failed request, and either of those may be null.
     */
    public interface OssDownloadListener{
        public void suceess();
        public void error(Exception clientException, Exception serviceException);
    }

    public OssUploadController(Context context, String appKey, String endpoint, String accessKeyId, String accessKeySecret, String securityToken, String bucketName) {
        this.context = context;
        this.appKey = appKey;
        this.endpoint = endpoint;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.bucketName = bucketName;
    }

    /**
     * Returns false and logs on a null controller or context, or an empty endpoint, key id, secret
     * or bucket; securityToken and appKey are not checked.
     */
    public static boolean checkInitParam(OssUploadController ossUploadController) {
        if (ossUploadController == null || ossUploadController.context == null || TextUtils.isEmpty(ossUploadController.endpoint)
                || TextUtils.isEmpty(ossUploadController.accessKeyId) || TextUtils.isEmpty(ossUploadController.accessKeySecret)
                || TextUtils.isEmpty(ossUploadController.bucketName)) {
            Log.e(TAG, "cainiaolog upload param miss,init failed");
            return false;
        }
        return true;
    }

    public void uploadFile(final String objectkey, final String filePath, final OssUploadListener listener) {
        // When the check fails the method returns without calling the listener, so the caller gets
        // no callback at all.
        if (!checkInitParam(this)) {
            return;
        }

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // Turns on the SDK's logging again on each call; it is not switched off anywhere here.
        OSSLog.enableLog();

        // The client is built on the caller's thread, while the put request itself is issued from
        // the TaskExecutor task below.
        final OSS oss = new OSSClient(context, endpoint, credentialProvider, conf);

        TaskExecutor.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                PutObjectUtils putObjectUtils = new PutObjectUtils(oss, bucketName, objectkey, filePath);
                putObjectUtils.asyncPutObjectFromLocalFile(listener);
            }
        });
    }

    /**
     * Same flow as the file-path overload, but the payload is an in-memory byte array handed to
     * the byte-array put.
     */
    public void uploadFile(final String objectkey, final byte[] uploadData, final OssUploadListener listener) {
        if (!checkInitParam(this)) {
            return;
        }

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();

        final OSS oss = new OSSClient(context, endpoint, credentialProvider, conf);

        TaskExecutor.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                PutObjectUtils putObjectUtils = new PutObjectUtils(oss, bucketName, objectkey, uploadData);
                putObjectUtils.asyncPutObjectFromByteArray(listener);
            }
        });
    }

    /**
     * 下载文件
     */
    public void downloadFile(String bucketName, final String objectKey, final String outFileName, final OssDownloadListener ossDownloadListener) {
        // The bucketName parameter shadows the field, so a download can read from a bucket other
        // than the one used for uploads.
        GetObjectRequest getObjectRequest = new GetObjectRequest(bucketName, objectKey);
        // Download signs with securityToken when one is set, otherwise with the plain key pair.
        // It also skips checkInitParam.
        OSSCredentialProvider provider = TextUtils.isEmpty(securityToken)
                ? new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret)
                : new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();

        final OSS oss = new OSSClient(context, endpoint, provider, conf);
        // Both callbacks run on the SDK's callback thread, and the listener is invoked on that
        // same thread.
        oss.asyncGetObject(getObjectRequest, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                long length = result.getContentLength();
                // The whole object is held in memory at once, with the buffer sized from the
                // reported content length.
                byte[] buffer = new byte[(int) length];
                File file = new File(outFileName);
                try {
                    // Creates any missing parent directories first so that the FileOutputStream
                    // below can open the path.
                    File fileParent = new File(file.getParent());
                    if (!fileParent.exists()) {
                        fileParent.mkdirs();
                    }
                    // Returns false without error if the file already exists; the FileOutputStream
                    // below truncates it anyway.
                    file.createNewFile();

                    int readCount = 0;
                    // read may return fewer bytes than asked, so the loop keeps going until the
                    // full length is in: for 10000 bytes, reads of 4096, 4096 and 1808 bring
                    // readCount to 10000.
                    while (readCount < length) {
                        int n = result.getObjectContent().read(buffer, readCount, (int) length - readCount);
                        if (n < 0) {
                            throw new EOFException("stream ended before content length");
                        }
                        readCount += n;
                    }

                    //获取到内容后保存成文件
                    FileOutputStream fout = new FileOutputStream(outFileName);
                    fout.write(buffer);
                    fout.close();
                    // A zip is extracted into the directory that holds the downloaded file, and
                    // success is reported only after extraction finishes.
                    if (UrlFileUtil.isZipFile(objectKey)) {
                        try {
                            FileUtils.UnZipFolder(outFileName, FileUtil.getParentDir(outFileName));
                            if (ossDownloadListener != null) {
                                ossDownloadListener.suceess();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            // On an unzip failure the downloaded archive is deleted and the
                            // exception goes to the listener as the first argument.
                            file.delete();
                            if (ossDownloadListener != null) {
                                ossDownloadListener.error(e1, null);
                            }
                        }
                    } else {
                        if (ossDownloadListener != null) {
                            ossDownloadListener.suceess();
                        }
                    }
                } catch (Exception e) {
                    // 删除不完整的文件
                    file.delete();
                    // On this path the partial file is removed and the listener gets the exception.
                    e.printStackTrace();
                    if (ossDownloadListener != null) {
                        ossDownloadListener.error(e, null);
                    }
                }
            }

            // The message is logged only when a local client exception exists, but the listener
            // always gets both exceptions as passed in.
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    Log.i(TAG, clientExcepion.getMessage(), serviceException);

                }
                if (ossDownloadListener != null) {
                    ossDownloadListener.error(clientExcepion, serviceException);
                }


            }
        });
    }

    /**
     * Returns null when the SDK throws a ClientException; it uses the bucketName argument, always
     * signs with the STS provider and does not run checkInitParam.
     */
    public String presignConstrainedObjectURL(String bucketName, String objectKey, long expTime){
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();

        final OSS oss = new OSSClient(context, endpoint, credentialProvider, conf);

        String url = null;
        try {
            url = oss.presignConstrainedObjectURL(bucketName, objectKey, expTime);
        } catch (ClientException e) {
            e.printStackTrace();
        }
        return url;

    }

}
