/*
 * Callbacks a homepage view implements so other code can refresh general data, swap in to-do and
 * homepage render data, and scroll the package list.
 */
package com.milavan.wireless.homepage.view;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.homepagev2.entity.HomepageRenderModel;

public interface IHomePageView {
    void refreshGeneralData();

    void swapTodoData(DynamicCellInfo dynamicCellInfo);

    void swapHomepageData(HomepageRenderModel homepageBizModule);

    void packageListSmoothScrollTo(int position);
}
