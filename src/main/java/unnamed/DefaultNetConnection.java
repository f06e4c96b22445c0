package unnamed;

import com.taobao.downloader.inner.INetConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * The download connection over HttpURLConnection.
 */
public class DefaultNetConnection implements INetConnection {
    private HttpURLConnection connection;
    private InputStream input;

    @Override
    public void openConnection(String method, String url, int connectTimeout, int readTimeout, boolean followRedirects) throws IOException {
        // Must run first: every other method uses connection and would throw NullPointerException
        // before it is set.
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // Timeouts are in milliseconds; 0 waits without limit.
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        connection.addRequestProperty(key, value);
    }

    @Override
    public void setBody(String bodyType, byte[] body) throws IOException {
        if (body == null) {
            // No body means no output stream is opened and doOutput stays unset.
            return;
        }
        if (bodyType != null) {
            // Headers must be set before getOutputStream below, as HttpURLConnection rejects them
            // once connected.
            connection.setRequestProperty("Content-Type", bodyType);
        }
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
    }

    @Override
    public void connect() throws IOException {
        connection.connect();
    }

    @Override
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public String getHeaderField(String key) {
        return connection.getHeaderField(key);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return connection.getHeaderFields();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        if (input == null) {
            // Opened on the first read only; HttpURLConnection throws here for error status codes
            // such as 404.
            input = connection.getInputStream();
        }
        // Returns -1 at end of stream, as InputStream.read does.
        return input.read(buffer);
    }

    @Override
    public void disconnect() {
        connection.disconnect();
    }
}
