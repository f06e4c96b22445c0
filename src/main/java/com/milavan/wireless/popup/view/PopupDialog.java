package com.milavan.wireless.popup.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milavan.cnintl.biz.R;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.popup.entity.HomePopupConfig;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

/**
 * The home page's marketing pop-up: the config's image; a tap reports the click and opens its
 * actionUrl, the close button reports the close. Only these two dismiss it.
 */
public class PopupDialog extends AppCompatDialogFragment {
    private static final String POPUP_DATA = "popupData";

    private HomePopupConfig mConfig;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back and outside taps do not close it, so every dismissal passes through a button that
        // reports it.
        setCancelable(false);
        // mConfig can be null here, so each use below checks it.
        mConfig = (HomePopupConfig) getArguments().getSerializable(POPUP_DATA);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets only the image and close button show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.global_popup_dialog_layout, container, false);
        ImageView imageView = view.findViewById(R.id.popup_image_view);
        // With no config or image the view stays empty but still responds to taps.
        if (mConfig != null && mConfig.image != null) {
            ImageLoaderTempUtil.getInstance().loadImage(imageView, mConfig.image);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses even without a config. Only the report and the routing need one.
                dismiss();
                if (mConfig != null) {
                    AdEngine.getInstance().reportAdsClick(mConfig.adUtArgs);
                    if (!TextUtils.isEmpty(mConfig.actionUrl)) {
                        // With no actionUrl the click is only reported.
                        Router.from(getContext()).toUri(mConfig.actionUrl);
                    }
                }
            }
        });
        view.findViewById(R.id.popup_closse_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mConfig != null) {
                    AdEngine.getInstance().reportAdsClose(mConfig.adUtArgs);
                }
            }
        });
        return view;
    }

    public static PopupDialog newInstance(HomePopupConfig config) {
        PopupDialog dialog = new PopupDialog();
        Bundle args = new Bundle();
        args.putSerializable(POPUP_DATA, config);
        // Kept in the arguments so the config survives fragment recreation.
        dialog.setArguments(args);
        return dialog;
    }
}
