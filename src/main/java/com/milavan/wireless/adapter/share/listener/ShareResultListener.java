package com.milavan.wireless.adapter.share.listener;

import com.milavan.wireless.adapter.share.ShareType;

/** Hears which target of the share board was picked. */
public interface ShareResultListener {
    /**
     * One listener hears both a pick and a cancel, told apart by cancel.
     */
    void click(boolean cancel, ShareType type);
}
