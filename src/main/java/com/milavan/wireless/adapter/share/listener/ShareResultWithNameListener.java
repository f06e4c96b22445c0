package com.milavan.wireless.adapter.share.listener;

import com.milavan.wireless.adapter.share.ShareType;

/** Hears which target of the share board was picked, with the entry's name. */
public interface ShareResultWithNameListener {
    void click(boolean cancel, ShareType type, String name);
}
