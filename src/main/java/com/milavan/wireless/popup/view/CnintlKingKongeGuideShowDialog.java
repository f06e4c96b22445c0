/*
 * Shows a full-height, non-cancelable bottom-sheet guide with one remote image placed at a
 * vertical offset the caller chooses. showOptionDialog packs the offset, image URL, jump URL and
 * ad tracking args into fragment arguments, shows the fragment, and reports an ad exposure and a
 * HOME_PAGE event. onCreate unpacks those arguments into fields, and initView and the click
 * listeners read them later. onStart then configures the BottomSheetBehavior. Tapping the image or
 * the skip view reports an ad click, routes to the jump URL when one is set and dismisses; the
 * close view dismisses and reports an ad close.
 */
package com.milavan.wireless.popup.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.cnintl.biz.R;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import unnamed.TrackingUtil;

/**
 * 首页弹窗引导.
 */

public class CnintlKingKongeGuideShowDialog extends BottomSheetDialogFragment {

    /**
     * Used both as the fragment-manager tag in show and as the log tag in setPeekHeight.
     */
    private static final String TAG = "KingKongeGuideShowDialog";

    private View rootView;
    private Context mContext;


    /**
     * Values travel in the fragment's argument Bundle, so they are restored when the system
     * recreates the fragment, not only on the first show.
     */
    private static final String BUNDLE_KEY_TOPMARGIN = "topMargin";
    private static final String BUNDLE_KEY_CONTENT_IMAGE = "contentImg";
    private static final String BUNDLE_KEY_JUMP_URL = "jumpUrl";
    private static final String BUNDLE_KEY_AD_ARGS = "adArgs";

    private int topMargin;
    private String contentImg;
    private String jumpUrl;
    private String adUtArgs;

    /**
     * Returns silently on a null manager. The exposure report and the tracking event share the try
     * with show: if show throws, both are skipped and the error is only printed, and a failure
     * inside either report is swallowed the same way.
     */
    public static void showOptionDialog(FragmentManager fragmentManager, int topMargin, String contentImg, String utArgs, String jumpurl) {
        if (fragmentManager == null) {
            return;
        }

        CnintlKingKongeGuideShowDialog dialog = new CnintlKingKongeGuideShowDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_TOPMARGIN, topMargin);
        bundle.putString(BUNDLE_KEY_CONTENT_IMAGE, contentImg);
        bundle.putString(BUNDLE_KEY_JUMP_URL, jumpurl);
        bundle.putString(BUNDLE_KEY_AD_ARGS, utArgs);
        dialog.setArguments(bundle);
        try {
            // show commits a fragment transaction without waiting for it, so the exposure is
            // reported once the dialog is scheduled, before its view is on screen.
            dialog.show(fragmentManager, TAG);

            //上报曝光
            AdEngine.getInstance().reportAdsExpose(utArgs);
            TrackingUtil.sendFieldEventWithPage("HOME_PAGE","cnintl_kingkong_guide_display");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Without arguments the fields keep their defaults, topMargin 0 and null strings, so taps
     * dismiss without routing.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            topMargin = args.getInt(BUNDLE_KEY_TOPMARGIN);
            contentImg = args.getString(BUNDLE_KEY_CONTENT_IMAGE);
            jumpUrl = args.getString(BUNDLE_KEY_JUMP_URL);
            adUtArgs = args.getString(BUNDLE_KEY_AD_ARGS);
        }

        // Back press and outside taps do not dismiss; only the three views wired in initView close
        // the dialog.
        setCancelable(false);

    }

    @Override
    public
    @Nullable
    View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                      @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned view itself; initView
        // must run after this assignment because it looks its views up in rootView.
        rootView = inflater.inflate(R.layout.cnintl_kingkong_guide_show_dialog_layout, container, false);
        initView();
        return rootView;
    }

    private void initView() {

        ImageView contentView = (ImageView) rootView.findViewById(R.id.guide_content);
        View closeView = rootView.findViewById(R.id.guide_close_view);
        View skipView = rootView.findViewById(R.id.guide_skip_view);

        // Margins apply only when the parent gives RelativeLayout params; under any other parent
        // the layout file's margins stay. topMargin goes in as raw pixels.
        if (contentView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.topMargin = topMargin;
            layoutParams.leftMargin = DensityUtil.ap2px(8);
            layoutParams.rightMargin = DensityUtil.ap2px(8);
            contentView.setLayoutParams(layoutParams);
        }

        if (skipView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skipView.getLayoutParams();
            // Places the skip view 90 dp above the image, clamped to 0. On a density-2 screen, a
            // topMargin of 300 px minus 180 px gives 120, while a topMargin of 100 gives -80,
            // which is raised to 0.
            layoutParams.topMargin = topMargin - DensityUtil.dp2px(getContext(), 90);
            if (layoutParams.topMargin < 0) {
                layoutParams.topMargin = 0;
            }
            skipView.setLayoutParams(layoutParams);
        }

        // The load is asynchronous and its callback is not assumed to run on the main thread, so
        // the bitmap is set through UIThreadUtil. A null or recycled bitmap is skipped.
        ImageLoaderSupport.getInstance().loadImage(contentImg, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, final String s) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(bitmap != null && !bitmap.isRecycled()) {
                            contentView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFailed(final Throwable throwable) {
                // On failure the error is only logged, the image view keeps what the layout gives
                // it, and the dialog stays open.
                MilavanLogger.e("DXJSBG_ERROR", throwable.getMessage());
            }
        });


        // Close reports an ad close rather than a click, and never routes.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AdEngine.getInstance().reportAdsClose(adUtArgs);
            }
        });

        // The click is reported first, then the dialog routes when jumpUrl is non-empty, then it
        // dismisses; an empty or null jumpUrl only reports and dismisses.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报点击
                AdEngine.getInstance().reportAdsClick(adUtArgs);

                if (!TextUtils.isEmpty(jumpUrl)) {
                    Router.from(getContext()).toUri(jumpUrl);
                }
                dismiss();
            }
        });

        // Same handling as the image, so a skip tap also counts as an ad click and follows
        // jumpUrl.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报点击
                AdEngine.getInstance().reportAdsClick(adUtArgs);

                if (!TextUtils.isEmpty(jumpUrl)) {
                    Router.from(getContext()).toUri(jumpUrl);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Runs after the dialog content is set, so the design_bottom_sheet container exists. It runs
     * again on every restart and reapplies the same settings.
     */
    @Override
    public void onStart() {
        super.onStart();
        setPeekHeight();
    }

    /**
     * Makes the sheet fill the window with a transparent background, opens it expanded with no
     * collapsed or hidden state, and dims the window. On any exception the remaining steps are
     * skipped and the error is logged.
     */
    private void setPeekHeight() {
        try {
            final Dialog dialog = getDialog();
            if (dialog == null) {
                return;
            }
            if (dialog.getWindow() == null) {
                return;
            }
            final View view = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
            // MATCH_PARENT makes the sheet span the whole window, so the image's topMargin counts
            // from the window's top.
            if (view.getLayoutParams() != null) {
                view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            view.setBackgroundResource(android.R.color.transparent);
            final BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(view);
            // Expanded, skip-collapsed and not hideable together keep the sheet fully open, with
            // no swipe down to a collapsed or hidden state.
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            sheetBehavior.setSkipCollapsed(true);
            sheetBehavior.setHideable(false);

            Window window = dialog.getWindow();
            if (window != null) {
                // An ARGB color with alpha 0x77, about 47% opaque black, dims the page behind the
                // sheet.
                window.setBackgroundDrawable(
                        new ColorDrawable(Color.parseColor("#77000000")));
            }

            // keep the sheet expanded whenever the user starts dragging it
            sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull final View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull final View bottomSheet, final float slideOffset) {
                }
            });
        } catch (Throwable t) {
            MilavanLogger.e(TAG, "setPeekHeight error", t);
        }
    }


}
