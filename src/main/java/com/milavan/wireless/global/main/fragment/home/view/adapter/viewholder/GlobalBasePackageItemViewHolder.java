/*
 * A common RecyclerView holder type, so package-list rows of different kinds share one adapter
 * type.
 */
package com.milavan.wireless.global.main.fragment.home.view.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GlobalBasePackageItemViewHolder extends RecyclerView.ViewHolder{
    public GlobalBasePackageItemViewHolder(View itemView) {
        super(itemView);
    }
}
