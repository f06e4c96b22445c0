/*
 * Shows pick-up to-do entries in a RecyclerView, one row per GlobalHomepageTodoItemEntity, and
 * reports taps to an ItemClickListener. setData replaces the whole list and refreshes every row.
 * Each bound row shows the entry's title and text. It shows either a close icon or a confirm icon,
 * depending on GlobalHomepageFloatLineupPickupViewGlobal.isNumberStatusFour. Only the close icon
 * gets a second callback, onClose; a tap anywhere else on the row calls onClick.
 */
package com.milavan.wireless.global.main.fragment.home.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.cnintl.biz_global.R;
import com.milavan.wireless.global.main.fragment.home.entity.GlobalHomepageTodoItemEntity;
import com.milavan.wireless.global.main.fragment.home.view.GlobalHomepageFloatLineupPickupViewGlobal;

import java.util.ArrayList;
import java.util.List;

public class GlobalPickUpTodoAdapter extends RecyclerView.Adapter<GlobalPickUpTodoAdapter.ViewHolder>{
        
    /**
     * Owned by the adapter and only cleared and refilled, never replaced, so getItemCount and the
     * click handlers read the same list.
     */
    private List<GlobalHomepageTodoItemEntity> mData = new ArrayList<>();
    private ItemClickListener mItemClickListener;
    /**
     * Both callbacks receive the position and the entry as they are when the tap happens, not when
     * the row was bound.
     */
    public interface ItemClickListener {
        void onClick(int position, GlobalHomepageTodoItemEntity item);
        void onClose(int position, GlobalHomepageTodoItemEntity item);
    }

    public GlobalPickUpTodoAdapter(Context context, ItemClickListener itemClickListener) {

        mItemClickListener = itemClickListener;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not shown; a null argument makes addAll throw a NullPointerException.
     */
    public void setData(List<GlobalHomepageTodoItemEntity> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; editing it changes what rows read, but RecyclerView is not
     * told until the next notify call.
     */
    public List<GlobalHomepageTodoItemEntity> getData() {
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.global_pickup_todo_item_layout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(GlobalPickUpTodoAdapter.ViewHolder holder, int position) {

        // Binds through the holder's current adapter position rather than the position argument;
        // the clicks below read the position again.
        int index = holder.getAdapterPosition();
        holder.closeTitleTextView.setText(mData.get(index).title);
        holder.closeDescTextView.setText(mData.get(index).text);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and the item are both read at click time; a row whose position is
                // not known yet (data change pending) ignores the tap.
                int clickPosition = holder.getAdapterPosition();
                if (mItemClickListener != null && clickPosition != RecyclerView.NO_POSITION) {
                    mItemClickListener.onClick(clickPosition, mData.get(clickPosition));
                }
            }
        });

        // The close listener is set only in this branch; a recycled holder keeps its earlier close
        // listener, but the icon is GONE, so it cannot be tapped.
        if(GlobalHomepageFloatLineupPickupViewGlobal.isNumberStatusFour(mData.get(index))){
            holder.closeImageView.setVisibility(View.VISIBLE);
            holder.confirmImageView.setVisibility(View.GONE);
            holder.closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int closePosition = holder.getAdapterPosition();
                    if (mItemClickListener != null && closePosition != RecyclerView.NO_POSITION) {
                        mItemClickListener.onClose(closePosition, mData.get(closePosition));
                    }
                }
            });
        }else{
            holder.closeImageView.setVisibility(View.GONE);
            holder.confirmImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    /**
     * Looks its child views up once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView closeTitleTextView;
        public TextView closeDescTextView;
        public View confirmImageView;
        public View closeImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            closeTitleTextView = (TextView) itemView.findViewById(R.id.close_title_textview);
            closeDescTextView = (TextView) itemView.findViewById(R.id.close_desc_textview);
            confirmImageView = (View) itemView.findViewById(R.id.confirm_imageview);
            closeImageView = (View) itemView.findViewById(R.id.close_imageview);
        }
    }
}
