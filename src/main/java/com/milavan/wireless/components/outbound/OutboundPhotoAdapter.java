/*
 * Shows warehouse photos as pages of a horizontal RecyclerView. setData copies the photo URLs,
 * builds one watermark bitmap from lpOrderCode and refreshes the list. Each bind loads a URL,
 * overlays the watermark on the UI thread and keeps the result as the image view's tag, which the
 * download button then saves. The report button opens a survey page and tapping the item opens
 * OutboundPhotoDialog at that index. Every tap sends tracking keys from
 * OutboundPhotoBottomDialog.buildTrackParams for the same entity, so setData must run before any
 * row is tapped.
 */
package com.milavan.wireless.components.outbound;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.outbound.mtop.WarehousePhotoResponseData;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.io.CNExtranalStorageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.UtAnalyticsHelper;
import unnamed.PageNameConstants;

public class OutboundPhotoAdapter extends RecyclerView.Adapter<OutboundPhotoAdapter.ViewHolder> {

    private List<String> mData = new ArrayList<>();
    private Context mContext;
    private final int PHOTO_CONTAINER_WIDTH;
    private WarehousePhotoResponseData entity;
    private Bitmap waterMaskBitMap;

    public OutboundPhotoAdapter(Context context) {
        mContext = context;
        PHOTO_CONTAINER_WIDTH = DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dp2px(mContext, 24);
    }

    /**
     * Expects a non-null entity with a non-null photoList; clearing first means a second call
     * replaces the rows rather than appending to them.
     */
    public void setData(WarehousePhotoResponseData entity){
        mData.clear();
        mData.addAll(entity.photoList);
        this.entity = entity;
        // The watermark is built once per data set and shared by every row, instead of being
        // rebuilt for each bind.
        waterMaskBitMap = WaterMarkUtil.createWaterMarkBitmap(mContext, this.entity.lpOrderCode);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.outbound_photo_bottom_dialog_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The bind-time adapter position is captured so the async load and the click handlers
        // below all refer to the row this holder was bound for.
        final int oh = holder.getAdapterPosition();
        final String url = mData.get(oh);
        // Clearing the tag and drawable stops a recycled holder from showing, or saving, the
        // previous row's photo while the new one loads.
        holder.image.setTag(null);
        holder.image.setImageDrawable(null);
        ImageLoaderSupport.getInstance().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(Bitmap bitmap, String s) {
                // The loader callback may arrive off the main thread, so the watermarking and view
                // updates are posted to the UI thread.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A late result is dropped if the holder now shows another row or the URL
                        // at that index changed; e.g. bound at 2, rebound to 5 before loading
                        // ends, 5 != 2 so nothing is drawn.
                        if (holder.getAdapterPosition() != oh || !url.equals(mData.get(oh))) {
                            return;
                        }

                        final Bitmap newBitMap = WaterMarkUtil.addWaterMark(bitmap,
                                waterMaskBitMap);
                        holder.image.setTag(newBitMap);
                        holder.image.setImageBitmap(newBitMap);
                    }
                });
            }
            // On failure the view stays blank and the tag stays null, which sends a later download
            // through the drawing-cache fallback.
            @Override
            public void onFailed(Throwable throwable) {
            }
        });

        holder.warnIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.from(mContext).toUri("https://survey.example/apps/photo-report");
                HashMap<String, String> params = OutboundPhotoBottomDialog.buildTrackParams(entity);
                params.put("photoUrl", mData.get(oh));
                UtAnalyticsHelper.sendControlHitMap(PageNameConstants.PAGE_HOME,"arrive_photo_dialog_report", params);
            }
        });

        holder.downloadIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = OutboundPhotoBottomDialog.buildTrackParams(entity);
                params.put("photoUrl", mData.get(oh));
                UtAnalyticsHelper.sendControlHitMap(PageNameConstants.PAGE_HOME,"arrive_photo_dialog_download", params);
                Bitmap bitmap = (Bitmap) holder.image.getTag();
                // A null tag means the load has not finished or failed; the drawing cache is
                // copied with createBitmap so the copy stays usable after the cache is turned off
                // again.
                if (bitmap == null || bitmap.isRecycled()) {
                    // fall back to a copy of what the view currently shows
                    holder.image.setDrawingCacheEnabled(true);
                    if (holder.image.getDrawingCache() != null) {
                        bitmap = Bitmap.createBitmap(holder.image.getDrawingCache());
                    }
                    holder.image.setDrawingCacheEnabled(false);
                    UtAnalyticsHelper.sendFieldEventWithSpm(PageNameConstants.PAGE_HOME,"arrive_photo_bitmap_recycle");
                }

                // Neither the tag nor the drawing cache gave a bitmap, so nothing is saved and an
                // error toast and event are sent instead.
                if (bitmap == null) {
                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.cnintl_warehousephoto_save_picture_error));
                    UtAnalyticsHelper.sendControlClickWithSpm(PageNameConstants.PAGE_HOME,"arrive_photo_dialog_download_error");
                    return;
                }

                // The millisecond timestamp in the file name gives each save its own name in the
                // album.
                CNExtranalStorageUtil.saveBitmapToLocalAlbum(mContext, bitmap,
                        "example_outbound_photo_" + System.currentTimeMillis() + ".png",
                        new CNExtranalStorageUtil.SaveBitmapToLocalAlbumListener() {
                            @Override
                            public void success() {
                                ToastUtil.show(mContext, mContext.getResources().getString(R.string.cnintl_warehousephoto_save_picture_suceess));
                            }

                            @Override
                            public void error(Exception arg0) {
                                ToastUtil.show(mContext, mContext.getResources().getString(R.string.cnintl_warehousephoto_save_picture_error));
                            }
                        });
            }
        });

        // The dialog receives the whole entity plus the tapped index, so it can start at this
        // photo.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutboundPhotoDialog photoDialog = new OutboundPhotoDialog(v.getContext(), entity, oh);
                photoDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {

        // mData is assigned at declaration and only cleared or filled afterwards, so the count is
        // the number of URLs from the last setData.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds the photo view and the report and download buttons of one page; the ids come from the
     * item layout inflated in onCreateViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public View warnIconView;
        public View downloadIconView;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.photoView);
            warnIconView = view.findViewById(R.id.warn_icon);
            downloadIconView = view.findViewById(R.id.download_icon);
        }
    }
}
