/*
 * Sends one signed auth request for an app and auth key and reports the outcome to an
 * SdkAuthenticator listener. start checks the URL and listener and hands runRequest to
 * ExtensionRegistry with the call timeout. runRequest builds the backtick-joined parameter string,
 * signs it together with the raw key, stores a form body and header, then opens the connection,
 * sends the request and reads the reply. openConnection2 reads the body and headers that
 * runRequest stored, so they must be set first. A reply with a code from 200 to 303 and a body is
 * parsed into AuthResult and passed to onResult; the other outcomes call onFailure with codes 16
 * to 19.
 */
package com.uc.sdk_glue.auth;

import android.text.TextUtils;

import com.uc.media.StringConcatUtil;
import com.uc.sdk_glue.extension.ExtensionRegistry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * CoreAuthService 网络请求
 *
 * 组装签名参数请求鉴权接口, 结果通过 {@link SdkAuthenticator} 回调
 * 通过 {@link #setCallTimeout(long)} 调整调用超时, 默认 30000
 * 通过 {@link #start()} 异步发起请求
 */
public final class AuthRequest {

    /**
     * 创建一个新的请求
     * @param credential 应用包名及签名信息
     * @param key 鉴权 key
     */
    public AuthRequest(AppCredentials credential, AuthKey key) {
        super();
        // The URL is resolved once here, so later changes to the system property or setting do not
        // affect this request.
        this.authUrl = AuthEndpoint.getUrl();
        this.connectTimeout = 10000;
        this.readTimeout = 10000;
        this.callTimeout = 30000L;

        this.appInfo = credential;
        this.authKey = key;
    }

    /**
     * 设置调用超时
     */
    public final AuthRequest setCallTimeout(long ms) {
        // Only read by start, so it must be set before start to take effect.
        this.callTimeout = ms;
        return this;
    }

    /**
     * Must be assigned before start, which otherwise returns false; it receives the result or the
     * failure.
     */
    protected SdkAuthenticator listener;
    private String requestBody;
    private String responseBody;
    private int responseCode;
    private HashMap requestHeaders;
    private int connectTimeout; // 10s
    private int readTimeout; // 10s
    private long callTimeout; // 30s
    private final AuthKey authKey;
    private final AppCredentials appInfo;

    final void runRequest() {
        final String rawKey = this.authKey.rawKey;

        // 生成签名参数: 各字段以 ` 分隔, 签名为 参数`rawKey 的摘要
        final StringBuilder sb = StringConcatUtil.concat("", "");
        // Fields in order: package name, setting 181, a formatted digest of the raw key, two empty
        // fields, android, version, and time in seconds, eight in all.
        sb.append(this.appInfo.getPackageName()).append("`").append(GlobalSettingsHelper.getStringSetting(181)).append("`");
        byte[] bts = DigestUtils.digest(rawKey.getBytes(), "");
        String t = bts != null && bts.length > 0 ? String.format(Locale.CHINA, "", new BigInteger(1, bts)) : null;
        sb.append(t).append("`").append("").append("`").append("").append("`").append("android").append("`");
        String v = GlobalSettingsHelper.getStringSetting(183);
        // Version falls back from setting 183 to queryVersion and then queryCoreInfo; exceptions
        // are swallowed, and a null version is appended as the text null.
        if (TextUtils.isEmpty(v)) {
            try {
                v = ExtensionRegistry.queryVersion();
                if (TextUtils.isEmpty(v)) {
                    v = ExtensionRegistry.queryCoreInfo();
                }
            } catch (Throwable ignored) {
            }
        }
        // Seconds, not milliseconds: 12345678 ms becomes 12345.
        sb.append(v).append("`").append(System.currentTimeMillis() / 1000L);
        // 签名
        bts = DigestUtils.digest((sb.toString() + "`" + rawKey).getBytes(), "");
        t = bts != null && bts.length > 0 ? String.format(Locale.CHINA, "", new BigInteger(1, bts)) : null;

        // 组织发送参数
        String body = null;
        if (TextUtils.isEmpty(t)) {
            Logger.error("CoreAuthS", "md5 failed: " + sb.toString());
        } else {
            try {
                body = "sdkAuthParams=" + URLEncoder.encode(sb.toString(), "UTF-8")
                        + "&sdkAuthSignature=" + URLEncoder.encode(t, "UTF-8");
            } catch (Throwable e) {
                Logger.errorWithThrowable("CoreAuthS", "encode failed", e);
            }
        }
        // Without a body no Content-Type is set, and openConnection2 then sends a GET with no
        // parameters.
        if (!TextUtils.isEmpty(body)) {
            if (this.requestHeaders == null) {
                this.requestHeaders = new HashMap();
            }
            this.requestHeaders.put("Content-Type", "application/x-www-form-urlencoded");
            this.requestBody = body;
        }

        HttpURLConnection connection = null;
        try {
            connection = this.openConnection2();
            connection.connect();
            this.responseCode = connection.getResponseCode();
            // response handling
            final boolean ok = this.responseCode >= 200 && this.responseCode <= 303;
            if (ok) {
                this.handleResponse(connection);
            } else {
                this.listener.onFailure(this, 16, null);
            }
        } catch (Throwable e) {
            // Any throwable from connecting, writing, reading or the listener's onResult lands
            // here as failure 18.
            this.listener.onFailure(this, 18, e);
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private void handleResponse(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        if (in == null) {
            // With no input stream, the error stream is read only for logging, and the listener
            // gets 17.
            String emsg = readStream(connection.getErrorStream());
            Logger.warn("CoreAuthS", "handleBody error:" + emsg);
            this.listener.onFailure(this, 17, null);
        } else {
            this.responseBody = readStream(in);
            if (TextUtils.isEmpty(this.responseBody)) {
                this.listener.onFailure(this, 19, null);
            } else {
                // Parsing problems in the body are recorded inside AuthResult rather than reported
                // as failures here.
                AuthResult result = new AuthResult(this.responseBody);
                this.listener.onResult(this, result);
            }
        }
    }

    private final String authUrl; // 校验接口 URL 地址

    public final int getResponseCode() {
        return this.responseCode;
    }

    public final String getResponseBody() {
        return this.responseBody;
    }

    /**
     * 异步发起请求
     * @return false 接口地址为空或未设置监听
     */
    public final boolean start() {
        // true only means runRequest was handed to ExtensionRegistry; the outcome arrives through
        // the listener.
        boolean result = false;

        if (TextUtils.isEmpty(this.authUrl) || this.listener == null) {
            // fail
        } else {
            ExtensionRegistry.invokeCoreAuth(this::runRequest, this.callTimeout);

            result = true;
        }

        return result;
    }

    @Override
    public final String toString() {
        // Joins URL, response code and body with backticks; before a response the code is 0 and
        // the body is null.
        final StringBuilder builder = new StringBuilder();
        builder.append(this.authUrl).append("`")
                .append(this.responseCode).append("`")
                .append(this.responseBody);
        return builder.toString();
    }

    /**
     * @throws IOException if openConnection failed
     */
    private HttpURLConnection openConnection2() throws IOException {
        final HttpURLConnection conn = (HttpURLConnection) new URL(this.authUrl).openConnection();

        // Redirects are followed, and connect and read each time out after the 10000 ms set in the
        // constructor.
        conn.setInstanceFollowRedirects(true);
        conn.setConnectTimeout(this.connectTimeout);
        conn.setReadTimeout(this.readTimeout);

        if (this.requestHeaders != null) {
            final Set<Map.Entry<String, String>> es = this.requestHeaders.entrySet();
            for (Map.Entry<String, String> e : es) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }

        final boolean body = !TextUtils.isEmpty(this.requestBody);
        final String method;
        // POST is chosen exactly when runRequest stored a non-empty body.
        if (body) {
            method = "POST";
        } else {
            method = "GET";
        }
        conn.setRequestMethod(method);

        if (body) {
            conn.setDoOutput(true);
            // getOutputStream sits outside the try, so its IOException propagates to runRequest as
            // failure 18, while write errors are only logged and the request goes on.
            final OutputStream out = conn.getOutputStream();
            try {
                if (out != null) {
                    out.write(this.requestBody.getBytes());
                    out.flush();
                } else {
                    Logger.warn("CoreAuthS", "body stream null");
                }
            } catch (Throwable e) {
                Logger.warnWithError("CoreAuthS", "body failed", e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }

        return conn;
    }

    /**
     * Joins lines with no separator, so a\nb becomes ab, and decodes with the platform default
     * charset. A read error keeps the text read so far, and null input gives null.
     */
    private static String readStream(InputStream in) {
        String result = null;
        if (in != null) {
            BufferedReader reader = null;
            final StringBuilder sb = new StringBuilder();
            try {
                reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (Throwable e) {
                Logger.warnWithError("CoreAuthS", "readData failed", e);
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Throwable ignored) {
                }
            }
            result = sb.toString();
        }
        return result;
    }
}
