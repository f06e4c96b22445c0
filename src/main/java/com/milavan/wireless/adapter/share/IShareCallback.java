package com.milavan.wireless.adapter.share;

/** Hears how one share to one target goes. */
public interface IShareCallback {
    /**
     * Every call names the target and the content, so one callback can serve several shares.
     */
    void onPrepare(ShareType platform, ShareContent content);

    void onSuccess(ShareType platform, ShareContent content);

    void onFailure(ShareType platform, ShareContent content, ShareException exception);
}
