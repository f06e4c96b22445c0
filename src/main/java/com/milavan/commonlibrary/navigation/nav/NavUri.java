/*
 * Fluent builder for android.net.Uri values. Start with scheme(...).host(...) for a custom scheme,
 * or with host(...) for http. Then chain path, segment, param and fragment calls, which each
 * mutate the one shared Uri.Builder and return this. build() is package-private, so only code in
 * this package turns the result into a Uri.
 */
package com.milavan.commonlibrary.navigation.nav;

import android.net.Uri;

public class NavUri {
    protected Uri.Builder mBuilder = new Uri.Builder();

    /**
     * The Schemed step allows only host, so a host must be given before any path or query call;
     * the anonymous class captures nav_uri and returns it once the authority is set.
     */
    public static Schemed scheme(final String scheme) {
        final NavUri nav_uri = new NavUri();
        nav_uri.mBuilder.scheme(scheme);
        return new Schemed() {
            @Override
            public NavUri host(String host) {
                nav_uri.mBuilder.authority(host);
                return nav_uri;
            }
        };
    }

    public static NavUri host(String host) {
        NavUri uri = new NavUri();
        uri.mBuilder.scheme("http").authority(host);
        return uri;
    }

    private NavUri() {
    }

    /**
     * path replaces the whole path, while segment appends one piece taken as already encoded, so
     * reserved characters in it are not escaped.
     */
    public NavUri path(String path) {
        mBuilder.path(path);
        return this;
    }

    public NavUri segment(String path) {
        mBuilder.appendEncodedPath(path);
        return this;
    }

    public NavUri segment(long path) {
        mBuilder.appendEncodedPath(String.valueOf(path));
        return this;
    }

    public NavUri segment(int path) {
        mBuilder.appendEncodedPath(String.valueOf(path));
        return this;
    }

    /**
     * Query parameters accumulate, so repeating a name adds a second pair instead of replacing the
     * first; Uri.Builder percent-encodes both name and value.
     */
    public NavUri param(String name, String value) {
        mBuilder.appendQueryParameter(name, value);
        return this;
    }

    public NavUri param(String name, long value) {
        mBuilder.appendQueryParameter(name, String.valueOf(value));
        return this;
    }

    public NavUri param(String name, int value) {
        mBuilder.appendQueryParameter(name, String.valueOf(value));
        return this;
    }

    public NavUri fragment(String fragment) {
        mBuilder.fragment(fragment);
        return this;
    }

    Uri build() {
        return mBuilder.build();
    }

    public interface Schemed {
        NavUri host(String host);
    }
}
