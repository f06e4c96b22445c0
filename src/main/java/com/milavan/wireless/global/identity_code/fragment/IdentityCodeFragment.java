/*
 * Shows the user's identity code as text and as a barcode in a normal layout, and in an enlarged
 * overlay rotated 90 degrees, with the codes fetched through IdentityCodeService. onCreateView
 * works out the barcode sizes from the screen, binds the views, asks the service to refresh and
 * then requests the code. Each successful callback renders both layouts and queues the next
 * request after the returned number of seconds through TaskExecutor. Polling goes on until
 * onDestroy sets destroyed and removes the pending task, and an error view appears only while
 * nothing has ever been rendered.
 */
package com.milavan.wireless.global.identity_code.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.cnintl.biz_global.R;
import com.milavan.wireless.concurrent.NamedRunnable;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.global.identity_code.IdentityCodeFunctionShowDialog;
import com.milavan.wireless.identity_code.service.IdentityCodeService;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RTLManager;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.encode.MaCodeEncoder;

import unnamed.TrackingUtil;

public class IdentityCodeFragment extends BaseFragment {
    private static final String TAG = "IdentityCodeFragment";

    private TextView identityCodeTextView;
    private ImageView identityCodeImageView;
    private View functionShowLayout;
    private TextView phoneInfoTextView;
    private View identityCodeLayout;
    private ViewStub errorViewStub;
    private View closeView;
    private View horizonIdentifyCodeLayout;
    private View horizonIdentifyCodeContent;
    private ImageView horizonIdentifyImageView;
    private TextView horizonIdentityCodeTextView;
    private TextView horizonPhoneInfoTextView;

    /**
     * Size in pixels of the small barcode bitmap: the screen width less 16dp on each side, by
     * 100dp tall; set by initData.
     */
    private int START_STATUS_WIDTH = 0;
    private int START_STATUS_HEIGHT = 0;

    /**
     * Size of the enlarged barcode; its width comes from the screen height because the overlay is
     * rotated 90 degrees.
     */
    private int END_STATUS_WIDTH = 0;
    private int END_STATUS_HEIGHT = 0;

    /**
     * Fractions of the rotated overlay's width and height given to the enlarged barcode, applied
     * in initData.
     */
    private final float zoomHeightRatio = 0.71f;
    private final float zoomWidthRatio = 0.39f;

    private int statusBarHeight;
    /**
     * Set on the first successful render and never cleared; it suppresses the error view and lets
     * failed requests keep polling.
     */
    private boolean haveRenderData;

    //错误页面
    private View errorView;

    /**
     * Argument key: when true, the enlarged overlay opens at once and the first-visit explanation
     * dialog is skipped.
     */
    private static final String PARAM_AUTO_ZOOM = "autoZoom";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initData must set statusBarHeight before initView's
        // handleHorizontalLayout reads it, and the views must be bound before getData's callbacks
        // render into them.
        View view = inflater.inflate(com.milavan.cnintl.biz_global.R.layout.identity_code_fragment, container, false);
        initData();
        initView(view);
        getData();
        handleParamAction();
        return view;
    }

    private void handleParamAction() {
        if (getArguments() != null) {
            if (getArguments().getBoolean(PARAM_AUTO_ZOOM)) {
                showHorizontalIdentityCode();
            }
        }
    }

    private void getData() {
        IdentityCodeService.Companion.getInstance().refreshIdentityCode();
        refreshIndentityCode();
    }

    private void initData() {
        DisplayMetrics screenMetrics = DensityUtil.getScreenMetrics();
        // Example: a 1080-pixel-wide screen where 16dp is 48 pixels gives 1080 - 96 = 984 pixels.
        START_STATUS_WIDTH = screenMetrics.widthPixels - DensityUtil.dp2px(getActivity(), 16.0f) * 2;
        START_STATUS_HEIGHT = DensityUtil.dip2px(getActivity(), 100.0f);
        // Swapped for the rotated overlay: its width spans the screen height plus status bar, its
        // height the screen width. Example: (1920 + 72) * 0.71 gives 1414 and 1080 * 0.39 gives
        // 421.
        int width = screenMetrics.heightPixels + DensityUtil.getStatusBarHeight(getActivity());
        int height = screenMetrics.widthPixels;
        Log.d(TAG, "screen info " + screenMetrics.widthPixels + "," + screenMetrics.heightPixels);
        END_STATUS_WIDTH = (int) (width * zoomHeightRatio);
        END_STATUS_HEIGHT = (int) (height * zoomWidthRatio);
        // The cast needs the host activity to be a BaseFragmentActivity; any other host throws
        // ClassCastException here.
        statusBarHeight = ((BaseFragmentActivity) getActivity()).mSystemBarTintManager.getConfig().getStatusBarHeight();
    }

    private void initView(View view) {
        functionShowLayout = view.findViewById(com.milavan.cnintl.biz_global.R.id.function_show_layout);
        identityCodeTextView = view.findViewById(com.milavan.cnintl.biz_global.R.id.identity_code_textview);
        identityCodeImageView = view.findViewById(com.milavan.cnintl.biz_global.R.id.iv_identity_code);
        phoneInfoTextView = view.findViewById(com.milavan.cnintl.biz_global.R.id.phone_info_textview);
        identityCodeLayout = view.findViewById(com.milavan.cnintl.biz_global.R.id.identity_code_layout);
        errorViewStub = view.findViewById(com.milavan.cnintl.biz_global.R.id.layout_error);
        closeView = view.findViewById(com.milavan.cnintl.biz_global.R.id.close_view);
        horizonIdentifyCodeLayout = view.findViewById(com.milavan.cnintl.biz_global.R.id.layout_hor_identity);
        horizonIdentifyCodeContent = view.findViewById(com.milavan.cnintl.biz_global.R.id.layout_animate);
        horizonIdentifyImageView = view.findViewById(com.milavan.cnintl.biz_global.R.id.iv_identity_code_hor);
        horizonPhoneInfoTextView = view.findViewById(com.milavan.cnintl.biz_global.R.id.tv_user_name_hor);
        horizonIdentityCodeTextView = view.findViewById(com.milavan.cnintl.biz_global.R.id.tv_identity_text_code_hor);

        // Phone info is laid out left to right even when the app runs in a right-to-left locale.
        phoneInfoTextView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        horizonPhoneInfoTextView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        //关闭按钮
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //二维码点击显示大图
        identityCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a fresh code before the enlarged view is shown.
                refreshIndentityCode();
                showHorizontalIdentityCode();
            }
        });

        functionShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdentityCodeFunctionShowDialog.showOptionDialog(getActivity().getSupportFragmentManager());
            }
        });

        //大图点击关闭
        horizonIdentifyCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horizonIdentifyCodeLayout.setVisibility(View.GONE);
            }
        });
        handleHorizontalLayout();

        TrackingUtil.sendFieldEventWithPage("Page_IdentityCode", "normal_code_display");

        //首次进入，弹出功能说明
        if (!SharedPreUtils.getInstance().getBooleanStorage("AUTO_SHOW_IDENTITY_CODE_FUNCTION", false)) {
            //注意点，如果是自动放大，就不要显示气泡提示
            if (getArguments() == null || !getArguments().getBoolean(PARAM_AUTO_ZOOM)) {
                IdentityCodeFunctionShowDialog.showOptionDialog(getActivity().getSupportFragmentManager());
                SharedPreUtils.getInstance().saveStorage("AUTO_SHOW_IDENTITY_CODE_FUNCTION", true);
            }
        }
    }


    private void refreshIdentityCodeUI(String identityCode) {
        identityCodeTextView.setText(identityCode);
        horizonIdentityCodeTextView.setText(identityCode);

        // Encoded synchronously on the calling thread; a null bitmap leaves the previous image on
        // screen.
        Bitmap identityCodeBitmap = MaCodeEncoder.syncEncodeBarcode(identityCode,
                START_STATUS_WIDTH, START_STATUS_HEIGHT, 0);
        if (identityCodeBitmap != null) {
            identityCodeImageView.setImageBitmap(identityCodeBitmap);
        }

        Bitmap identityCodeBitmapHor = MaCodeEncoder.syncEncodeBarcode(identityCode,
                END_STATUS_WIDTH, END_STATUS_HEIGHT, 0);
        if (identityCodeBitmapHor != null) {
            horizonIdentifyImageView.setImageBitmap(identityCodeBitmapHor);
        }
    }

    /**
     * 刷新身份证id
     */
    public void refreshIndentityCode() {
        // Each success queues exactly one follow-up request through delayRefresh, which replaces
        // any pending one; the destroyed checks keep late callbacks from touching views after
        // onDestroy.
        IdentityCodeService.Companion.getInstance().requestIdentityCode(new IdentityCodeService.GetIdentityCodeCallback() {
            @Override
            public void success(@Nullable String identityCode, @Nullable String phoneInfo, long refreshSeconds) {
                if (destroyed) {
                    return;
                }
                renderUIData(identityCode, phoneInfo);
                // Kept so that error() can reschedule with the last interval the service gave.
                lastRefreshSeconds = refreshSeconds;
                delayRefresh(refreshSeconds);
            }

            @Override
            public void error() {
                if (destroyed) {
                    return;
                }
                // Before any data is rendered, a failure shows the error view and schedules
                // nothing, so polling stops until the retry button is tapped; once data exists,
                // the old code stays visible and polling continues at the last interval.
                checkAndShowErrorView();
                if (haveRenderData) {
                    delayRefresh(lastRefreshSeconds);
                }
            }
        });
    }

    private void renderUIData(String identityCode, String phoneInfo) {
        // Hides the error view if an earlier failure inflated it; errorView stays null until the
        // first failure.
        haveRenderData = true;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        refreshIdentityCodeUI(identityCode);
        phoneInfoTextView.setText(phoneInfo);
        horizonPhoneInfoTextView.setText(phoneInfo);
    }

    /**
     * 如果渲染过数据就不显示，只有完全没有数据的时候才显示
     */
    private void checkAndShowErrorView() {
        if (haveRenderData) {
            return;
        }
        if (errorView == null) {
            // A ViewStub can be inflated only once, so the inflated view is cached in errorView
            // and reused on later failures.
            errorView = errorViewStub.inflate();
            errorView.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshIndentityCode();
                }
            });
        }
        errorView.setVisibility(View.VISIBLE);
    }

    /*
     * 初始化横屏状态放大二维码布局
     * 代码中实现90度的旋转
     */
    private void handleHorizontalLayout() {
        // The layout is sized as the screen with width and height swapped, then rotated 90 degrees
        // about its centre; the translations move that centre so the rotated layout lines up with
        // the screen. Example: width 1992 and height 1080 shift it 456 pixels left (right in RTL)
        // and 456 down.
        ViewGroup.LayoutParams params = horizonIdentifyCodeLayout.getLayoutParams();
        int width = DensityUtil.getScreenMetrics().heightPixels + statusBarHeight;
        params.width = width;
        int height = DensityUtil.getScreenMetrics().widthPixels;
        params.height = height;
        horizonIdentifyCodeLayout.setLayoutParams(params);
        if (RTLManager.INSTANCE.isRTL()) {
            horizonIdentifyCodeLayout.setTranslationX((width - height) / 2.f);
        } else {
            horizonIdentifyCodeLayout.setTranslationX(-((width - height)) / 2.f);
        }
        horizonIdentifyCodeLayout.setTranslationY((width - height) / 2.f);
        horizonIdentifyCodeLayout.setRotation(90f);
    }

    /*
     * 显示横屏状态放大二维码布局
     */
    private void showHorizontalIdentityCode() {
        // Returns quietly when the fragment is detached or the activity is ending; any exception
        // inside is logged, not rethrown.
        if (getActivity() == null) {
            return;
        }
        try {
            if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                return;
            }
            // The content turns from -90 to 0 degrees about its centre over 400 ms at constant
            // speed, on top of the outer layout's fixed 90-degree rotation.
            RotateAnimation rotateAnimation = new RotateAnimation(-90, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setDuration(400);
            if (horizonIdentifyCodeContent != null) {
                horizonIdentifyCodeContent.setAnimation(rotateAnimation);
            }
            rotateAnimation.start();
            if (horizonIdentifyCodeLayout != null) {
                horizonIdentifyCodeLayout.setVisibility(View.VISIBLE);
                TrackingUtil.sendFieldEventWithPage("Page_IdentityCode", "large_code_display");
            }
        } catch (Exception e) {
            Log.e(TAG, "showHorizontalIdentityCode error :" + e.getMessage());
        }
    }

    /**
     * Any pending refresh is cancelled first so only one timer is queued; otherwise retries and
     * successes would each start their own polling loop.
     */
    private void delayRefresh(final long refreshSeconds) {
        if (refreshTask != null) {
            Log.i(TAG, " canceling current refresh task");
            TaskExecutor.getInstance().removeTask(refreshTask);
            refreshTask = null;
        }

        refreshTask = new NamedRunnable("refresh_identity_code") {
            @Override
            public void run() {
                try {
                    Log.i(TAG, ": refresh after " + refreshSeconds + " seconds");
                    refreshIndentityCode();
                } catch (Exception e) {
                    Log.i(TAG, ": interval refresh identity job error: " + e.getMessage());
                }
            }
        };

        // The interval is converted from seconds to milliseconds as an int.
        TaskExecutor.getInstance().queueTaskDelayed(refreshTask, (int) (refreshSeconds * 1000));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked by the service callbacks, which may still arrive after the fragment is
        // destroyed.
        destroyed = true;
        if (refreshTask != null) {
            TaskExecutor.getInstance().removeTask(refreshTask);
            refreshTask = null;
        }
    }

    /**
     * The pending delayed refresh, held so that delayRefresh and onDestroy can cancel it.
     */
    private NamedRunnable refreshTask;
    private boolean destroyed;
    private long lastRefreshSeconds;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
