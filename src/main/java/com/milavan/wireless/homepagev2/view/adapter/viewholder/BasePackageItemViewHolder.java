/*
 * Shared base holder type for package items; it adds no state or behavior to
 * RecyclerView.ViewHolder.
 */
package com.milavan.wireless.homepagev2.view.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;


public class BasePackageItemViewHolder extends RecyclerView.ViewHolder{

    public BasePackageItemViewHolder(View itemView) {
        super(itemView);
    }
}
