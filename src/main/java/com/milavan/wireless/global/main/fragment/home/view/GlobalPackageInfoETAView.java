/*
 * Shows one package card with a swipe-out button menu. initViews attaches a container layout
 * obtained from the preloader. bindViews and bindListeners then cache its children and wire the
 * menu's open and close callbacks. setItemInfo parses the model's "bizData" JSON into a package
 * DTO, then sizes and binds the dynamic content, passes the decorator to the timeline view and
 * fills the slide buttons. Each package's open or closed menu state is stored by tempId in a
 * static set that every instance shares, so a view bound again to the same tempId reopens or
 * closes to match. The two highlight hooks slide a skeleton off the refreshed content and fade a
 * colored mask over the card.
 */
package com.milavan.wireless.global.main.fragment.home.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz_global.R;
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.global.main.fragment.home.entity.GlobalPackageButtonItem;
import com.milavan.wireless.global.main.fragment.home.entity.GlobalPackageInfoDTO;
import com.milavan.wireless.global.main.fragment.home.view.adapter.viewholder.DynamicComponentContainer;
import com.milavan.wireless.homepagev2.entity.PackageETADynamicDTO;
import com.milavan.wireless.uikit.view.SwipeMenuLayout;
import com.milavan.wireless.utils.RTLManager;
import com.milavan.wireless.widget.view.roundcorner.RoundFrameLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.UtAnalyticsHelper;
import unnamed.PageNameConstants;

public class GlobalPackageInfoETAView extends GlobalBaseHomepageView implements IGlobalItemHighlightView {
    private static final String TAG = "PackageInfoETAView";
    private static final int DEFAULT_SPAN = 2;
    /**
     * Fallback background colors for slide buttons that carry no backgroundColor, picked by the
     * button's list position; positions past the end reuse the last entry, so index 4 gets the
     * third color.
     */
    private static ArrayList<Integer> slideButtonColors = new ArrayList<Integer>() {{
        add(R.color.global_packagelist_slidebutton_firstcolor);
        add(R.color.global_packagelist_slidebutton_secondcolor);
        add(R.color.global_packagelist_slidebutton_thirdcolor);
    }};
    /**
     * Shared by all instances; while true, no slide button shows its red point, whatever the item
     * data says.
     */
    private static boolean hideRedPoint;
    //标示 所有 滑动按钮 展开状态
    private static Set<String> expandedTempIds = new HashSet<>();
    //packageETAView 根布局
    private RoundFrameLayout rootView;
    /**
     * Start and end colors, in that order, of the mask animation run by toggleHighlightAnimation.
     */
    protected int[] highlightColors = {
            ContextCompat.getColor(getContext(), R.color.global_packagelist_item_high_animation2_color_v9),
            ContextCompat.getColor(getContext(), R.color.global_packagelist_item_high_animation_color_v9),
    };
    // 包裹信息区
    private RelativeLayout infoArea;
    private LinearLayout dxLayout;
    private RelativeLayout refreshSkeleton;

    /**
     * Cleared by refreshGroupHighlightAnimation whenever the refresh skeleton is hidden.
     */
    public boolean animating;
    /**
     * Must be supplied through setDxView before setItemInfo, because bindDxView calls into it with
     * no null check.
     */
    private DynamicComponentContainer dxViewHolder;
    private GlobalPackageTimeLineDecorateView timeLineView;

    private FrameLayout maskLayout;
    private SwipeMenuLayout swipeLayout;
    private List<GlobalPackageButtonItem> slideButtons;

    // 滑动区
    private SlideAreaHolder slideArea;
    public ImageView slideIcon;
    private EventBus mEventBus;
    /**
     * Identifier of the currently bound package; it is both the key into expandedTempIds and the
     * tag that setSlideArea puts on swipeLayout.
     */
    private String tempId;
    /**
     * When true, setSlideArea leaves swiping off even if the package has buttons.
     */
    private boolean swipeDisabled = false;
    private ButtonMarkClickListener markClickListener;
    private View highlightMask;

    public GlobalPackageInfoETAView(Context context) {
        super(context);
    }

    public GlobalPackageInfoETAView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalPackageInfoETAView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        View convertView = ViewInflatePreLoader.getInstance().getView(this.mContext, R.layout.global_package_info_eta_container, "package_item_eta_v9");
        addView(convertView);

        // The screenMargin set up here also narrows the content width that bindDxView computes.
        applyScreenMargin();

        bindViews();
    }


    private void bindViews() {
        rootView = (RoundFrameLayout) findViewById(R.id.eta_rootview);
        swipeLayout = findViewById(R.id.package_info_eta_container);
        infoArea = (RelativeLayout) findViewById(R.id.package_info_area);
        dxLayout = findViewById(R.id.package_info_dx_layout);
        refreshSkeleton = (RelativeLayout) findViewById(R.id.package_info_refresh_skeleton_layout);

        timeLineView = findViewById(R.id.package_time_line);

        maskLayout = findViewById(R.id.package_mask_layout);

        highlightMask = findViewById(R.id.package_item_highlight_mask);

        //初始化slideArea
        slideArea = new SlideAreaHolder((FrameLayout) findViewById(R.id.slide_layout));
        slideIcon = findViewById(R.id.package_slide_icon);
        // The swipe direction follows the layout direction: a left swipe opens the menu in
        // left-to-right layouts, and the opposite swipe opens it in right-to-left ones.
        swipeLayout.setLeftSwipe(!RTLManager.INSTANCE.isRTL());

        // 初始化监听
        bindListeners();
    }

    private void bindListeners() {
        slideIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSlideArea enables swiping only when there are buttons, so tapping the icon on
                // a card without buttons does nothing.
                if (!swipeLayout.isSwipeEnable()) {
                    return;
                }
                swipeLayout.smoothExpand();
            }
        });

        swipeLayout.setCloseAnimEndListener(new SwipeMenuLayout.AnimEndListener() {
            @Override
            public void onCloseAnimationEnd() {
                // The tag holds the tempId that setSlideArea wrote. The state is dropped only when
                // that tag still matches the current tempId, so a callback cannot clear the entry
                // for a different package.
                String tagString = getSwipeLayoutTag();
                if (!TextUtils.isEmpty(tempId) && TextUtils.equals(tagString, tempId)) {
                    expandedTempIds.remove(tempId);
                }
                ServiceLocator.INSTANCE.getLog().i(TAG, "close:" + tempId);
                // With swiping off, the rest of the visual reset is skipped.
                if (!swipeLayout.isSwipeEnable()) {
                    return;
                }
                // A second-confirm panel left open is switched back to the button row, so the next
                // opening starts from the buttons.
                if (slideArea.secondConfirmView.getVisibility() == View.VISIBLE) {
                    slideArea.secondConfirmView.setVisibility(View.GONE);
                    slideArea.buttonContainer.setVisibility(View.VISIBLE);
                }
                slideIcon.setVisibility(View.VISIBLE);
                // Clears any tint so the icon is drawn in its own colors again.
                slideIcon.setColorFilter(null);
            }

            @Override
            public void onExpendAnimationEnd() {
                if (!swipeLayout.isSwipeEnable()) {
                    return;
                }

                // The entry is recorded only for the package this layout is currently tagged with;
                // an empty tempId records nothing.
                String tagString = getSwipeLayoutTag();
                if (!TextUtils.isEmpty(tempId) && TextUtils.equals(tagString, tempId)) {
                    expandedTempIds.add(tempId);
                }
                ServiceLocator.INSTANCE.getLog().i(TAG, "expand:" + tempId);
                // The icon stays hidden while the menu is open and comes back in
                // onCloseAnimationEnd.
                slideIcon.setVisibility(View.GONE);

                /*
                 * 进行打点上报
                 */
                if (slideButtons != null) {
                    // Each non-null button sends one pair of events carrying its list position, so
                    // the third button reports index "2".
                    for (int i = 0; i < slideButtons.size(); i++) {
                        GlobalPackageButtonItem itemButton = slideButtons.get(i);
                        if (itemButton == null) {
                            continue;
                        }

                        //如果是“不是我的包裹"
                        if ("ButtonArray_NotMyPackage".equals(itemButton.buttonMark)) {
                            // This sends a single event and leaves the whole listener, so no
                            // buttons later in the list are reported for this expansion.
                            UtAnalyticsHelper.sendFieldEventWithSpm(PageNameConstants.PAGE_HOME, "dot_notmypackage_report");
                            return;
                        }

                        HashMap<String, String> utRawDataMap = new HashMap<>();
                        utRawDataMap.put("name", itemButton.buttonText);
                        utRawDataMap.put("index", String.valueOf(i));
                        utRawDataMap.put("mailNo", itemButton.mailNo);
                        utRawDataMap.put("logisticsStatus", itemButton.logisticsStatus);
                        utRawDataMap.put("firstanchor", itemButton.anchorId);

                        // The same map is sent under two event names.
                        UtAnalyticsHelper.sendFieldEventMap(PageNameConstants.PAGE_HOME, "package_menu_item_display", utRawDataMap);
                        UtAnalyticsHelper.sendFieldEventMap(PageNameConstants.PAGE_HOME, "PkgList_More", utRawDataMap);
                    }
                }
            }
        });
    }


    private String getSwipeLayoutTag() {
        // Any non-String tag yields null, and the callers' equals check then treats it as not
        // matching a non-empty tempId.
        Object tagObject = swipeLayout.getTag(R.id.global_pkg_swipe_layout_status);
        if (tagObject instanceof String) {
            return (String) tagObject;
        }
        return null;
    }


    /**
     * 上报包裹具体信息
     */
    private void reportPackageDetail(GlobalPackageInfoDTO dataDTO) {
        // A DTO without packageUtArgs sends no event.
        if (dataDTO.packageUtArgs != null) {
            UtAnalyticsHelper.sendFieldEventMap(PageNameConstants.PAGE_HOME, "PkgList_PkgDetail", dataDTO.packageUtArgs);
        }
    }

    private void bindDxView(PackageETADynamicDTO dataDTO) {
        Resources resource = mContext.getResources();
        // The width limit is the screen width minus both side margins, minus the "more" area,
        // minus the decorator line when a decorator exists. For example, 1080 − 2×32 − 120 − 40 =
        // 856 px, or 896 px with no decorator.
        int widthMax = (int) (ServiceLocator.INSTANCE.getDevice().getWidthPixel() - screenMargin * 2 - resource.getDimension(R.dimen.global_homepage_package_eta_item_more_v9) -
                (dataDTO.decorator == null ? 0f : resource.getDimension(R.dimen.global_homepage_package_eta_item_line_decorate_v9)));
        dxViewHolder.applyItemInfo(dataDTO, new Size(widthMax, 0));
    }


    private void bindInfoClick(final GlobalPackageInfoDTO dataDTO) {
        infoArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setDxView(DynamicComponentContainer componentContainer) {
        // Only one container is hosted at a time; a previous one is removed before the new one is
        // added at full size.
        dxLayout.removeAllViews();
        this.dxViewHolder = componentContainer;
        dxLayout.addView(componentContainer.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setItemInfo(final BaseHomepageModel model) {
        PackageETADynamicDTO dataDTO = (PackageETADynamicDTO) model;
        // The model's data must contain a "bizData" object, because its JSON text is parsed
        // straight into the package DTO.
        GlobalPackageInfoDTO modelDTO = JSONObject.parseObject(dataDTO.getData().getJSONObject("bizData").toJSONString(), GlobalPackageInfoDTO.class);

        // tempId is assigned before setSlideArea, which tags the layout with it and looks it up.
        tempId = modelDTO.tempId;

        bindInfoClick(modelDTO);

        bindDxView(dataDTO);

        // A null decorator hides the timeline view entirely.
        timeLineView.setData(dataDTO.decorator);

        // 设置滑动区
        setSlideArea(modelDTO);
        setShadowBackground(dataDTO);
        // 上报具体数据
        reportPackageDetail(modelDTO);
    }

    public void setShadowBackground(PackageETADynamicDTO dataDTO) {

    }

    public void setSlideArea(GlobalPackageInfoDTO modelDTO) {

        slideButtons = modelDTO.slideButtonArray;

        // Swiping is turned off first so a rebound view never keeps the previous package's enabled
        // state. It is switched back on only when the package has buttons.
        swipeLayout.setSwipeEnable(false);
        if (swipeDisabled || slideButtons == null || slideButtons.size() == 0) {
            slideIcon.setVisibility(View.GONE);
        } else {
            swipeLayout.setSwipeEnable(true);
            slideIcon.setVisibility(View.VISIBLE);
            slideArea.bindButtons(slideButtons, modelDTO.showMoreMenuExpandGuide);

            // Records which package the layout is showing, for the open and close callbacks in
            // bindListeners to check against.
            swipeLayout.setTag(R.id.global_pkg_swipe_layout_status, tempId);
            if (!TextUtils.isEmpty(tempId)) {
                if (swipeLayout.isSwipeEnable()) {
                    // The saved state is restored: a tempId in the set with the menu shut opens it
                    // with animation, and a tempId not in the set with the menu open closes it at
                    // once. A matching state is left as it is.
                    if (expandedTempIds.contains(tempId) && !swipeLayout.isExpand()) {
                        swipeLayout.smoothExpand();
                        ServiceLocator.INSTANCE.getLog().i(TAG, "set expand:" + tempId);
                    } else if (!expandedTempIds.contains(tempId) && swipeLayout.isExpand()) {
                        swipeLayout.quickClose();
                        ServiceLocator.INSTANCE.getLog().i(TAG, "set close:" + tempId);
                    }
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private String buildListKey(String first, String second) {
        return "package_list_" + first + "_" + second;
    }

    private class SlideAreaHolder {

        /**
         * There is one holder per ViewStub child of the button row, in child order, so the number
         * of stubs caps how many buttons can show.
         */
        final List<SlideButtonHolder> buttonHolders = new ArrayList<>();
        final TextView secondConfirmDesc;
        final ImageView secondConfirmIcon;
        final ViewGroup buttonContainer;
        final View secondConfirmView;

        SlideAreaHolder(FrameLayout layout) {
            buttonContainer = layout.findViewById(R.id.slide_button_container);
            for (int i = 0; i < buttonContainer.getChildCount(); i++) {
                View child = buttonContainer.getChildAt(i);
                if (child instanceof ViewStub) {
                    buttonHolders.add(new SlideButtonHolder((ViewStub) child));
                }
            }
            secondConfirmView = layout.findViewById(R.id.sencond_confirm_container);
            secondConfirmDesc = layout.findViewById(R.id.second_confim_button_desc);
            secondConfirmIcon = layout.findViewById(R.id.iv_slide_second_icon);
        }

        void bindButtons(final List<GlobalPackageButtonItem> buttons, boolean showMoreMenuExpandGuide) {
            for (int i = 0; i < buttonHolders.size(); i++) {
                SlideButtonHolder holder = buttonHolders.get(i);
                final GlobalPackageButtonItem buttonItem;
                // Holders are filled in reverse order. With 2 buttons and 3 stubs, holder 0 gets
                // button 1 and holder 1 gets button 0, while holder 2 gets index −1 and is hidden.
                int index = buttons.size() - 1 - i;
                if (0 <= index && index < buttons.size()) {
                    buttonItem = buttons.get(index);
                } else {
                    buttonItem = null;
                }
                if (buttonItem == null) {
                    // A holder whose stub was never inflated ignores this call, so unneeded stubs
                    // stay uninflated.
                    holder.setVisibility(View.GONE);
                } else {
                    final GlobalPackageButtonItem clickedItem = buttonItem;
                    // index is the button's position in the list, and bind uses it to choose the
                    // fallback color.
                    holder.bind(index, buttonItem, showMoreMenuExpandGuide, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap dispatches the button's event parameters and then closes the
                            // menu with animation.
                            dispatchOnTapEvent(clickedItem.clickEventParams);
                            swipeLayout.smoothClose();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void refreshGroupHighlightAnimation(boolean highlight) {
        if (highlight) {
            // The skeleton is shown, then for 500 ms the content slides up from offset to 0 while
            // the skeleton slides from 0 to −offset, so the new content pushes it out. Only the
            // skeleton animator carries a listener, and that listener hides the skeleton when it
            // ends or is cancelled.
            refreshSkeleton.setVisibility(View.VISIBLE);
            int offset = (int) mContext.getResources().getDimension(R.dimen.global_homepage_package_eta_item_v9);
            ObjectAnimator contentSlideIn = ObjectAnimator.ofFloat(dxLayout, "translationY", offset, 0);
            contentSlideIn.setDuration(500);
            ObjectAnimator skeletonSlideOut = ObjectAnimator.ofFloat(refreshSkeleton, "translationY", 0, -offset);
            skeletonSlideOut.setDuration(500);
            skeletonSlideOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    refreshSkeleton.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                    refreshSkeleton.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            contentSlideIn.start();
            skeletonSlideOut.start();
        } else {
            // With highlight off, the skeleton is hidden at once and nothing animates.
            animating = false;
            refreshSkeleton.setVisibility(View.GONE);
        }

    }


    @Override
    public void toggleHighlightAnimation(boolean clear) {
        if (clear) {
            // The mask is shown and set to fade from the first color to the second over 1000 ms,
            // starting after an 800 ms delay. It turns transparent when the fade ends.
            highlightMask.setVisibility(View.VISIBLE);
            final ValueAnimator colorAnimator1 = ObjectAnimator.ofInt(highlightMask, "backgroundColor",
                    highlightColors[0], highlightColors[1]);
            colorAnimator1.setDuration(1000);
            // ArgbEvaluator blends each color channel separately; without it the packed ints would
            // be blended as plain numbers, giving the wrong colors in between.
            colorAnimator1.setEvaluator(new ArgbEvaluator());
            colorAnimator1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    highlightMask.setBackgroundColor(Color.TRANSPARENT);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    colorAnimator1.start();
                }
            }, 800);
            // The animator is stored on the mask so the other branch can find it and cancel it.
            highlightMask.setTag(R.id.global_item_highlight_view_animation, colorAnimator1);
        } else {
            // Clearing cancels a running fade, if one is stored, and then forces the mask
            // transparent.
            Object tagObj = highlightMask.getTag(R.id.global_item_highlight_view_animation);
            if (tagObj instanceof ValueAnimator) {
                ValueAnimator colorAnimator1 = (ValueAnimator) tagObj;
                if (colorAnimator1.isRunning()) {
                    colorAnimator1.cancel();
                }
            }
            highlightMask.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Any click on this listener closes the swipe menu with animation.
     */
    private class ButtonMarkClickListener implements OnClickListener {
        private String buttonMark;

        @Override
        public void onClick(View v) {
            swipeLayout.smoothClose();
        }

        public void setButtonMark(String mark) {
            this.buttonMark = mark;
        }
    }

    /**
     * Wraps one slide-button stub, which is inflated the first time the holder is bound.
     */
    private class SlideButtonHolder {

        AnyImageView iconView;
        View redPoint;
        TextView descView;
        ViewGroup container;
        final ViewStub stub;

        SlideButtonHolder(ViewStub stub) {
            this.stub = stub;
        }

        /**
         * The stub is inflated only while container is null, and the child views are looked up
         * only when the inflated root is a ViewGroup.
         */
        private void inflateIfNeeded() {
            if (container == null) {
                View view = stub.inflate();
                if (view instanceof ViewGroup) {
                    container = (ViewGroup) view;
                }
                if (container != null) {
                    iconView = container.findViewById(R.id.iv_pkg_slide_icon);
                    descView = container.findViewById(R.id.package_item_slide_button_desc);
                    redPoint = container.findViewById(R.id.package_item_slide_button_red_point);
                }
            }
        }

        public void bind(int index, GlobalPackageButtonItem item, boolean showExpandGuide, View.OnClickListener onClickListener) {
            inflateIfNeeded();
            // If inflation produced no ViewGroup, the button is left unbound.
            if (container == null) {
                return;
            }
            // Empty text hides the button, but its background color and click listener are still
            // set below.
            if (TextUtils.isEmpty(item.buttonText)) {
                container.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.buttonImageUrl)) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                    ImageLoaderSupport.getInstance().loadImage(iconView, item.buttonImageUrl);
                }
                descView.setText(item.buttonText);

                // The red point shows only when the item asks for it, the expand guide is on, and
                // the shared hideRedPoint flag is false.
                if (item.showRedPoint && showExpandGuide && !hideRedPoint) {
                    redPoint.setVisibility(View.VISIBLE);
                } else {
                    redPoint.setVisibility(View.GONE);
                }
            }

            // 设置按钮的背景色
            int bgColor = 0;
            if (!TextUtils.isEmpty(item.backgroundColor)) {
                try {
                    // A "0x" prefix is rewritten to "#", so "0xFF8800" becomes "#FF8800". If
                    // parsing fails, bgColor stays 0, which is fully transparent.
                    bgColor = Color.parseColor(item.backgroundColor.replace("0x", "#"));
                } catch (Throwable e) {
                    MilavanLogger.e(TAG, "slide Layout parse background color error");
                }
            } else {
                // The position is clamped to the last palette entry: with 3 colors, index 5 uses
                // index 2.
                int colorIndex = index >= slideButtonColors.size() ? slideButtonColors.size() - 1 : index;
                bgColor = getResources().getColor(slideButtonColors.get(colorIndex));
            }
            container.setBackgroundColor(bgColor);

            container.setOnClickListener(onClickListener);
        }

        /**
         * Before the stub is inflated, this does nothing.
         */
        public void setVisibility(int visibility) {
            if (container == null) {
                return;
            }
            container.setVisibility(visibility);
        }
    }

}
