package com.milavan.wireless.cubex.js;

import com.alibaba.fastjson.JSONObject;

/**
 * What a CubeX JS page's script may ask of the fragment that shows the page.
 */
public interface ICubxFragmentCallListener {
    /** Sets the list background from a navigation style (a URL, a drawable name or a colour). */
    void setCubexJsListBackground(JSONObject data);

    /** Scrolls the list to its last card. */
    void scrollToBottom();
}
