package com.milavan.wireless.adapter.share;

import android.graphics.Bitmap;

import java.util.Map;

/** What one share sends: text, link, image (by URL, path or bitmap), the message type and extras. */
public class ShareContent {
    public String title;
    public String content;
    public String imageUrl;
    public String url;
    public String imagePath;
    public Bitmap imageBitmap;
    /** The message type the share framework sends; 6 is a mini-program card. */
    public int shareType;
    /**
     * Stays null unless a caller sets it; nothing here creates the map.
     */
    public Map<String, Object> extraInfo;
}
