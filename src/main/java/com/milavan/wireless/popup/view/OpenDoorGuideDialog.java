/*
 * Shows the open-door guide as a BaseDialog built from an OpenDoorGuideModel. The constructor sets
 * the two texts and the button handlers. show() reports an exposure and loads the picture each
 * time it is called. Both buttons dismiss the dialog before reporting a click or a close to
 * AdEngine with the model's adUtArgs.
 */
package com.milavan.wireless.popup.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.cnintl.biz.R;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.popup.entity.OpenDoorGuideModel;
import com.milavan.wireless.widget.view.BaseDialog;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

/**
 * The open-door guide pop-up of the main home: the ad's picture and texts; confirm opens its
 * link, and the show, the confirm and the cancel are reported to the ad engine like the push guide.
 */
public class OpenDoorGuideDialog extends BaseDialog {
    private final OpenDoorGuideModel model;

    @Override
    public void inflateContentView() {
        setContentView(R.layout.open_door_guide_dialog_layout);
    }

    public OpenDoorGuideDialog(@NonNull Context context, OpenDoorGuideModel model) {
        super(context, R.style.ActionSheetDialogStyle);
        // The views are looked up right after this, so the content view must already be in place
        // once the super constructor returns.
        this.model = model;
        ((TextView) findViewById(R.id.open_door_guide_main)).setText(model.main_text);
        ((TextView) findViewById(R.id.open_door_guide_sub)).setText(model.sub_text);
        findViewById(R.id.open_door_guide_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!TextUtils.isEmpty(OpenDoorGuideDialog.this.model.link_url)) {
                    // The route opens from the current activity, not from the dialog's own
                    // context.
                    Router.from(ActivityTracker.getInstance().getCurrentActivity()).toUri(OpenDoorGuideDialog.this.model.link_url);
                }
                AdEngine.getInstance().reportAdsClick(OpenDoorGuideDialog.this.model.adUtArgs);
            }
        });
        findViewById(R.id.open_door_guide_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AdEngine.getInstance().reportAdsClose(OpenDoorGuideDialog.this.model.adUtArgs);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        AdEngine.getInstance().reportAdsExpose(model.adUtArgs);
        // The picture is requested only after the dialog is shown, so it can appear a moment after
        // the texts.
        ImageLoaderTempUtil.getInstance().loadImage((ImageView) findViewById(R.id.open_door_guide_image), model.pic_url);
    }
}
