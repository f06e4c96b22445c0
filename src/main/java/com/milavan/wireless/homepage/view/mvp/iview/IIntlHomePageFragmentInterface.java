/*
 * Home page view contract that adds a refreshData request on top of IHomePageView.
 */
package com.milavan.wireless.homepage.view.mvp.iview;

import com.milavan.wireless.homepage.view.IHomePageView;

public interface IIntlHomePageFragmentInterface extends IHomePageView {
    void refreshData();
}
