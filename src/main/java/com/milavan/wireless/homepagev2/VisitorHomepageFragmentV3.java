/*
 * Reuses all of VisitorHomepageFragment's setup and behaviour, changing only the inflated layout
 * and the presenter that onCreateView builds through initPresent.
 */
package com.milavan.wireless.homepagev2;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.homepage.view.IHomePageView;

public class VisitorHomepageFragmentV3 extends VisitorHomepageFragment implements IHomePageView {


    @Override
    protected int getLayoutId() {
        return R.layout.homepage_fragment_layoutv3;
    }

    @Override
    protected VisitorHomepagePresenter initPresent() {
        return new VisitorHomepagePresenterV3(getActivity());
    }
}
