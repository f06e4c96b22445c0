package com.milavan.wireless.homepage.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz.R;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.msg.event.Click2MtopEvent;
import com.milavan.wireless.msg.event.MsgReadStateRefreshEvent;
import com.milavan.wireless.msg.manager.MessageTipManager;
import com.milavan.wireless.msg.viewmodel.MsgReadRequester;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.CNResourceUtils;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.view.tab.CNTabLayout;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.UtAnalyticsHelper;

/**
 * Message center with two tabs, announcements and service messages, kept in step with a view pager
 * and with the unread tips.
 */
public class BizMessageFragment extends BaseFragment implements CNTabLayout.OnTabSelectedListener {

    /**
     * The tab titles come from string resources, but the announcement tab is recognised by
     * comparing its title with this literal, so the two must match in every locale.
     */
    private static final String ANNOUNCE = "系統公告";
    private static final String SERVICE_MSG = "服務消息";
    /**
     * Never read in the shown code, and static, so a write would be shared by every instance.
     */
    private static int MSG_INDEX = 1;

    public static final int TOP_REFRESH_CORNER_HEIGHT = 12;
    public static final String STATUS_BAR_HEIGHT = "status_bar_height";

    private CNTabLayout mTabLayout;

    private final String SERVICE_PRE_URL = "https://page-pre.example/aiService/online/xl-oversea.html?upload=true&handle_status_bar=true";
    private final String SERVICE_ONLINE_URL = "https://page.example/aiService/online/xl-oversea.html?upload=true&handle_status_bar=true";
    private View mRootView;


    /**
     * Order matters: index 0 is announcements and index 1 is service messages, as are the
     * fragments and the tip updates.
     */
    private final int[] tabResIds = new int[] {R.string.msg_tab_announcement,
        R.string.msg_tab_service_msg};

    private final String[] tabStrs = new String[]{ANNOUNCE, SERVICE_MSG};

    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private MsgFragmentViewPagerAdapter viewPagerAdapter;
    private ViewPager mViewPager;

    private int statusBarHeight;
    private View pushGuideLayout;

    public static BizMessageFragment newInstance(boolean needFillActionBar, int statusBarHeight) {
        BizMessageFragment fragment = new BizMessageFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_need_fill_action_bar", needFillActionBar);
        args.putInt(STATUS_BAR_HEIGHT, statusBarHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was built without newInstance, because there are then no
        // arguments.
        statusBarHeight = getArguments().getInt(STATUS_BAR_HEIGHT);
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.cnintl_fragment_biz_message,container,false);
        mTabLayout = (CNTabLayout) mRootView.findViewById(R.id.cnintl_tab_layout_view);
        init();

        // Guarded because a second register call would fail when the view is rebuilt while this
        // instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mRootView;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user is not logged in, the login flow starts and no refresh is made.
        if (checkGoToLogin()) {
            tryRefreshData();
        }

        if(!isHidden()){
            handleCurrentMsgPageTabState();
        }

        // The guide banner is shown only while notifications are off, and the show event is logged
        // only when the banner changes from hidden to shown.
        if (NotificationUtil.getInstance().isNotificationEnabled(getActivity())) {
            if (pushGuideLayout.getVisibility() != View.GONE) {
                pushGuideLayout.setVisibility(View.GONE);
            }
        } else {
            if (pushGuideLayout.getVisibility() != View.VISIBLE) {
                pushGuideLayout.setVisibility(View.VISIBLE);
                UtAnalyticsHelper.sendFieldEventWithSpm("Page_CNMessageCenter", "push_guide_show");
            }
        }
    }

    /**
     * Any page other than 0 counts as the service message tab.
     */
    private void handleCurrentMsgPageTabState() {
        int item = mViewPager.getCurrentItem();
        if(item == 0){
            MessageTipManager.getInstance().updateReadState(MessageTipManager.ANNOUNCEMENT_CATEGORIES, 1);
        }else{
            MessageTipManager.getInstance().updateReadState(MessageTipManager.BIZ_CATEGORIES, 2);
        }
    }


    private void init() {
        //顶部增加状态栏高度
        View root = mRootView.findViewById(R.id.title_barview);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) root.getLayoutParams();
        // Pushes the title bar below the status bar, using the height passed in newInstance.
        params.topMargin = statusBarHeight;
        root.setLayoutParams(params);

        // The titles list outlives the view, so it is filled only once; otherwise each rebuild of
        // the view would add the titles again.
        if (tabTitles.isEmpty()) {
            for (int resId : tabResIds){
                tabTitles.add(getContext().getResources().getString(resId));
            }
        }

        mTabLayout = (CNTabLayout) mRootView.findViewById(R.id.cnintl_tab_layout_view);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.cnintl_view_pager);
        pushGuideLayout = mRootView.findViewById(R.id.push_guide_layout);

        mTabLayout.setTabMode(1);
        //清除之前的TAB
        mTabLayout.removeAllTabs();

        for(String str : tabTitles) {
            CNTabLayout.Tab tab;
            if(ANNOUNCE.equals(str)){
                tab = mTabLayout.newTab().setText(str).setTip(MessageTipManager.getInstance().hasAnnouncementUnread());
            }else {
                tab = mTabLayout.newTab().setText(str).setTip(MessageTipManager.getInstance().hasBizUnread());
            }
            mTabLayout.addTab(tab);
        }
        // Removing before adding keeps a single listener when init runs again.
        mTabLayout.removeOnTabSelectedListener(this);
        mTabLayout.addOnTabSelectedListener(this);
        // The fragments are recreated on every init so that they match the new adapter and tabs.
        fragments.clear();
        //fragment 的顺序与 tab 的顺序对应
        fragments.add(AnnouncementFragment.newInstance());
        fragments.add(ServiceMsgFragment.newInstance());
        viewPagerAdapter = new MsgFragmentViewPagerAdapter(getFragmentManager(), tabTitles, fragments);
        mViewPager.setAdapter(viewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        pushGuideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationUtil.getInstance().jumpToSetPushPermissin(getActivity());
                UtAnalyticsHelper.sendControlClickWithSpm("Page_CNMessageCenter", "push_guide_click");
            }
        });

    }

    @Override
    public void onTabSelected(CNTabLayout.Tab tab) {
        // When the user is not logged in, the selection is thrown away and the pager is sent back
        // to page 0.
        if (checkGoToLogin()) {
            return;
        }
        mViewPager.setCurrentItem(tab.getPosition());
        tryRefreshData();
        if(tab.getText().equals(ANNOUNCE)){
            MessageTipManager.getInstance().updateReadState(MessageTipManager.ANNOUNCEMENT_CATEGORIES, 1);
        }else{
            MessageTipManager.getInstance().updateReadState(MessageTipManager.BIZ_CATEGORIES, 2);
        }
    }


    @Override
    public void onTabUnselected(CNTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(CNTabLayout.Tab tab) {

    }

    /**
     * Returns true when the user is not logged in; it then also starts login, shows a toast and
     * resets the pager and tab strip to the first page.
     */
    private boolean checkGoToLogin() {
        if (!RuntimeUtils.isLogin()) {
            RuntimeUtils.login();
            ToastUtil.show(getContext(), CNResourceUtils.getString(R.string.should_login_first));
            mViewPager.setCurrentItem(0, false);
            mTabLayout.setScrollPosition(0, 0, true);
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (checkGoToLogin()) {
                return;
            }
            // fragment 重新显示时刷新数据
            tryRefreshData();
            handleCurrentMsgPageTabState();
        }
    }

    private void tryRefreshData() {
        int currentItem = mViewPager.getCurrentItem();
        // This guards against an empty list or a pager index that has not been set yet.
        if (currentItem < 0 || currentItem >= fragments.size()) {
            return;
        }
        Fragment fragment = fragments.get(currentItem);
        if (fragment instanceof CubexPtrBaseFragment) {
            CubexPtrBaseFragment refreshable = (CubexPtrBaseFragment) fragment;
            // A page that is not attached to an activity yet has nothing to reload.
            if (refreshable.getActivity() == null) {
                return;
            }
            refreshable.reloadAllData();
        }
    }

    public void onEventMainThread(MsgReadStateRefreshEvent event){
        // Tips are written to tabs 0 and 1 by index, so fewer than two tabs would cause an
        // out-of-range error.
        if(mTabLayout == null || mTabLayout.getTabCount() < 2){
            MilavanLog.i("CNINTL.msgTip", "onEventMainThread: message页面 tab数量不对");
            return;
        }
        mTabLayout.getTabAt(0).setTip(MessageTipManager.getInstance().hasAnnouncementUnread());
        mTabLayout.getTabAt(1).setTip(MessageTipManager.getInstance().hasBizUnread());
    }

    /**
     * Marks a single clicked service message as read. It only acts on the "clickServiceMsg" flag
     * with a JSON "mtop_param" holding "msgCode".
     */
    public void onEvent(Click2MtopEvent event) {
        if (event == null || !TextUtils.equals(event.mtopFlag, "clickServiceMsg")) {
            MilavanLog.i("CNINTL.msgTip", "onEvent: event不对");
            return;
        }

        if (event.extraParam == null) {
            MilavanLog.i("CNINTL.msgTip", "onEvent: 无额外参数");
            return;
        }

        MsgReadRequester requester = new MsgReadRequester();
        JSONObject object = null;
        Object o = event.extraParam.get("mtop_param");
        if (o instanceof JSONObject) {
            object = (JSONObject) o;
        }

        if (object == null) {
            MilavanLog.i("CNINTL.msgTip", "onEvent: 类型不对");
            return;
        }

        List<String> msgCodeList = new ArrayList<>();
        // If the key is absent, a null code is sent in the list.
        msgCodeList.add(object.getString("msgCode"));
        requester.markMessagesRead(MessageTipManager.BIZ_CATEGORIES, msgCodeList, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                try {
                    // Throws a null pointer error if the response has no body.
                    MilavanLog.i("CNINTL.msgTip", "readMsg onSystemError: " + new String(mtopResponse.getBytedata(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                try {
                    String response = new String(mtopResponse.getBytedata(), "utf-8");
                    MilavanLog.i("CNINTL.msgTip", "readMsg success");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                try {
                    MilavanLog.i("CNINTL.msgTip", "readMsg error:" + new String(mtopResponse.getBytedata(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistered in onDestroy rather than in onDestroyView, so the instance keeps receiving
        // events while its view is gone; the handler checks mTabLayout only for null.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
