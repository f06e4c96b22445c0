/*
 * Homepage view callbacks; the presenter calls the first three from script events, always on the
 * UI thread.
 */
package com.milavan.wireless.global.main.fragment.home;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.homepagev2.entity.HomepageRenderModel;

public interface IGlobalHomePageView {
    void swapHomepageData(HomepageRenderModel param);
    void swapTodoData(DynamicCellInfo param);
    void packageListSmoothScrollTo(int index);
    void refreshGeneralData();
}
