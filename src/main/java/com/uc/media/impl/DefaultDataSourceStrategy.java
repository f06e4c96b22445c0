package com.uc.media.impl;

import android.content.Context;
import android.media.MediaPlayer;

import com.uc.media.MediaSource;

import java.io.IOException;
import java.util.Map;

final class DefaultDataSourceStrategy implements DataSourceStrategy {

    /**
     * Shared single instance; the class has no state of its own.
     */
    static DefaultDataSourceStrategy INSTANCE = new DefaultDataSourceStrategy();

    private DefaultDataSourceStrategy() {
    }

    @Override
    public final boolean accepts(MediaSource source) {
        // Accepts every source, so it can serve as the fallback strategy.
        return true;
    }

    @Override
    public final void setDataSource(MediaPlayer player, Context context, MediaSource source) throws IOException {
        if (source.uri != null) {
            final Map headers = source.headers;
            // Null and empty header maps both use the overload without headers.
            if (headers == null || headers.isEmpty()) {
                player.setDataSource(context, source.uri);
            } else {
                player.setDataSource(context, source.uri, source.headers);
            }
        } else {
            // When uri is null, this relies on fileDescriptor being set, and passes offset and
            // length through unchanged.
            player.setDataSource(source.fileDescriptor.getFileDescriptor(), source.offset, source.length);
        }
    }
}
