/*
 * A package-list holder whose row view is a GlobalBaseHomepageView, kept in vh so callers can use
 * it without casting.
 */
package com.milavan.wireless.global.main.fragment.home.view.adapter.viewholder;

import com.milavan.wireless.global.main.fragment.home.view.GlobalBaseHomepageView;

public class GlobalPackageDynamicViewHolderGlobal extends GlobalBasePackageItemViewHolder {

    public final GlobalBaseHomepageView vh;

    public GlobalPackageDynamicViewHolderGlobal(GlobalBaseHomepageView itemView) {
        super(itemView);
        vh = itemView;
    }

}
