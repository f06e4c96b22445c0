/*
 * Supplies a view with one row per a_2 share entry, showing the entry's name and an icon. setData
 * replaces the list without calling notifyDataSetChanged, so callers must notify the adapter
 * themselves if the data changes after the view is attached. Each row view is inflated once, and
 * its child views are cached in an ItemViewSet stored as the view's tag so recycled rows can reuse
 * them.
 */
package com.milavan.wireless.adapter.impl.share.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.shareframework.data.ShareInfo;
import com.alibaba.android.shareframework.plugin.a_2;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.adapter.impl.share.util.ImageLoaderSupport;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.share.R;

import java.util.List;
import java.util.Map;

public class ShareListAdapter extends BaseAdapter {
    private List<a_2> mList;
    private LayoutInflater mInflater;
    private Map<ShareType, ShareInfo> mShareInfoMap;

    public ShareListAdapter(Context context, Map<ShareType, ShareInfo> infoMap) {
        mInflater = LayoutInflater.from(context);
        mShareInfoMap = infoMap;
    }

    public void setData(List<a_2> xlist) {
        mList = xlist;
    }

    @Override
    public int getCount() {
        // A null list, as before the first setData, yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view. The tag saves the findViewById
        // lookups on reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.share_item_layout, null);
            ItemViewSet itemViewSet = new ItemViewSet();
            itemViewSet.nameTv = (TextView) convertView.findViewById(R.id.plugin_name);
            itemViewSet.iconIv = (ImageView) convertView.findViewById(R.id.plugin_image);
            convertView.setTag(itemViewSet);
        }
        final ItemViewSet viewSet = (ItemViewSet) convertView.getTag();
        final a_2 item = mList.get(position);

        if (item != null) {

            // A nonzero ho is passed to setImageResource and takes priority over iconUrl. When ho
            // is zero and iconUrl is null or empty, the icon is left as it was.
            if (item.ho != 0) {
                viewSet.iconIv.setImageResource(item.ho);
            } else if (!TextUtils.isEmpty(item.iconUrl)) {
                ImageLoaderSupport.getInstance().loadImage(item.iconUrl, new ILoadCallback() {
                    @Override
                    public void onCompleted(Bitmap bitmap, String url) {
                        if (viewSet.iconIv == null) {
                            return;
                        }
                        // The bitmap is posted to the ImageView so it is set on the view's UI
                        // thread, whichever thread runs the callback.
                        viewSet.iconIv.post(new Runnable() {
                            @Override
                            public void run() {
                                viewSet.iconIv.setImageBitmap(bitmap);
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                    }
                });
            }
            // The name is set even when no icon could be chosen.
            viewSet.nameTv.setText(item.mName);
        }
        return convertView;
    }

    /**
     * Holds a row's views and is stored as the row's tag.
     */
    private static class ItemViewSet {
        ImageView iconIv;
        TextView nameTv;
    }

}
