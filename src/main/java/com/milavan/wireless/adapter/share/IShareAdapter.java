package com.milavan.wireless.adapter.share;

import android.app.Activity;
import android.view.View;

import com.milavan.wireless.adapter.share.listener.ShareResultListener;
import com.milavan.wireless.adapter.share.listener.ShareResultWithNameListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The app's share component: a share board over the share targets, and direct shares. */
public interface IShareAdapter {
    void registerShareResultListener(ShareResultListener listener);

    void registerShareResultWithNameListener(ShareResultWithNameListener listener);

    void removeShareResultListener();

    void removeShareResultWithNameListener();

    /**
     * Content is looked up per target by its ShareType key, so one board can send different
     * content to each target.
     */
    void showShareWindow(Activity activity, Map<ShareType, ShareContent> shareObjectMap, List<ShareItem> shareItems,
                         String shareBoardBase64, String title, String message, String previewText);

    /**
     * The same board as the overload above, without shareBoardBase64.
     */
    void showShareWindow(Activity activity, Map<ShareType, ShareContent> shareObjectMap, List<ShareItem> shareItems,
                         String title, String message, String previewText);

    void share(Activity context, ShareType platform, ShareContent shareContent, IShareCallback callback);

    ArrayList<ShareItem> getSupportShareItemList();

    void dismissShareWindow();

    /** Shows the view above the board's targets; the board must be showing. */
    void setPreviewView(View preview);
}
