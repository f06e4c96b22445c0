/*
 * View contract whose one method receives the parsed package-list render model.
 */
package com.milavan.wireless.global.pkg;

import com.milavan.wireless.homepagev2.entity.HomepageRenderModel;

@Deprecated
public interface IGlobalAllPackageListView {

    void swapHomepageData(HomepageRenderModel data);

}
