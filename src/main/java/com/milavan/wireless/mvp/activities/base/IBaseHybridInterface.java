package com.milavan.wireless.mvp.activities.base;

/** A web container that also reports the spm of its page to the navigator plugin. */
public interface IBaseHybridInterface extends IBaseWebviewInterface {
    /**
     * The same method as the inherited getSpmCnt, declared again here.
     */
    String getSpmCnt();
}
