/*
 * Contract for a view that takes a new homepage render model.
 */
package com.milavan.wireless.homepagev2;

import com.milavan.wireless.homepagev2.entity.HomepageRenderModel;

public interface IAllPackageListView {

    void swapHomepageData(HomepageRenderModel homepageRenderModel);

}
