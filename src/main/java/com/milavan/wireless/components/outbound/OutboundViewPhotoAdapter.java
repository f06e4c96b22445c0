/*
 * Second photo adapter over the same WarehousePhotoResponseData. setData copies the URLs and
 * builds one watermark from lpOrderCode. Each bind loads its URL and draws the watermarked bitmap
 * on the UI thread. Taps on a photo are handed, with the row's position, to an optional
 * OnItemClickListener. Unlike OutboundPhotoAdapter it has no report or download buttons, and its
 * late-load check compares only the adapter position.
 */
package com.milavan.wireless.components.outbound;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.outbound.mtop.WarehousePhotoResponseData;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class OutboundViewPhotoAdapter extends RecyclerView.Adapter<OutboundViewPhotoAdapter.ViewHolder>{

    private List<String> mData = new ArrayList<>();
    private Context mContext;
    private final int PHOTO_CONTAINER_WIDTH;
    private WarehousePhotoResponseData entity;
    private Bitmap waterMaskBitMap;

    public OutboundViewPhotoAdapter(Context context) {
        mContext = context;
        PHOTO_CONTAINER_WIDTH = DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dp2px(mContext, 24);
    }

    /**
     * Same contract as OutboundPhotoAdapter.setData: a non-null entity with a photo list; the rows
     * are replaced, not appended.
     */
    public void setData(WarehousePhotoResponseData entity){
        mData.clear();
        mData.addAll(entity.photoList);
        this.entity = entity;

        waterMaskBitMap = WaterMarkUtil.createWaterMarkBitmap(mContext, this.entity.lpOrderCode);
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped view and the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stays null until set; taps are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.outbound_view_photo_dialog_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Captured so the load callback and the click handler both refer to the row this holder
        // was bound for.
        final int oh = holder.getAdapterPosition();

        ImageLoaderSupport.getInstance().loadImage(mData.get(oh), new ILoadCallback() {
            @Override
            public void onCompleted(Bitmap bitmap, String s) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Drops a result that arrives after the holder was rebound to another
                        // position, so a recycled view does not show the wrong photo.
                        if (holder.getAdapterPosition() != oh) {
                            return;
                        }
                        final Bitmap newBitMap = WaterMarkUtil.addWaterMark(bitmap,
                                waterMaskBitMap);
                        // The watermarked bitmap is kept as the view's tag as well as drawn, as in
                        // OutboundPhotoAdapter.
                        holder.image.setTag(newBitMap);
                        holder.image.setImageBitmap(newBitMap);
                    }
                });
            }
            @Override
            public void onFailed(Throwable throwable) {
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener the tap does nothing.
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v, oh);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds only the photo view of one row, looked up from the item layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.photoView);
        }
    }
}
