/*
 * Message list page built on the pull-to-refresh base fragment. It supplies its own scene name and
 * ServiceMsgVMImpl as the paging view model.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.os.Bundle;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.msg.viewmodel.BaseMsgViewModel;
import com.milavan.wireless.msg.viewmodel.ServiceMsgVMImpl;
import com.milavan.wireless.utils.CNResourceUtils;

public class ServiceMsgFragment extends CubexPtrBaseFragment {


    private static final String TAG = "ServiceMsgFragment";

    public static ServiceMsgFragment newInstance() {
        ServiceMsgFragment fragment = new ServiceMsgFragment();
        fragment.setLoadingText(CNResourceUtils.getString(R.string.no_msg_info_tips));
        Bundle args = new Bundle();
        args.putString("sceneName", SCENE);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String SCENE = "pegasus_1653762";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Class<? extends BaseMsgViewModel> getViewModelClass() {
        return ServiceMsgVMImpl.class;
    }

    @Override
    public boolean shouldLoadOnCreate() {
        return false;
    }
}
