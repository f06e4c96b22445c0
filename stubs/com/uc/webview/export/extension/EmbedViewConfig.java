// Stand-in for the UC SDK's description of a native view embedded in a page (<embed> tag): its id,
// size, type and the tag's parameters.
package com.uc.webview.export.extension;

public class EmbedViewConfig {
    public final int mEmbedViewID;
    public final int mWidth;
    public final int mHeight;
    public final String mType;
    public final String[] mParamNames;
    public final String[] mParamValues;
    public final boolean mIsCurrentPage;

    public EmbedViewConfig(int embedViewId, int width, int height, String type, String[] paramNames,
            String[] paramValues, boolean isCurrentPage) {
        mEmbedViewID = embedViewId;
        mWidth = width;
        mHeight = height;
        mType = type;
        mParamNames = paramNames;
        mParamValues = paramValues;
        mIsCurrentPage = isCurrentPage;
    }
}
