/*
 * Builds the announcement list as a CubexPtrBaseFragment. newInstance sets the no-announcement tip
 * as its loading text and puts a fixed scene name in the arguments. The data comes through
 * AnnouncementVMImpl, and loading starts when the fragment is created.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.os.Bundle;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.msg.viewmodel.AnnouncementVMImpl;
import com.milavan.wireless.utils.CNResourceUtils;

    public class AnnouncementFragment extends CubexPtrBaseFragment {

    private static final String SCENE = "pegasus_1658235";

    public static AnnouncementFragment newInstance(){
        AnnouncementFragment announcementFragment = new AnnouncementFragment();
        announcementFragment.setLoadingText(CNResourceUtils.getString(R.string.no_announcement_info_tips));

        Bundle bundle = new Bundle();
        // The scene name travels in the arguments, so it is restored along with the fragment.
        bundle.putString("sceneName", SCENE);
        announcementFragment.setArguments(bundle);
        return announcementFragment;
    }

    @Override
    public Class getViewModelClass() {
        return AnnouncementVMImpl.class;
    }

    @Override
    public boolean shouldLoadOnCreate() {
        return true;
    }

}
