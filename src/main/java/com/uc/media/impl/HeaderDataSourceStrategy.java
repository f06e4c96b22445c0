/*
 * Sets up header-carrying URI sources on platform levels below Lollipop. forRequest returns a
 * lazily created shared instance only when the source has a URI and both User-Agent and Referer
 * headers; otherwise it returns null, leaving another strategy to be chosen. setDataSource passes
 * the player a copied map in which the Referer line is embedded in the User-Agent value. For
 * example, User-Agent "A" and Referer "B" become a single User-Agent entry, "A\r\nReferer: B".
 */
package com.uc.media.impl;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;

import com.uc.media.MediaSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class HeaderDataSourceStrategy implements DataSourceStrategy {

    /**
     * Stays null until forRequest first matches, then is reused for every later match.
     */
    static HeaderDataSourceStrategy instance;

    private HeaderDataSourceStrategy() {
    }

    static HeaderDataSourceStrategy forRequest(MediaSource source) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final boolean can = source != null && source.uri != null
                    && source.headers != null && !source.headers.isEmpty()
                    && source.headers.containsKey("User-Agent") && source.headers.containsKey("Referer");
            if (can) {
                if (instance == null) {
                    instance = new HeaderDataSourceStrategy();
                }
                return instance;
            }
        }
        return null;
    }

    @Override
    public final boolean accepts(MediaSource source) {
        // Applies the same header checks as forRequest but skips the platform-level check.
        return source != null && source.uri != null
                && source.headers != null && !source.headers.isEmpty()
                && source.headers.containsKey("User-Agent") && source.headers.containsKey("Referer");
    }

    @Override
    public final void setDataSource(MediaPlayer player, Context context, MediaSource source) throws IOException {
        Map headers = source.headers;
        // Folds the Referer header into the User-Agent value.
        if (headers.containsKey("Referer") && headers.containsKey("User-Agent")) {
            // Works on a copy so that the caller's source.headers map is left unchanged.
            HashMap map = new HashMap(headers);
            map.put("User-Agent", new StringBuffer((String) map.get("User-Agent"))
                    .append("\r\n")
                    .append("Referer")
                    .append(": ")
                    .append((String) map.get("Referer")).toString());
            map.remove("Referer");
            headers = map;
        }
        player.setDataSource(context, source.uri, headers);
    }
}
