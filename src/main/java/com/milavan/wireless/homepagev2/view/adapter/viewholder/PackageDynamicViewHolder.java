/*
 * Uses a BaseHomepageView as the row's item view and keeps it as vh, so callers reach it with its
 * own type.
 */
package com.milavan.wireless.homepagev2.view.adapter.viewholder;

import com.milavan.wireless.homepagev2.view.BaseHomepageView;


public class PackageDynamicViewHolder extends BasePackageItemViewHolder{

    public final BaseHomepageView vh;
    public PackageDynamicViewHolder(BaseHomepageView vh) {
        super(vh);
        this.vh = vh;
    }

}
