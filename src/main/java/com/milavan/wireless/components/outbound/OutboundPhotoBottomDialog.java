/*
 * Bottom-anchored dialog showing a shipment's warehouse photos as a paged horizontal list with
 * indicator dots, plus weight, volume, photo time and an optional notice row that links elsewhere.
 * The constructor sizes the window, looks up the views and wires the list, the snap helper, the
 * adapter and the page listener. setData then fills everything from one
 * WarehousePhotoResponseData, and show sends a display event built from that same data. Because
 * show reads entity, setData has to be called with valid data first. buildTrackParams is shared
 * with OutboundPhotoAdapter so all events carry the same identifying keys.
 */
package com.milavan.wireless.components.outbound;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.components.outbound.mtop.WarehousePhotoResponseData;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.dx.DxRecyclerViewPageChangeListenerHelper;
import com.milavan.wireless.widget.view.BaseDialog;

import java.util.HashMap;

import unnamed.UtAnalyticsHelper;
import unnamed.PageNameConstants;

public class OutboundPhotoBottomDialog extends BaseDialog {

    private static final String TAG = "OutBoundPhotoBottomDialog";
    /**
     * Computed once when the class loads as a fixed fraction of the screen height; it is used as
     * the height of the photo list.
     */
    public static final int dialogHeight = DensityUtil.getScreenPercentHeight(0.5763546f);

    private RecyclerView photoRecyclerView;
    private LinearLayout dotsContainer;
    private OutboundPhotoAdapter photoAdapter;
    private WarehousePhotoResponseData entity;
    private LinearLayoutManager layoutManager;
    private View contentView;
    private View weightLayout, volumeLayout,  timeLayout, settingEnterLayout;
    private View closeView;
    private TextView weightTextView, volumeTextView, timeTextView, titleTextView,
        settingTitleTextView, settingSubtitleTextView;
    private ImageView settingIconView;

    /**
     * Delegates with theme id 0, which lets Dialog pick its default theme.
     */
    public OutboundPhotoBottomDialog(@NonNull Context context) {
        this(context, 0);
    }

    public OutboundPhotoBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    private void initViews() {
        // The window is set up before the views are looked up. Content is inflated by the base
        // class through inflateContentView.
        adjustLayout();
        photoRecyclerView = findViewById(R.id.photo_viewpager);
        contentView = findViewById(R.id.content_view);
        dotsContainer = findViewById(R.id.guide_newer_dots_container);

        weightLayout = findViewById(R.id.weight_layout);
        weightTextView = findViewById(R.id.weight_textview);
        volumeLayout = findViewById(R.id.volume_layout);
        volumeTextView = findViewById(R.id.volume_textview);
        timeLayout = findViewById(R.id.time_layout);
        timeTextView = findViewById(R.id.time_textview);
        closeView = findViewById(R.id.close_view);
        titleTextView = findViewById(R.id.title_textview);

        settingEnterLayout = findViewById(R.id.setting_enter_layout);
        settingIconView = findViewById(R.id.setting_icon_imageview);
        settingTitleTextView = findViewById(R.id.setting_title_textview);
        settingSubtitleTextView = findViewById(R.id.setting_subtitle_textview);

        // The list gets a fixed height instead of the layout's, so every page is the same size
        // whatever the photo's proportions.
        ViewGroup.LayoutParams recyclerViewParams = photoRecyclerView.getLayoutParams();
        recyclerViewParams.height = dialogHeight;
        photoRecyclerView.setLayoutParams(recyclerViewParams);

        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        photoRecyclerView.setLayoutManager(layoutManager);
        // The snap helper makes each fling settle on exactly one photo; the same helper is passed
        // to the page listener so it can tell which page is showing.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(photoRecyclerView);

        photoAdapter = new OutboundPhotoAdapter(getContext());

        photoRecyclerView.setAdapter(photoAdapter);

        photoRecyclerView.addOnScrollListener(new DxRecyclerViewPageChangeListenerHelper(pagerSnapHelper, new DxRecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                return;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                return;
            }

            @Override
            public void onPageSelected(RecyclerView recyclerView, int newPosition) {
                // 更新小圆点
                for (int i = 0; i < dotsContainer.getChildCount(); i++) {
                    // Only the dot whose index equals the new page is selected; if the dots were
                    // never added the container has no children and the loop does nothing.
                    dotsContainer.getChildAt(i).setSelected(i == newPosition);
                }
            }
        }));
    }

    public void setData(final WarehousePhotoResponseData data) {
        // Null data or an empty photo list is rejected with a log and a toast; the views keep
        // their layout defaults and the adapter stays empty.
        if(data == null || data.photoList == null || data.photoList.size() == 0 ){
            MilavanLogger.e(TAG, "出库照片弹窗传递的数据异常");
            ToastUtil.show(getContext(), getContext().getResources().getString(R.string.mtop_request_normal_error), 0);
            return;
        }
        // entity must be set before addGuideDots, which reads its photo list to decide how many
        // dots to add.
        entity = data;
        titleTextView.setText(entity.photoTitle);
        addGuideDots(LayoutInflater.from(getContext()));
        photoAdapter.setData(data);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each of the three detail rows is shown only when its text is non-empty; a null or empty
        // string hides the whole row.
        if(!TextUtils.isEmpty(data.displayWeight)){
            weightLayout.setVisibility(View.VISIBLE);
            weightTextView.setText(data.displayWeight);
        }else {
            weightLayout.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(data.displayVolume)){
            volumeLayout.setVisibility(View.VISIBLE);
            volumeTextView.setText(data.displayVolume);
        }else {
            volumeLayout.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(data.takePhotoTime)){
            timeLayout.setVisibility(View.VISIBLE);
            timeTextView.setText(data.takePhotoTime);
        }else {
            timeLayout.setVisibility(View.GONE);
        }

        // The notice row appears only when noticeVO is present, and its icon only when an icon URL
        // is given.
        if(data.noticeVO!=null){
            settingEnterLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(data.noticeVO.icon)){
                settingIconView.setVisibility(View.VISIBLE);
                ImageLoaderTempUtil.getInstance().loadImage(settingIconView, data.noticeVO.icon);
            }else {
                settingIconView.setVisibility(View.GONE);
            }
            settingTitleTextView.setText(data.noticeVO.text);
            settingSubtitleTextView.setText(data.noticeVO.actionText);
            settingEnterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtAnalyticsHelper.sendControlHitMap(PageNameConstants.PAGE_HOME,"arrive_photo_dialog_setting", OutboundPhotoBottomDialog.buildTrackParams(data));
                    // Tapping always sends the tracking event, but navigates and closes the dialog
                    // only when the notice has a URL.
                    if(!TextUtils.isEmpty(data.noticeVO.url)){
                        Router.from(mContext).toUri(data.noticeVO.url);
                        dismiss();
                    }
                }
            });
            // Marquee scrolling only runs on a single-line, selected or focused TextView, hence
            // these settings together; a repeat limit of -1 scrolls without end.
            settingTitleTextView.setFocusable(true);
            settingTitleTextView.setHorizontallyScrolling(true);
            settingTitleTextView.setSingleLine();
            settingTitleTextView.setSelected(true);
            settingTitleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            settingTitleTextView.setMarqueeRepeatLimit(-1);
            settingTitleTextView.requestFocus();
        }else {
            settingEnterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 增加底部引导点
     */
    private void addGuideDots(LayoutInflater inflate) {
        // One photo or none needs no indicator, so the container is hidden; e.g. three photos give
        // three dots with the first one selected.
        if (entity.photoList.size() <= 1) {
            dotsContainer.setVisibility(View.GONE);
            return;
        }
        dotsContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < entity.photoList.size(); i++) {
            // Inflated without a parent, so the dot layout's root layout params are dropped and
            // addView gives it the container's default params.
            View dot = inflate.inflate(R.layout.item_guide_dot_newer, null);
            if (i == 0) {
                dot.setSelected(true);
            }
            dotsContainer.addView(dot);
        }
    }

    @Override
    public void show() {
        super.show();
        // The event is sent after the dialog is on screen and uses the entity stored by setData.
        UtAnalyticsHelper.sendFieldEventMap(PageNameConstants.PAGE_HOME,"arrive_photo_dialog_display", buildTrackParams(entity));
    }

    /**
     * Returns a new map on each call, so callers can add keys such as photoUrl without affecting
     * other events; values may be null, which HashMap accepts.
     */
    public static HashMap<String, String> buildTrackParams(WarehousePhotoResponseData data){
        HashMap<String, String> kv = new HashMap<>();
        kv.put("mailNo", data.mailNo);
        kv.put("logisticsCode", data.logisticsCode);
        kv.put("lpOrderCode", data.lpOrderCode);
        return kv;
    }

    /**
     * Pins the window to the bottom edge at full screen width with no offset or margin; the
     * transparent background lets the layout's own background show. With no window nothing is
     * changed.
     */
    private void adjustLayout() {
        Window window = getWindow();
        if(window == null){
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        lp.horizontalMargin = 0f;
        lp.x = 0;
        lp.width = DensityUtil.getScreenMetrics().widthPixels;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void inflateContentView() {
        setContentView(R.layout.outbound_photo_bottom_dialog);
    }
}
