/*
 * Bottom-anchored, screen-wide dialog that asks the user to allow push notifications and reports
 * ad expose, click and close events with the model's adUtArgs. The constructor sets up the window
 * and wires the click and cancel handlers before anything is shown. show reports exposure and
 * loads two images, and each image's reported size then resizes its view. Confirm dismisses, then
 * follows the model's link, requests POST_NOTIFICATIONS on API 33 and above, or falls back to
 * NotificationUtil. The cancel button and a cancel of the dialog both report close.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.cnintl.biz.R;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.popup.entity.PushGuideModel;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.widget.view.BaseDialog;

public class PushGuideDialog extends BaseDialog {
    private static final String TAG = "CnintlPushGuideDialog";
    private ImageView backgroundImageView;
    private ImageView tipsImageView;
    /**
     * Supplies both image URLs, the confirm link and the adUtArgs sent with every ad report.
     */
    private PushGuideModel pushGuideModel;

    @Override
    public void inflateContentView() {
        setContentView(R.layout.cnintl_push_guide_dialog_layout);
    }

    /**
     * Uses ActionSheetDialogStyle; the model is stored before initViews, so the handlers wired
     * there can read it.
     */
    public PushGuideDialog(@NonNull Context context, PushGuideModel model) {
        super(context, R.style.ActionSheetDialogStyle);
        this.pushGuideModel = model;
        initViews();
    }

    private void initViews() {
        // Window sizing runs first; it touches only the window attributes, not the content views
        // looked up next.
        adjustLayout();
        this.backgroundImageView = (ImageView) findViewById(R.id.background_layout);
        this.tipsImageView = (ImageView) findViewById(R.id.tips_imageview);
        View confirmLayout = findViewById(R.id.confirm_layout);
        View cancelLayout = findViewById(R.id.cancel_layout);
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already gone when the link opens or the
                // permission prompt appears.
                PushGuideDialog.this.dismiss();
                // The branches are checked in order: a non-empty link_url always wins. With no
                // link, API 33+ asks for the runtime permission with request code 123, whose
                // result goes to the current activity. Older versions use NotificationUtil
                // instead.
                if (!TextUtils.isEmpty(PushGuideDialog.this.pushGuideModel.link_url)) {
                    Router.from(ActivityTracker.getInstance().getCurrentActivity()).toUri(PushGuideDialog.this.pushGuideModel.link_url);
                } else if (Build.VERSION.SDK_INT >= 33) {
                    ActivityCompat.requestPermissions(ActivityTracker.getInstance().getCurrentActivity(), new String[]{"android.permission.POST_NOTIFICATIONS"}, 123);
                } else {
                    NotificationUtil.getInstance().jumpToSetPushPermissin(ActivityTracker.getInstance().getCurrentActivity());
                }
                if (PushGuideDialog.this.pushGuideModel != null) {
                    AdEngine.getInstance().reportAdsClick(PushGuideDialog.this.pushGuideModel.adUtArgs);
                }
            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the OnCancelListener, so this button reports close
                // itself and no duplicate report occurs.
                PushGuideDialog.this.dismiss();
                if (PushGuideDialog.this.pushGuideModel != null) {
                    AdEngine.getInstance().reportAdsClose(PushGuideDialog.this.pushGuideModel.adUtArgs);
                }
            }
        });
        // Runs only when the dialog is cancelled, for example by back press or an outside touch,
        // not on dismiss().
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (PushGuideDialog.this.pushGuideModel != null) {
                    AdEngine.getInstance().reportAdsClose(PushGuideDialog.this.pushGuideModel.adUtArgs);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // Exposure is reported on every call to show, after the window is shown.
        super.show();
        if (this.pushGuideModel != null) {
            AdEngine.getInstance().reportAdsExpose(this.pushGuideModel.adUtArgs);
        }
        // Stretches the background to full screen width and keeps the image's aspect ratio. For
        // example, on a 1080 px screen a 750x500 image gets height 1080*500/750 = 720. Multiplying
        // before dividing keeps integer precision, and the size check prevents division by zero.
        ImageLoaderTempUtil.getInstance().loadImage(this.backgroundImageView, this.pushGuideModel.pictureUrl, 0, new ImageLoaderTempUtil.ImageInfoCallBack() {
            @Override
            public void onGetImageInfo(int width, int height) {
                if (width > 0 && height > 0) {
                    ViewGroup.LayoutParams layoutParams = PushGuideDialog.this.backgroundImageView.getLayoutParams();
                    layoutParams.width = DensityUtil.getScreenMetrics().widthPixels;
                    layoutParams.height = (layoutParams.width * height) / width;
                    PushGuideDialog.this.backgroundImageView.setLayoutParams(layoutParams);
                }
            }
        });
        ImageLoaderTempUtil.getInstance().loadImage(this.tipsImageView, this.pushGuideModel.mkt_Url, 0, new ImageLoaderTempUtil.ImageInfoCallBack() {
            @Override
            public void onGetImageInfo(int width, int height) {
                if (width > 0 && height > 0) {
                    // Scales the image by density/3. At density 2.0 the ratio is about 0.667, so a
                    // 300x90 image becomes 200x60. The bottom margin is 106 dp in pixels minus
                    // half the raw, unscaled height. Nothing changes unless the params are
                    // MarginLayoutParams.
                    float ratio = PushGuideDialog.this.getContext().getResources().getDisplayMetrics().density / 3.0f;
                    ViewGroup.LayoutParams layoutParams = PushGuideDialog.this.tipsImageView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        layoutParams.width = (int) (width * ratio);
                        layoutParams.height = (int) (height * ratio);
                        ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = DensityUtil.dp2px(MilavanApplication.getInstance(), 106.0f) - (height / 2);
                        PushGuideDialog.this.tipsImageView.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    /**
     * Does nothing if the dialog has no window. Otherwise it zeroes offsets and horizontal margin
     * so the dialog sits flush at the bottom, sized to the screen's pixel width.
     */
    private void adjustLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Gravity.BOTTOM pins the dialog to the screen bottom.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = 0;
        params.horizontalMargin = 0.0f;
        params.x = 0;
        params.width = DensityUtil.getScreenMetrics().widthPixels;
        window.setAttributes(params);
        // Replaces the default dialog background so only the layout's own drawing shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
