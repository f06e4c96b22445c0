/*
 * Shows a RecyclerView list of to-do entries, each row with a title, a description and one of two
 * icons chosen by HomepageFloatLineupPickupView.isPickupReady. The caller fills rows through
 * setData and hears taps through an ItemClickListener. A tap on the row calls onClick, and a tap
 * on the close icon, which only ready items show, calls onClose. Both callbacks get the position
 * at tap time and the entry at that index in the adapter's own list.
 */
package com.milavan.wireless.homepagev2.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.homepagev2.entity.HomepageTodoItemEntity;
import com.milavan.wireless.homepagev2.view.HomepageFloatLineupPickupView;

import java.util.ArrayList;
import java.util.List;

public class PickUpTodoAdapter extends RecyclerView.Adapter<PickUpTodoAdapter.ViewHolder> {

    /**
     * The adapter owns this list and fills it by copying. It starts empty and is never reassigned,
     * so the row count follows its size.
     */
    private List<HomepageTodoItemEntity> mData = new ArrayList<HomepageTodoItemEntity>();

    /**
     * May be null, in which case both click handlers check it and ignore taps.
     */
    private ItemClickListener mItemClickListener;

    public PickUpTodoAdapter(Context context, ItemClickListener itemClickListener){
        super();
        mItemClickListener = itemClickListener;
    }

    /**
     * Replaces every row with a copy of data and redraws the whole list, so later changes to the
     * caller's list are not seen. data must not be null, because addAll is called on it.
     */
    public void setData(List<HomepageTodoItemEntity> data){
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list. Changing it directly does not notify the RecyclerView, so go through
     * setData to refresh.
     */
    public List<HomepageTodoItemEntity> getData(){
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pickup_todo_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PickUpTodoAdapter.ViewHolder holder, int position) {
        // The position is captured once at bind time for binding; the click listeners below re-read
        // the position at click time and read the item at that index.
        final int adapterPosition = holder.getAdapterPosition();
        holder.closeTitleTextView.setText(mData.get(adapterPosition).title);
        holder.closeDescTextView.setText(mData.get(adapterPosition).text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported position and the item both come from the position at click time;
                // a row whose position is not known yet (data change pending) ignores the tap.
                final int clickPosition = holder.getAdapterPosition();
                if(mItemClickListener != null && clickPosition != RecyclerView.NO_POSITION){
                    mItemClickListener.onClick(clickPosition, mData.get(clickPosition));
                }
            }
        });
        // A ready item shows the close icon with an onClose handler and hides the confirm icon;
        // any other item shows only the confirm icon.
        if(HomepageFloatLineupPickupView.isPickupReady(mData.get(adapterPosition))){
            holder.closeImageView.setVisibility(View.VISIBLE);
            holder.confirmImageView.setVisibility(View.GONE);
            holder.closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int closePosition = holder.getAdapterPosition();
                    if(mItemClickListener != null && closePosition != RecyclerView.NO_POSITION){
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
        return (mData == null) ? 0 : mData.size();
    }

    /**
     * Looks up the four row views once per created row, so binding does not search the layout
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
            confirmImageView = itemView.findViewById(R.id.confirm_imageview);
            closeImageView = itemView.findViewById(R.id.close_imageview);
        }
    }

    /**
     * position is the adapter position at tap time and is never NO_POSITION.
     */
    public interface ItemClickListener{
        public void onClick(int posiiton, HomepageTodoItemEntity data);

        public void onClose(int position, HomepageTodoItemEntity data);
    }



}
