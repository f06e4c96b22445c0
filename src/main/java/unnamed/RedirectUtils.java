package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Follows one HTTP redirect by hand.
 */
public class RedirectUtils {
    /** The absolute Location that url redirects to, or null when it does not redirect or fails. */
    public static String resolveRedirectUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed automatically, so the 3xx status and its Location header
            // stay readable.
            connection.setInstanceFollowRedirects(false);
            // 15 s to connect and 15 s to read, so a stalled server ends in null rather than a
            // hang.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            if (code >= 300 && code < 400 && location != null) {
                return new URL(new URL(url), location).toString();
            }
            return null;
        } catch (Exception e) {
            // Any failure, such as a malformed url or a timeout, gives null, the same as no
            // redirect.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
