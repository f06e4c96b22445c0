/*
 * Decides whether a URL belongs to the home-page domains in a HomePageOpenUrlConfig, through a
 * lazily created singleton. The URL's scheme must pass isSchemeAllowed, and then the last two host
 * labels must appear in the config's first- and second-level domain lists.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.mvp.model.orange.HomePageOpenUrlConfig;

import java.net.URI;
import java.net.URISyntaxException;

public class HomePageUrlMatcher {
    private static class InstanceHolder {
        public static HomePageUrlMatcher INSTANCE = new HomePageUrlMatcher();
    }

    public static HomePageUrlMatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isHomePageUrl(String url, HomePageOpenUrlConfig homePageOpenUrlConfig) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            // For example, host a.b.c splits into three labels: c is checked against
            // firstDomainList and b against secoundDomainList.
            String[] split = host.split("\\.");
            int length = split.length;
            if (!isSchemeAllowed(scheme, homePageOpenUrlConfig)) {
                return false;
            }
            if (length < 2 || homePageOpenUrlConfig == null) {
                return false;
            }
            // A null config passes the scheme check, so it is rejected together with
            // single-label hosts above.
            return homePageOpenUrlConfig.firstDomainList.contains(split[length - 1]) && homePageOpenUrlConfig.secoundDomainList.contains(split[length - 2]);
        } catch (URISyntaxException e) {
            // An unparsable URL falls through to false.
            e.printStackTrace();
        }
        return false;
    }

    private boolean isSchemeAllowed(String scheme, HomePageOpenUrlConfig homePageOpenUrlConfig) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        // A missing or empty scheme list means no scheme restriction, so any non-empty scheme is
        // accepted.
        if (homePageOpenUrlConfig == null || homePageOpenUrlConfig.scheme == null || homePageOpenUrlConfig.scheme.size() == 0) {
            return true;
        }
        return homePageOpenUrlConfig.scheme.contains(scheme);
    }
}
