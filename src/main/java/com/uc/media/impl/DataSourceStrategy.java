/*
 * Feeds a MediaSource into a MediaPlayer, and tells whether a given source can be handled.
 */
package com.uc.media.impl;

import android.content.Context;
import android.media.MediaPlayer;

import com.uc.media.MediaSource;

import java.io.IOException;

interface DataSourceStrategy {
    void setDataSource(MediaPlayer mediaPlayer, Context context, MediaSource source) throws IOException;
    boolean accepts(MediaSource source);
}
