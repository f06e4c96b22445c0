package com.milavan.wireless.cubex.callback;

/** Told the content height once a CubeX page has laid out its data, so its container can fit it. */
public interface OnDataSetCompleteCallBack {
    /**
     * Called once layout is done, with the height the container should take.
     */
    void onComplete(int contentHeight);
}
