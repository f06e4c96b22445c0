// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.OSSClient): uploads and
// downloads objects over HTTP at {endpoint}/{bucket}/{objectKey} (an endpoint without a scheme is
// taken as http; the system property oss.endpoint, when set, takes the place of the endpoint the
// code names, so that a run reaches a storage server on this machine), signs each request with
// the access key (HMAC-SHA1, "OSS keyId:signature"), and calls back on its own worker threads.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OSSClient implements OSS {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final String endpoint;
    private final OSSCredentialProvider credentials;
    private final OkHttpClient http;
    private final ExecutorService executor;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        // Only the timeouts and maxConcurrentRequest are read here. maxErrorRetry is never used,
        // so a failed request is not retried in this stub, unlike the SDK, which retries up to
        // that count.
        ClientConfiguration c = conf == null ? new ClientConfiguration() : conf;
        String base = System.getProperty("oss.endpoint", endpoint).trim();
        this.endpoint = (base.contains("://") ? base : "http://" + base).replaceAll("/+$", "");
        this.credentials = credentialProvider;
        this.http = new OkHttpClient.Builder()
                .connectTimeout(c.connectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(c.socketTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(c.socketTimeout, TimeUnit.MILLISECONDS)
                .build();
        this.executor = Executors.newFixedThreadPool(Math.max(1, c.maxConcurrentRequest));
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return new OSSAsyncTask<>(executor.submit(() -> {
            RequestBody body = request.uploadData != null
                    ? RequestBody.create(OCTET_STREAM, request.uploadData)
                    : RequestBody.create(OCTET_STREAM, new File(request.uploadFilePath));
            try (Response response = http.newCall(signed("PUT", request.bucketName, request.objectKey)
                    .put(body).build()).execute()) {
                if (!response.isSuccessful()) {
                    callback.onFailure(request, null, serviceError(response));
                    return;
                }
                // Progress is reported only once, after a successful upload, with the full length
                // as both sizes. The SDK instead reports progress repeatedly as bytes are sent.
                long length = body.contentLength();
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().onProgress(request, length, length);
                }
                callback.onSuccess(request, new PutObjectResult(response.header("ETag"), response.header("x-oss-request-id")));
            } catch (IOException | RuntimeException e) {
                callback.onFailure(request, new ClientException(e.getMessage(), e), null);
            }
        }));
    }

    @Override
    public OSSAsyncTask<GetObjectResult> asyncGetObject(final GetObjectRequest request,
            final OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        return new OSSAsyncTask<>(executor.submit(() -> {
            try (Response response = http.newCall(signed("GET", request.bucketName, request.objectKey).get().build()).execute()) {
                if (!response.isSuccessful()) {
                    callback.onFailure(request, null, serviceError(response));
                    return;
                }
                // The whole body is read into memory before onSuccess. The SDK instead hands over
                // the response stream.
                byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
                callback.onSuccess(request, new GetObjectResult(bytes.length, new ByteArrayInputStream(bytes)));
            } catch (IOException | RuntimeException e) {
                callback.onFailure(request, new ClientException(e.getMessage(), e), null);
            }
        }));
    }

    @Override
    public String presignConstrainedObjectURL(String bucketName, String objectKey, long expiredTimeInSeconds) throws ClientException {
        long expires = System.currentTimeMillis() / 1000 + expiredTimeInSeconds;
        String signature = sign("GET\n\n\n" + expires + "\n/" + bucketName + "/" + objectKey);
        return url(bucketName, objectKey) + "?OSSAccessKeyId=" + credentials.getAccessKeyId()
                + "&Expires=" + expires + "&Signature=" + android.net.Uri.encode(signature);
    }

    private String url(String bucket, String key) {
        return endpoint + "/" + bucket + "/" + key;
    }

    private Request.Builder signed(String verb, String bucket, String key) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String token = credentials.getSecurityToken();
        String contentType = "PUT".equals(verb) ? "application/octet-stream" : "";
        String headers = token == null ? "" : "x-oss-security-token:" + token + "\n";
        Request.Builder builder = new Request.Builder().url(url(bucket, key)).header("Date", date)
                .header("Authorization", "OSS " + credentials.getAccessKeyId() + ":"
                        + sign(verb + "\n\n" + contentType + "\n" + date + "\n" + headers + "/" + bucket + "/" + key));
        if (token != null) {
            builder.header("x-oss-security-token", token);
        }
        return builder;
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(credentials.getAccessKeySecret().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static ServiceException serviceError(Response response) throws IOException {
        String raw = response.body() == null ? "" : response.body().string();
        String code = between(raw, "<Code>", "</Code>");
        String message = between(raw, "<Message>", "</Message>");
        return new ServiceException(response.code(), message == null ? response.message() : message,
                code == null ? String.valueOf(response.code()) : code, response.header("x-oss-request-id"),
                between(raw, "<HostId>", "</HostId>"), raw);
    }

    private static String between(String text, String open, String close) {
        int start = text.indexOf(open);
        int end = start < 0 ? -1 : text.indexOf(close, start);
        return start < 0 || end < 0 ? null : text.substring(start + open.length(), end);
    }
}
