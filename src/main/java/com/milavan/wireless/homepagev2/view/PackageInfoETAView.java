/*
 * Renders one homepage package card: a dynamic component sized from the screen width, a timeline
 * strip beside it, a swipe menu of server-provided buttons, and skeleton and highlight overlays
 * for refresh and attention animations. setItemInfo drives each bind. It relies on setDxView
 * having supplied the component holder, parses the card's bizData into a PackageInfoDTO, and then
 * sizes the component, fills the timeline and rebuilds the slide buttons. Which cards are swiped
 * open is kept in a static set keyed by tempId, so an open card is reopened when a view binds it
 * again, even after that view showed another card. The swipe animation callbacks keep that set up
 * to date and send analytics when the menu opens.
 */
package com.milavan.wireless.homepagev2.view;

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
import com.milavan.cnintl.biz.R;
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.homepagev2.entity.PackageButtonItem;
import com.milavan.wireless.homepagev2.entity.PackageETADynamicDTO;
import com.milavan.wireless.homepagev2.entity.PackageInfoDTO;
import com.milavan.wireless.homepagev2.view.adapter.viewholder.DynamicComponentHolder;
import com.milavan.wireless.uikit.view.SwipeMenuLayout;
import com.milavan.wireless.widget.view.roundcorner.RoundFrameLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.UtAnalyticsHelper;
import unnamed.PageNameConstants;

public class PackageInfoETAView extends BaseHomepageView implements ItemHighlightView {
    private static final String TAG = "PackageInfoETAView";
    private final static int SLIDE_BUTTON_LIMIT = 2;
    private RoundFrameLayout rootView;
    /**
     * When true, setSlideArea keeps swiping disabled and hides the slide icon even if the card has
     * buttons.
     */
    private boolean slideLocked = false;
    /**
     * Static, so it is shared by every card. A slide button's red point is drawn only while this
     * is false.
     */
    private static boolean redPointShown;
    public ImageView slideIcon;
    private EventBus mEventBus;
    private View highlightMask;

    /**
     * Card id taken from bizData. It is the key into expandedTempIds and is also written as the
     * swipe layout's tag, so the animation callbacks only change the set while that tag still
     * matches this value.
     */
    private String tempId;

    public PackageInfoETAView(Context context) {
        super(context);
    }

    public PackageInfoETAView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PackageInfoETAView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private SwipeMenuLayout swipeLayout;//这一层是可以滑动的
    private LinearLayout dxLayout; //eta组件
    private RelativeLayout skeletonLayout; //骨架屏布局
    private RelativeLayout infoArea;
    /**
     * Cleared when the skeleton slide-out ends or is cancelled, or at once when
     * refreshGroupHighlightAnimation gets false.
     */
    public boolean refreshing;
    private PackageTimeLineDecorateView timeLineView;
    private FrameLayout maskLayout;
    private SlideLayoutHolder slideLayoutHolder;
    /**
     * Reassigned on every setSlideArea and read when the menu finishes opening, to send one
     * display event per button.
     */
    private List<PackageButtonItem> slideButtons;
    /**
     * Must be set through setDxView before setItemInfo, because updateDxWidth binds the item
     * through this holder.
     */
    private DynamicComponentHolder dxViewHolder;
    /**
     * Default background colours by button index, used only when a button has no backgroundColor.
     * An index past the end reuses the last entry. The list is static, so all cards share it.
     */
    private static ArrayList<Integer> slideButtonColors = new ArrayList<Integer>() {
        {
            add(R.color.packagelist_slidebutton_firstcolor);
            add(R.color.packagelist_slidebutton_secondcolor);
            add(R.color.packagelist_slidebutton_thirdcolor);
        }
    };
    private ButtonMarkClickListener buttonMarkListener;
    //展开的条目。以tempId保存。
    private static Set<String> expandedTempIds = new HashSet<>();

    /**
     * The container is added before bindViews runs, because the findViewById calls on this view
     * only find its children once they are attached under it.
     */
    @Override
    protected void initViews() {
        View container = ViewInflatePreLoader.getInstance().getView(mContext,
                R.layout.package_info_eta_container, "package_item_eta_v9");
        addView(container);
        applyDefaultMargin();
        bindViews();
    }

    private void bindViews() {
        rootView = findViewById(R.id.eta_rootview);
        swipeLayout = findViewById(R.id.package_info_eta_container);
        infoArea = findViewById(R.id.package_info_area);
        dxLayout = findViewById(R.id.package_info_dx_layout);
        skeletonLayout = findViewById(R.id.package_info_refresh_skeleton_layout);
        timeLineView = findViewById(R.id.package_time_line);
        maskLayout = findViewById(R.id.package_mask_layout);
        highlightMask = findViewById(R.id.package_item_highlight_mask);
        FrameLayout slideLayout = findViewById(R.id.slide_layout);
        // The holder collects the ViewStub children of the button row once, so a card can show at
        // most as many buttons as the layout has stubs.
        slideLayoutHolder = new SlideLayoutHolder(slideLayout);
        slideIcon = findViewById(R.id.package_slide_icon);
        // Listeners are bound last because they use swipeLayout, slideLayoutHolder and slideIcon,
        // which must already be found.
        bindListeners();
    }


    private void bindListeners() {
        // The icon opens the menu only when setSlideArea enabled swiping for the current card.
        slideIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!swipeLayout.isSwipeEnable()) {
                    return;
                }
                swipeLayout.smoothExpand();
            }
        });
        // Registered once per view. The callbacks read tempId when they fire, so they act on
        // whichever card is bound at that moment.
        swipeLayout.setCloseAnimEndListener(new SwipeMenuLayout.AnimEndListener() {
            @Override
            public void onCloseAnimationEnd() {
                String tag = getSwipeLayoutTag();
                // The tag holds the tempId written in setSlideArea. Removing the key only when tag
                // and tempId match avoids changing the set for a card this layout no longer shows.
                // An empty tempId is never stored.
                if (!TextUtils.isEmpty(tempId) && TextUtils.equals(tag, tempId)) {
                    expandedTempIds.remove(tempId);
                }
                ServiceLocator.instance.getLog().i(TAG, "close:" + tempId);
                // With swiping disabled, the icon and confirm panel are left as setSlideArea set
                // them.
                if (!swipeLayout.isSwipeEnable()) {
                    return;
                }
                // Closing swaps the second-confirm panel back to the button row, so the next
                // opening starts at the buttons.
                if (slideLayoutHolder.secondConfirmContainer.getVisibility() == View.VISIBLE) {
                    slideLayoutHolder.secondConfirmContainer.setVisibility(GONE);
                    slideLayoutHolder.buttonContainer.setVisibility(VISIBLE);
                }
                slideIcon.setVisibility(View.VISIBLE);
                // Removes any tint so the icon shows in its own colours again.
                slideIcon.setColorFilter(null);
            }

            @Override
            public void onExpendAnimationEnd() {
                if (!swipeLayout.isSwipeEnable()) {
                    return;
                }
                //标记展开的tempId
                String tag = getSwipeLayoutTag();
                // Same tag check as on close. The key added here lets setSlideArea reopen this
                // card when a view binds it again.
                if (!TextUtils.isEmpty(tempId) && TextUtils.equals(tag, tempId)) {
                    expandedTempIds.add(tempId);
                }
                ServiceLocator.instance.getLog().i(TAG, "expand:" + tempId);
                // The icon stays hidden while the menu is open and is shown again by the close
                // callback.
                slideIcon.setVisibility(View.GONE);
                if (slideButtons != null) {
                    // Each button is reported with its list position as "index". For example, two
                    // buttons send index 0 and index 1, each as both a display event and a
                    // PkgList_More event.
                    for (int i = 0; i < slideButtons.size(); i++) {
                        PackageButtonItem buttonItem = slideButtons.get(i);
                        if (buttonItem != null) {
                            // A NotMyPackage button sends only its own report click and returns
                            // from the whole callback. Buttons before it in the list were already
                            // reported; it and any buttons after it send no display events.
                            if ("ButtonArray_NotMyPackage".equals(buttonItem.buttonMark)) {
                                UtAnalyticsHelper.sendControlClickWithSpm(PageNameConstants.PAGE_HOME, "dot_notmypackage_report");
                                return;
                            }

                            HashMap<String, String> params = new HashMap<>();
                            params.put("name", buttonItem.buttonText);
                            params.put("index", String.valueOf(i));
                            params.put("mailNo", buttonItem.mailNo);
                            params.put("logisticsStatus", buttonItem.logisticsStatus);
                            params.put("firstanchor", buttonItem.anchorId);
                            UtAnalyticsHelper.sendFieldEventMap(PageNameConstants.PAGE_HOME, "package_menu_item_display", params);
                            UtAnalyticsHelper.sendFieldEventMap(PageNameConstants.PAGE_HOME, "PkgList_More", params);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the tempId that setSlideArea stored on the swipe layout, or null when no String tag
     * is present, as before any card with buttons has been bound.
     */
    private String getSwipeLayoutTag() {
        Object status = swipeLayout.getTag(R.id.pkg_swipe_layout_status);
        if (status instanceof String) {
            return (String) status;
        }
        return null;
    }

    /**
     * Sends the server-provided analytics arguments as a detail event, and does nothing when they
     * are absent.
     */
    private void reportPackageDetail(PackageInfoDTO packageInfo) {
        if (packageInfo.packageUtArgs != null) {
            UtAnalyticsHelper.sendFieldEventMap(
                    PageNameConstants.PAGE_HOME,
                    "PkgList_PkgDetail",
                    packageInfo.packageUtArgs);
        }
    }

    /**
     * The width is the screen width minus both side margins, minus the "more" area, minus the
     * timeline width when a decorator exists. For example, a 1080 px screen with 16 px margins, a
     * 48 px "more" area and a 24 px line gives 1080 - 32 - 48 - 24 = 976, or 1000 with no
     * decorator. The float result is truncated to int.
     */
    private void updateDxWidth(PackageETADynamicDTO etaPackage) {
        //更新dx view宽度
        Resources resources = mContext.getResources();
        int w = (int) (ServiceLocator.instance.getDevice().getWidthPixel() - defaultMargin * 2 - resources.getDimension(R.dimen.homepage_package_eta_item_more_v9) - (etaPackage.decorator == null ? 0 : resources.getDimension(R.dimen.homepage_package_eta_item_line_decorate_v9)));
        Size size = new Size(w, 0);
        dxViewHolder.bindItem(etaPackage, size);
    }

    private void bindAreaClick(PackageInfoDTO info) {
        infoArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Removes any earlier component from dxLayout, adds this holder's container filling the
     * layout, and keeps the holder for updateDxWidth.
     */
    public void setDxView(DynamicComponentHolder viewHolder) {
        dxLayout.removeAllViews();
        dxViewHolder = viewHolder;
        dxLayout.addView(viewHolder.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The model must be a PackageETADynamicDTO whose data contains a bizData object. Any other
     * model type fails the cast, and a missing bizData leaves data null, so toJSONString throws.
     */
    @Override
    public void setItemInfo(BaseHomepageModel itemInfo) {
        PackageETADynamicDTO etaPackage = (PackageETADynamicDTO) itemInfo;
        JSONObject data = etaPackage.getData().getJSONObject("bizData");
        // bizData is written to a JSON string and parsed again to map it onto the PackageInfoDTO
        // fields.
        String value = data.toJSONString();
        PackageInfoDTO info = JSONObject.parseObject(value, PackageInfoDTO.class);
        // Assigned before setSlideArea, which tags the swipe layout with it and looks it up in
        // expandedTempIds.
        tempId = info.tempId;
        bindAreaClick(info);
        updateDxWidth(etaPackage);
        timeLineView.setData(etaPackage.decorator);
        setSlideArea(info);
        setShadowBackground(etaPackage);
        reportPackageDetail(info);
    }

    public void setShadowBackground(PackageETADynamicDTO etaPackage) {
    }

    /**
     * Swiping is disabled first so that a reused view never keeps the previous card's menu. It is
     * enabled again only for an unlocked card with at least one button.
     */
    public void setSlideArea(PackageInfoDTO info) {
        slideButtons = info.slideButtonArray;
        swipeLayout.setSwipeEnable(false);
        if (slideLocked || slideButtons == null || slideButtons.size() == 0) {
            slideIcon.setVisibility(View.GONE);
            return;
        }
        swipeLayout.setSwipeEnable(true);
        slideIcon.setVisibility(View.VISIBLE);
        // The card-level showMoreMenuExpandGuide flag is passed on as the red-point condition for
        // every button.
        slideLayoutHolder.bindButtons(slideButtons, info.showMoreMenuExpandGuide);
        // Tags the layout with this card's tempId so the animation callbacks can tell whether the
        // layout still belongs to it.
        swipeLayout.setTag(R.id.pkg_swipe_layout_status, tempId);
        if (!TextUtils.isEmpty(tempId)) {
            if (swipeLayout.isSwipeEnable()) {
                // Brings the layout in line with the stored state. It opens a card recorded as
                // open but shown closed, and quickly closes one shown open but not recorded, as
                // happens when this view was open on another card. A card already in the right
                // state is left alone.
                if (expandedTempIds.contains(tempId) && !swipeLayout.isExpand()) {
                    //这条处于展开状态，需要手动展开
                    swipeLayout.smoothExpand();
                    ServiceLocator.instance.getLog().i(TAG, "set expand:" + tempId);
                } else if (!expandedTempIds.contains(tempId) && swipeLayout.isExpand()) {
                    //这条处于闭合状态，需要手动闭合
                    swipeLayout.quickClose();
                    ServiceLocator.instance.getLog().i(TAG, "set close:" + tempId);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Holds the menu's button row, built from the ViewStub children found at construction, plus
     * the second-confirm panel that the close callback swaps back for the row.
     */
    private class SlideLayoutHolder {
        final ViewGroup buttonContainer;
        final View secondConfirmContainer;
        final TextView secondConfirmDesc;
        final ImageView secondIcon;
        final List<SlideButtonHolder> slideButtonHolders = new ArrayList<>();

        SlideLayoutHolder(FrameLayout slideLayout) {
            buttonContainer = slideLayout.findViewById(R.id.slide_button_container);
            // Only ViewStub children count, so holder order follows the order of the stubs in the
            // layout.
            for (int i = 0; i < buttonContainer.getChildCount(); i++) {
                View child = buttonContainer.getChildAt(i);
                if (child instanceof ViewStub) {
                    slideButtonHolders.add(new SlideButtonHolder((ViewStub) child));
                }
            }
            secondConfirmContainer = slideLayout.findViewById(R.id.sencond_confirm_container);
            secondConfirmDesc = slideLayout.findViewById(R.id.second_confim_button_desc);
            secondIcon = slideLayout.findViewById(R.id.iv_slide_second_icon);
        }

        void bindButtons(List<PackageButtonItem> buttonItems, boolean showRedPoint) {
            // Example: with three holders and two buttons, holder 0 gets button 1, holder 1 gets
            // button 0, and holder 2 gets index -1 and is hidden. With four buttons and three
            // holders, button 0 is never shown.
            for (int i = 0; i < slideButtonHolders.size(); i++) {
                SlideButtonHolder holder = slideButtonHolders.get(i);
                //初始化实际button的取值下标。它与holder的下标正好是反向。即index = buttonItems.size-1-i。
                int index = buttonItems.size() - 1 - i;
                PackageButtonItem button = null;
                //这里一定要判断index的范围。不然可能会导致越界
                if (index >= 0 && index < buttonItems.size()) {
                    button = buttonItems.get(index);
                }
                if (button == null) {
                    //button不存在时，只需要holder隐藏即可。
                    holder.setVisibility(View.GONE);
                    continue;
                }
                // The loop variable is assigned twice, so the anonymous listener can only capture
                // this single-assignment copy of the current button.
                PackageButtonItem clickedItem = button;
                // The index passed is the button's position in buttonItems, which selects its
                // default colour. A click sends the button's event params and then closes the menu
                // with animation.
                holder.bindButton(index, button, showRedPoint, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PackageInfoETAView.this.fireTapEvent(clickedItem.clickEventParams);
                        swipeLayout.smoothClose();
                    }
                });
            }
        }
    }


    /**
     * 滑动菜单中的单个按钮，首次绑定时从ViewStub加载。
     */
    private class SlideButtonHolder {
        /**
         * Replaced in the view tree by its inflated layout on first bind. After that,
         * buttonContainer holds the result.
         */
        final ViewStub viewStub;
        ViewGroup buttonContainer;
        AnyImageView iconView;
        TextView descView;
        View redPointView;

        SlideButtonHolder(ViewStub viewStub) {
            this.viewStub = viewStub;
        }

        /**
         * Empty button text hides the button, but its background colour and click listener are
         * still set below.
         */
        public void bindButton(int index, PackageButtonItem button, boolean showRedPoint, OnClickListener listener) {
            inflateOnce();
            if (buttonContainer == null) {
                return;
            }
            if (TextUtils.isEmpty(button.buttonText)) {
                buttonContainer.setVisibility(View.GONE);
            } else {
                buttonContainer.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(button.buttonImageUrl)) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                    ImageLoaderSupport.getInstance().loadImage(iconView, button.buttonImageUrl);
                }
                descView.setText(button.buttonText);
                //这里判断是否是第一次显示红点。如果不是第一次显示，则不再继续显示
                if (button.showRedPoint && showRedPoint && !redPointShown) {
                    // The dot needs the button's own flag, the card-level flag and redPointShown
                    // still false. Otherwise it is hidden, so a reused holder drops a dot left
                    // from an earlier card.
                    redPointView.setVisibility(View.VISIBLE);
                } else {
                    redPointView.setVisibility(View.GONE);
                }
            }
            int buttonColor;
            // Server colours may use a 0x prefix, which becomes # for Color.parseColor, so
            // "0xFF8800" is read as "#FF8800". If parsing fails, the colour is 0, which is fully
            // transparent.
            if (!TextUtils.isEmpty(button.backgroundColor)) {
                //服务端下发颜色。
                try {
                    buttonColor = Color.parseColor(button.backgroundColor.replace("0x", "#"));
                } catch (Throwable throwable) {
                    buttonColor = 0;
                    MilavanLog.e(TAG, "slide Layout parse background color error");
                }
            } else {
                //服务端未下发颜色，使用端上默认颜色。
                //index超出默认颜色数量时，取最后一个颜色。
                index = index >= slideButtonColors.size() ? slideButtonColors.size() - 1 : index;
                // Clamped index example: with three default colours, index 4 becomes 2 and uses
                // the third colour.
                int finalIndex = index;
                buttonColor = getResources().getColor(slideButtonColors.get(finalIndex));
            }
            buttonContainer.setBackgroundColor(buttonColor);
            buttonContainer.setOnClickListener(listener);
        }

        /**
         * A ViewStub can only be inflated once, so the inflated root is kept in buttonContainer
         * and later calls skip inflation. If the root is not a ViewGroup, buttonContainer stays
         * null and bindButton returns without binding.
         */
        private void inflateOnce() {
            if (buttonContainer == null) {
                View inflateView = viewStub.inflate();
                if (inflateView instanceof ViewGroup) {
                    buttonContainer = (ViewGroup) inflateView;
                }
                if (buttonContainer == null) {
                    return;
                }
                iconView = buttonContainer.findViewById(R.id.iv_pkg_slide_icon);
                descView = buttonContainer.findViewById(R.id.package_item_slide_button_desc);
                redPointView = buttonContainer.findViewById(R.id.package_item_slide_button_red_point);
            }
        }

        /**
         * Only changes an inflated button. A stub that was never inflated already draws nothing
         * and takes no space.
         */
        public void setVisibility(int gone) {
            if(buttonContainer!=null){
                buttonContainer.setVisibility(gone);
            }
        }
    }


    /**
     * Closes the swipe menu with animation on any click.
     */
    private class ButtonMarkClickListener implements OnClickListener {
        private String buttonMark;

        public void setButtonMark(String buttonMark) {
            this.buttonMark = buttonMark;
        }

        @Override
        public void onClick(View v) {
            swipeLayout.smoothClose();
        }
    }


    /**
     * Builds keys such as package_list_guide_a1 from the key "guide" and the tempId "a1".
     */
    private String packageListKey(String key, String tempId) {
        return "package_list_" + key + "_" + tempId;
    }

    /**
     * Start and end colours of the highlight fade, read from resources when the instance is
     * created.
     */
    protected int[] highlightColors = new int[]{ContextCompat.getColor(getContext(), R.color.packagelist_item_high_animation2_color_v9), ContextCompat.getColor(getContext(), R.color.packagelist_item_high_animation_color_v9)};

    /**
     * With refresh true, the skeleton is shown and both layers move up by one item height over 500
     * ms. The content goes from offset to 0 and the skeleton from 0 to -offset, so the content
     * takes the skeleton's place.
     */
    @Override
    public void refreshGroupHighlightAnimation(boolean refresh) {
        if (refresh) {

            skeletonLayout.setVisibility(View.VISIBLE);
            int offset = (int) mContext.getResources().getDimension(R.dimen.homepage_package_eta_item_v9);
            ObjectAnimator contentSlideIn = ObjectAnimator.ofFloat(dxLayout, "translationY", offset, 0);
            contentSlideIn.setDuration(500);
            ObjectAnimator skeletonSlideOut = ObjectAnimator.ofFloat(skeletonLayout, "translationY", 0, -offset);
            skeletonSlideOut.setDuration(500);
            skeletonSlideOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // End and cancel run the same reset, so an interrupted slide still hides the
                    // skeleton and clears refreshing.
                    PackageInfoETAView.this.refreshing = false;
                    skeletonLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    PackageInfoETAView.this.refreshing = false;
                    skeletonLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            contentSlideIn.start();
            skeletonSlideOut.start();

        } else {
            PackageInfoETAView.this.refreshing = false;
            skeletonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turning on shows the mask, builds a 1000 ms fade between the two highlight colours, starts
     * it after 800 ms, and stores it as a tag on the mask so that turning off can find it.
     */
    @Override
    public void toggleHighlightAnimation(boolean toggle) {
        if (toggle) {
            highlightMask.setVisibility(View.VISIBLE);
            ValueAnimator animation = ObjectAnimator.ofInt(highlightMask, "backgroundColor", highlightColors[0], highlightColors[1]);
            animation.setDuration(1000);
            // ofInt would otherwise step through the packed ARGB ints as plain numbers, giving
            // stray colours. ArgbEvaluator blends each channel on its own.
            animation.setEvaluator(new ArgbEvaluator());
            animation.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The mask ends transparent instead of holding the last colour, and its
                    // visibility stays VISIBLE.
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
                    animation.start();
                }
            }, 800);
            highlightMask.setTag(R.id.item_highlight_view_animation, animation);
        } else {
            // Cancels the stored fade only if it is running, then clears the mask colour either
            // way.
            Object tag = highlightMask.getTag(R.id.item_highlight_view_animation);
            if (tag instanceof ValueAnimator && ((ValueAnimator) tag).isRunning()) {
                ((ValueAnimator) tag).cancel();
            }
            highlightMask.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
