/*
 * Wraps a share framework behind IShareAdapter, shows a share menu dialog and sends content to the
 * chosen target. init reads the app name and a map of configured ShareItems, creates the framework
 * and registers one plugin for each configured built-in type. showShareWindow builds a
 * ShareMenuDialog whose grid cells come from toSharePluginInfo. A tap on a cell converts the
 * caller's ShareContent for that type into ShareInfo, hands it to the framework and reports the
 * tap to the result listeners. share sends a single content directly and maps the framework's
 * callbacks onto the caller's callback. mDialog and listAdapter are shared by the dialog code and
 * the click listener, and distoryShareDialog clears both together.
 */
package com.milavan.wireless.adapter.impl.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.shareframework.IShareFramework;
import com.alibaba.android.shareframework.c;
import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.IShareCallback;
import com.alibaba.android.shareframework.plugin.ISharePlugin;
import com.alibaba.android.shareframework.plugin.a_2;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.adapter.impl.share.plugins.CopyPlugin;
import com.milavan.wireless.adapter.impl.share.plugins.DingTalkPlugin;
import com.milavan.wireless.adapter.impl.share.plugins.QQPlugin;
import com.milavan.wireless.adapter.impl.share.plugins.QzonePlugin;
import com.milavan.wireless.adapter.impl.share.plugins.SMSPlugin;
import com.milavan.wireless.adapter.impl.share.plugins.WeChatPlugin;
import com.milavan.wireless.adapter.impl.share.plugins.WeChatTimelinePlugin;
import com.milavan.wireless.adapter.impl.share.plugins.WeiboPlugin;
import com.milavan.wireless.adapter.impl.share.ui.ShareListAdapter;
import com.milavan.wireless.adapter.impl.share.ui.ShareMenuDialog;
import com.milavan.wireless.adapter.impl.share.util.ShareBitmapUtils;
import com.milavan.wireless.adapter.share.IShareAdapter;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareException;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.adapter.share.listener.ShareResultListener;
import com.milavan.wireless.adapter.share.listener.ShareResultWithNameListener;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.share.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享组件
 */
public class ShareAdapter implements IShareAdapter {
    /**
     * Set by init; getAppAvailableList reads the package manager from it, and QzonePlugin is the
     * only plugin built with it.
     */
    private Context mContext = null;
    private String mAppName = null;
    private String mPackageName = null;
    private IShareCallback mCallback = null;
    /**
     * Dialog built by the latest setDialog call. Each showShareWindow replaces it, and
     * distoryShareDialog drops the reference after a cancel, a dismissal or a finished or failed
     * share.
     */
    private ShareMenuDialog mDialog;
    /**
     * Backs the grid of the current dialog. ShareItemClickListener reads cells from it by position
     * and ignores taps once it is null.
     */
    private ShareListAdapter listAdapter;

    /**
     * Optional listeners, told of every handled tap and of every cancel. Each call checks them for
     * null, so either may stay unset.
     */
    private ShareResultListener mShareResultListener;
    private ShareResultWithNameListener mShareResultWithNameListener;

    private static final String TAG = ShareAdapter.class.getSimpleName();

    /**
     * Configured items keyed by type, taken from the "parameters" entry passed to init. It decides
     * which plugins register and which name, type and icon each built-in cell shows. It stays null
     * when init had no such entry.
     */
    private Map<ShareType, ShareItem> mShareItemInfos = null;
    private IShareFramework mShareFramework = null;

    /**
     * Header of the current dialog; it is hidden when a decoded board image takes its place.
     */
    private LinearLayout titleLayout;//topTitile

    /**
     * Returns without setting initialized when the map or its appName is missing, so later calls
     * do nothing or return null or false. A "parameters" key that is present but holds null throws
     * instead.
     */
    public void init(Context context, HashMap<String, Object> configParams) {
        if (configParams == null) {
            Log.e(TAG, "Invalid parameters.");
            return;
        }

        if (configParams.get("appName") == null) {
            Log.e(TAG, "Invalid app name");
            return;
        }

        mContext = context;
        mAppName = (String) configParams.get("appName");
        mPackageName = mContext.getPackageName();

        if (configParams.containsKey("parameters")) {
            mShareItemInfos = (Map<ShareType, ShareItem>) configParams.get("parameters");
            if (mShareItemInfos == null) {
                throw new RuntimeException("Invalid share items info.");
            }
        }
        // registerDefaultPlugins calls doRegisterPlugin directly and registers into
        // mShareFramework, so the framework must exist before it runs.
        mShareFramework = new c();
        initialized = true;
        registerDefaultPlugins();
    }

    // 注册分享方式回调
    @Override
    public void registerShareResultListener(ShareResultListener listener) {
        mShareResultListener = listener;
    }

    // 注册分享方式回调带名称
    @Override
    public void registerShareResultWithNameListener(ShareResultWithNameListener listener) {
        mShareResultWithNameListener = listener;
    }

    // 删除分享方式回调监听
    @Override
    public void removeShareResultListener() {
        mShareResultListener = null;
    }

    // 删除分享带名称方式回调
    @Override
    public void removeShareResultWithNameListener() {
        mShareResultWithNameListener = null;
    }

    /**
     * Builds the dialog and shows it at once. When ShareBoardBase64 is non-empty, the image is
     * decoded in the background and swapped in later, so the dialog first appears with its text
     * header.
     */
    @Override
    public void showShareWindow(final Activity activity, Map<ShareType, ShareContent> shareObjectMap, final List<ShareItem> shareItems, final String ShareBoardBase64, String title, String message,
                                String previewText) {
        setDialog(activity, shareObjectMap, shareItems, title, message, previewText);
        if (!TextUtils.isEmpty(ShareBoardBase64)) {//图片分享
            TaskExecutor.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = ShareBitmapUtils.decodeBase64(activity, ShareBoardBase64);
                    // Decoding runs on the task posted by postTask; this inner task is
                    // posted back through runOnMainThread so the view changes happen apart from the
                    // decode. The dialog may already be gone or replaced by then, so the bitmap is
                    // only applied while mDialog is still showing.
                    TaskExecutor.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null && !bitmap.isRecycled() && mDialog != null && mDialog.isShowing()) {
                                ImageView shareImageView = (ImageView) mDialog.findViewById(R.id.share_top_image);
                                titleLayout.setVisibility(View.GONE);
                                shareImageView.setVisibility(View.VISIBLE);
                                shareImageView.setImageBitmap(bitmap);

                                shareImageView.setOnClickListener(null);
                            }
                        }
                    });
                }
            });


        }
        // A finishing activity gets no dialog shown, although the dialog has already been built
        // and kept in mDialog.
        if (!activity.isFinishing()) {
            mDialog.show();
        }
    }

    @Override
    public void showShareWindow(Activity activity, Map<ShareType, ShareContent> shareObjectMap, final List<ShareItem> shareItems, String title, String message, String previewText) {
        setDialog(activity, shareObjectMap, shareItems, title, message, previewText);
        if (!activity.isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * 设置dialog
     *
     * @param activity
     * @param shareObjectMap
     * @param shareItems
     * @param title
     * @param message
     * @param previewText
     */
    private void setDialog(final Activity activity, Map<ShareType, ShareContent> shareObjectMap, final List<ShareItem> shareItems, String title, String message, String previewText) {
        // Before init, or without an activity, nothing is built and mDialog keeps its previous
        // value.
        if (!initialized) {
            return;
        }

        if (activity == null) {
            return;
        }

        // Content is converted once here. The same map feeds both the grid adapter and the click
        // listener, so a type without content still gets a cell, but a tap on it only logs.
        final Map<ShareType, ShareInfo> shareInfoMap = toShareInfoMap(shareObjectMap);
        try {
            mDialog = new ShareMenuDialog(activity, true,
                    new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling reports click(true, null) to both listeners, the same
                            // call a tap makes with false and a type, and then drops the dialog
                            // references.
                            if (mShareResultListener != null)
                                mShareResultListener.click(true, null);

                            if (mShareResultWithNameListener != null)
                                mShareResultWithNameListener.click(true, null, null);
                            distoryShareDialog();
                        }
                    });
        } catch (Exception e) {
            throw new RuntimeException("Exception occurred during showShareWindow");
        }

        if (mDialog == null) {
            return;
        }

        {
            // An empty title leaves the layout's own title text; an empty message hides the
            // message view instead.
            if (!TextUtils.isEmpty(title))
                ((TextView) mDialog.findViewById(R.id.share_title))
                        .setText(title);

            if (!TextUtils.isEmpty(message)) {
                ((TextView) mDialog.findViewById(R.id.share_message))
                        .setText(message);
            } else {
                ((TextView) mDialog.findViewById(R.id.share_message))
                        .setVisibility(View.GONE);
            }
        }

        {
            titleLayout = (LinearLayout) mDialog.findViewById(R.id.share_top_title_layout);
            // A tap that the container itself receives closes and releases the dialog through
            // showMenu(false).
            titleLayout.setOnClickListener(null);

            View container = mDialog.findViewById(R.id.share_container);
            ((RelativeLayout) container)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showMenu(false);
                        }
                    });

        }

        GridView shareGrid = (GridView) mDialog
                .findViewById(R.id.share_menu_grid);

        // One cell is made per entry from toSharePluginInfo, in the order of shareItems, or in the
        // order of the framework's plugin list when shareItems is empty.
        listAdapter = new ShareListAdapter(activity, shareInfoMap);
        List<a_2> shareItemList = toSharePluginInfo(shareItems);

        listAdapter.setData(shareItemList);
        shareGrid.setAdapter(listAdapter);

        shareGrid
                .setOnItemClickListener(new ShareItemClickListener(activity, shareInfoMap));
    }

    @Override
    public void setPreviewView(View preVierw) {
        // Uses the dialog built by the last showShareWindow, so it is meant to be called after it.
        // The preview layout becomes visible only when a view is actually added.
        if(preVierw != null) {
            LinearLayout previewLayout = (LinearLayout) mDialog.findViewById(R.id.share_preview_content);
            previewLayout.setVisibility(View.VISIBLE);
            previewLayout.addView(preVierw);
        }
    }

    private boolean initialized;

    /**
     * 释放资源
     */
    private void distoryShareDialog() {
        // Only drops references and does not dismiss, so callers that need the window gone call
        // dismiss first, as showMenu and dismissShareWindow do. Afterwards, taps on a dialog that
        // is still visible are ignored because listAdapter is null.
        if (mDialog != null) {
            mDialog = null;
        }
        listAdapter = null;
    }

    /**
     * Holds the activity and the content map of the dialog it was made for, so a tap shares that
     * dialog's content even after mDialog has been replaced.
     */
    private class ShareItemClickListener implements
            AdapterView.OnItemClickListener {
        private Context mContext;
        private Map<ShareType, ShareInfo> mShareInfoMap;

        private ShareItemClickListener(Context context,
                                       Map<ShareType, ShareInfo> shareInfo) {
            this.mContext = context;
            this.mShareInfoMap = shareInfo;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (null == listAdapter) {
                MilavanLogger.e(TAG, "点击了分享，但是listAdapter 为null");
                return;
            }
            // The cell object is the one toSharePluginInfo built. Its kh value was filled from
            // ShareType.getValue() and is mapped back here through ShareType.getEnum.
            a_2 param = ((a_2) listAdapter
                    .getItem(position));

            ShareType type = ShareType.getEnum(param.kh);

            // Customer cells have no plugin, so the tap is only reported to the listeners. Other
            // types share through the framework with this class's callback, and the listeners are
            // told right after doShare returns, before the share result arrives.
            if (ShareType.getEnum(param.kh) == ShareType.Customer) {

                if (mShareResultListener != null) {
                    mShareResultListener.click(false, type);
                }

                if (mShareResultWithNameListener != null) {
                    mShareResultWithNameListener.click(false, type, param.mName);
                }

            } else {
                if (mShareInfoMap.containsKey(type)) {
                    final ShareInfo info = mShareInfoMap.get(type);
                    doShare(mContext, param.kh, info, callback);
                    if (mShareResultListener != null) {
                        mShareResultListener.click(false, type);
                    }

                    if (mShareResultWithNameListener != null) {
                        mShareResultWithNameListener.click(false, type, param.mName);
                    }
                } else {
                    // A built-in type with no content in the map only logs. No listener is called
                    // and the dialog stays open.
                    Log.i(TAG, "没有设置" + param.kh + "的分享数据！");
                }

            }



        }
    }

    // 壳里内置的分享item
    private List<a_2> toSharePluginInfo(
            List<ShareItem> shareItems) {
        // The installed-package list is read once per call and then checked for each item.
        final List<a_2> sharePluginInfoList = new ArrayList<a_2>();
        List<String> packageList = getAppAvailableList();

        List<ShareItem> items = shareItems;
        // A null or empty shareItems falls back to one entry per plugin in the framework. Those
        // entries carry only a type, so their cells take their name and icons from
        // mShareItemInfos.
        if (items == null || items.size() == 0) {
            // 默认使用已经注册好的
            items = getSupportShareItemList();
        }

        for (ShareItem item : items) {
            a_2 info = new a_2();
            // mShareItemInfos is only set when init got a "parameters" entry. A type that is
            // neither configured nor Customer still adds an entry with no name, type or icon.
            if (mShareItemInfos != null && mShareItemInfos.containsKey(item.getShareType())) {
                ShareItem shareItem = mShareItemInfos.get(item.getShareType());
                info.mName = shareItem.getName(); // Name of item.
                info.kh = shareItem.getShareType().getValue(); // Type of
                // item.
                if (isSharePluginInstalled(packageList, item.getShareType())) {
                    info.ho = shareItem.getAvailabeResourceId(); // Resource
                    // available id.
                } else {
                    info.ho = shareItem.getUnavailabeResourceId(); // Resource
                    // unavailable
                    // id.
                }
            } else if (item.getShareType() == ShareType.Customer) {
                // A Customer cell takes its name and icon URL from the passed item itself and gets
                // no resource id.
                info.mName = item.getName();
                info.iconUrl = item.iconUrl;
                info.kh = ShareType.Customer.getValue();
            }

            sharePluginInfoList.add(info);
        }
        return sharePluginInfoList;
    }

    /**
     * Maps each type to the package its target needs. Share2Copy and Share2SMS need no package and
     * count as installed, while any other type, Customer included, counts as not installed.
     */
    private boolean isSharePluginInstalled(List<String> packageList,
                                           ShareType type) {
        boolean ret = false;
        switch (type) {
            case Share2Weixin:
            case Share2WeixinTimeline:
                ret = packageList.contains("com.tencent.mm");
                break;
            case Share2SinaWeibo:
                ret = packageList.contains("com.sina.weibo");
                break;
            case Share2QQ:
                ret = packageList.contains("com.tencent.mobileqq");
                break;
            case Share2Qzone:
                ret = packageList.contains("com.qzone");
                break;
            case Share2DingTalk:
                ret = packageList.contains("com.alibaba.android.rimet");
                break;
            case Share2Copy:
            case Share2SMS:
                ret = true;
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * Collects the package names of every package the PackageManager reports for flags 0. It needs
     * the mContext set by init.
     */
    private List<String> getAppAvailableList() {
        PackageManager pckManager = this.mContext.getPackageManager();
        List<PackageInfo> packages = pckManager.getInstalledPackages(0);
        List<String> ret = new ArrayList<String>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                ret.add(packages.get(i).packageName);
            }
        }

        return ret;
    }

    /**
     * Sends one content straight to the framework, without the dialog or the result listeners.
     * onShareStart is not forwarded, every failure code reaches onFailure as the same
     * ShareException, and callback is called without a null check.
     */
    @Override
    public void share(Activity context, final ShareType platform,
                      final ShareContent shareContent, final com.milavan.wireless.adapter.share.IShareCallback callback) {
        doShare(context, platform.getValue(), toShareInfo(shareContent),
                new IShareCallback() {

                    @Override
                    public void onShareStart() {

                    }

                    @Override
                    public void onSharePrepare() {
                        callback.onPrepare(platform, shareContent);
                    }

                    @Override
                    public void onShareFinish() {
                        callback.onSuccess(platform, shareContent);
                    }

                    @Override
                    public void onShareFail(int code) {
                        // code is has define in IShareCallback;
                        callback.onFailure(platform, shareContent,
                                new ShareException("Internal issue."));
                    }
                });
    }

    /**
     * Returns null before init. Otherwise it returns one ShareItem per plugin the framework
     * reports, with only the share type set, so there is no name and no icon.
     */
    @Override
    public ArrayList<ShareItem> getSupportShareItemList() {
        if (!initialized || mShareFramework == null) {
            return null;
        }

        final ArrayList<ShareItem> result = new ArrayList<ShareItem>();

        List<a_2> shareItems = mShareFramework
                .getPluginInfos();
        for (a_2 item : shareItems) {
            ShareItem it = new ShareItem();
            it.setShareType(ShareType.getEnum(item.kh));
            result.add(it);
        }

        return result;
    }

    /**
     * Acts only while the dialog is showing; a dialog that was built but never shown keeps its
     * references.
     */
    @Override
    public void dismissShareWindow() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            distoryShareDialog();
        }
    }

    /**
     * Public entry for adding a plugin after init. It returns false before init, for a null type,
     * or when the type has no configured item.
     */
    public boolean registerPlugin(ShareType type) {
        if (!initialized || mShareFramework == null) {
            return false;
        }

        if (type == null)
            return false;

        return doRegisterPlugin(type);
    }

    /**
     * Returns true only when the framework hands back a plugin removed for the type's value.
     */
    public boolean unRegisterPlugin(ShareType type) {
        if (!initialized || mShareFramework == null) {
            return false;
        }

        if (type == null)
            return false;

        return doUnRegisterPlugin(type);
    }

    /**
     * Only types with a non-null entry in mShareItemInfos are registered, so when mShareItemInfos
     * is null every type returns false. Any such entry returns true, even when the switch builds
     * no plugin because the type is outside the eight handled cases and only a warning is logged.
     */
    private boolean doRegisterPlugin(ShareType type) {
        if (mShareItemInfos != null && mShareItemInfos.containsKey(type)) {
            ISharePlugin plugin = null;
            ShareItem item = mShareItemInfos.get(type);
            if (item == null) {
                Log.d(TAG, String.format("Invalid share item (%s) info registered.", type.getValue()));
                return false;
            }
            switch (type) {
                case Share2Weixin: {
                    plugin = new WeChatPlugin(item);
                    break;
                }
                case Share2WeixinTimeline: {
                    plugin = new WeChatTimelinePlugin(item);
                    break;
                }
                case Share2SinaWeibo: {
                    plugin = new WeiboPlugin(item);
                    break;
                }
                case Share2QQ: {
                    plugin = new QQPlugin(item);
                    break;
                }
                case Share2Qzone: {
                    plugin = new QzonePlugin(mContext, item);
                    break;
                }
                case Share2DingTalk: {
                    plugin = new DingTalkPlugin(item);
                    break;
                }
                case Share2Copy: {
                    plugin = new CopyPlugin(item);
                    break;
                }
                case Share2SMS: {
                    plugin = new SMSPlugin(item);
                    break;
                }
                default: {
                    Log.w(TAG, String.format("Does not support for %s.", type.getValue()));
                    break;
                }
            }

            if (plugin != null) {
                mShareFramework
                        .registerSharePlugin(plugin);
            }
        } else {
            Log.d(TAG, String.format("No share item (%s) info registered.", type.getValue()));
            return false;
        }

        return true;

    }

    /**
     * Removal is keyed by the type's string value, the same key the framework's share call takes.
     */
    private boolean doUnRegisterPlugin(ShareType type) {
        ISharePlugin plugin = mShareFramework
                .unRegisterSharePlugin(type.getValue());
        if (plugin != null) {
            return true;
        } else {
            Log.d(TAG, "No share plugin registered.");
        }

        return false;
    }

    /**
     * Tries all eight built-in types. Each type missing from mShareItemInfos just logs and is
     * skipped, so the registered set is exactly the configured built-in types.
     */
    private void registerDefaultPlugins() {
        if (mContext != null) {
            doRegisterPlugin(ShareType.Share2DingTalk);
            doRegisterPlugin(ShareType.Share2Weixin);
            doRegisterPlugin(ShareType.Share2WeixinTimeline);
            doRegisterPlugin(ShareType.Share2SinaWeibo);
            doRegisterPlugin(ShareType.Share2QQ);
            doRegisterPlugin(ShareType.Share2Qzone);
            doRegisterPlugin(ShareType.Share2Copy);
            doRegisterPlugin(ShareType.Share2SMS);
        }
    }

    private void unRegisterPlugins() {
        if (mShareFramework != null) {

            for (ShareType key : mShareItemInfos.keySet()) {
                doRegisterPlugin(key);
            }

            mShareFramework = null;
        }
    }


    /**
     * Only the hide path does anything; showMenu(true) changes nothing. It is called by the
     * container tap and by callback when a share finishes or fails.
     */
    private void showMenu(boolean show) {
        if (mDialog == null) {
            return;
        }

        if (!show) {
            mDialog.dismiss();
            distoryShareDialog();
        }
    }

    /**
     * Callback used for grid taps. The menu closes once the framework reports finish or failure,
     * not when the tap happens.
     */
    private IShareCallback callback = new IShareCallback() {

        @Override
        public void onSharePrepare() {
            Log.d(TAG, "onSharePrepare");
        }

        @Override
        public void onShareStart() {
            Log.d(TAG, "onShareStart");
        }

        @Override
        public void onShareFinish() {
            showMenu(false);
        }

        @Override
        public void onShareFail(int code) {
            showMenu(false);
        }
    };

    /**
     * Does nothing when the framework is missing, as before init, and then no callback fires.
     */
    private void doShare(Context context, String type, ShareInfo data,
                         IShareCallback callback) {
        if (mShareFramework != null) {
            mShareFramework.share(type, data, context, callback);
        }
    }

    /**
     * Copies the fields one to one, with shareType becoming mMessageType.
     */
    private ShareInfo toShareInfo(ShareContent content) {
        ShareInfo info = new ShareInfo();
        info.mTitle = content.title;
        info.mContent = content.content;
        info.mImageUrl = content.imageUrl;
        info.mUrl = content.url;
        info.mImagePath = content.imagePath;
        info.mImageBitmap = content.imageBitmap;
        info.mMessageType = content.shareType;
        // 小程序
        if(6 == content.shareType) {
            info.miniProgramPath = content.content;
            if(content.extraInfo != null) {
                Object miniIdObj = content.extraInfo.get("miniId");
                if(miniIdObj != null) {
                    info.miniProgramAppId = String.valueOf(miniIdObj);
                }
            }
        }

        return info;
    }

    /**
     * Entries with null content are dropped, so in the click listener those types behave like
     * absent ones. The input map itself is iterated without a null check.
     */
    private Map<ShareType, ShareInfo> toShareInfoMap(
            Map<ShareType, ShareContent> shareContentMap) {
        Map<ShareType, ShareInfo> map = new HashMap<ShareType, ShareInfo>();
        for (Map.Entry<ShareType, ShareContent> entry : shareContentMap.entrySet()) {
            ShareContent content = entry.getValue();
            if (content != null) {
                ShareInfo valueInfo = toShareInfo(content);
                map.put(entry.getKey(), valueInfo);
            }
        }
        return map;
    }
}
