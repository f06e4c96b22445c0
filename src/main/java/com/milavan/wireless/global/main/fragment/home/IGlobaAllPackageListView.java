/*
 * Callback that receives a parsed homepage render model.
 */
package com.milavan.wireless.global.main.fragment.home;

import com.milavan.wireless.homepagev2.entity.HomepageRenderModel;

public interface IGlobaAllPackageListView {
    void swapHomepageData(HomepageRenderModel param);
}
