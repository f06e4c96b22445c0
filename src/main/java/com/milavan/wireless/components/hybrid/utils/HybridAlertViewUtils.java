/*
 * Builds and shows alert dialogs described by an AlertModel and forwards button presses to a
 * listener. The first showAlert uses a SimpleDialog, routes buttons by key to right, left or
 * cancel callbacks, and always centers the content. The other two use a MessageDialog, route
 * buttons by style to recommend, normal or more callbacks, size an optional image and honor the
 * model's alignment. The last variant repeats the second and then dismisses the dialog after a
 * delay. The class keeps no state besides its lazily created singleton.
 */
package com.milavan.wireless.components.hybrid.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.milavan.wireless.components.hybrid.model.AlertButtonModel;
import com.milavan.wireless.components.hybrid.model.AlertModel;
import com.milavan.wireless.uikit.view.MessageDialog;
import com.milavan.wireless.uikit.view.SimpleDialog;

/**
 * Hybrid alertView util
 */

public class HybridAlertViewUtils {

    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static HybridAlertViewUtils instance;

    private HybridAlertViewUtils(){

    }

    /**
     * Creates the instance on the first call and returns that same one afterward.
     */
    public static HybridAlertViewUtils getInstance(){

        if (instance == null){
            instance = new HybridAlertViewUtils();
        }

        return instance;
    }

    /***
     * 弹窗按钮的 key
     */
    public static final String ALERT_BUTTON_KEY_TAKE = "button_take";
    /**
     * Only the SimpleDialog variant matches these against AlertButtonModel.key: take becomes the
     * right button, no-need the left button, and close the cancel listener.
     */
    public static final String ALERT_BUTTON_KEY_NONEED = "button_no_need";
    public static final String ALERT_BUTTON_KEY_CLOSE = "button_close";

    /***
     * 弹窗及按钮的 style
     */
    public static final String ALERT_STYLE_RECOMMEND = "recommend";
    /**
     * recommend, normal and moreButton are the styles the MessageDialog variants match; a button
     * with any other style is not added.
     */
    public static final String ALERT_STYLE_NORMAL = "normal";
    public static final String ALERT_STYLE_CLOSE_BUTTON = "close";
    public static final String ALERT_STYLE_MORE_BUTTON = "moreButton";
    public static final String ALERT_STYLE_INPUT = "style_input";
    public static final String ALERT_STYLE_COMMON = "style_common";
    public static final String ALERT_STYLE_STANDARD = "style_standard";
    public static final String ALERT_STYLE_FIXED_SIZE = "style_local_image_fixed_size";

    /**
     * A null model shows nothing; model.buttons must be non-null because it is iterated without a
     * check.
     */
    public void showAlert(Context context,
                          AlertModel model,
                          final IFixedAlertViewListener window){

        if (model == null)
            return;

        SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder(context);

        // Image, title and content are only set when non-empty; otherwise the builder's defaults
        // stay.
        if (!TextUtils.isEmpty(model.alertImage)) {
            builder.setImage(model.alertImage);
        }

        if (!TextUtils.isEmpty(model.alertTitle)) {
            builder.setTitle(model.alertTitle);
        }

        if (!TextUtils.isEmpty(model.alertContent)) {
            builder.setContent(model.alertContent);
        }

        // This variant ignores model.alertAlignment and always centers the content.
        int layoutStyle = Gravity.CENTER;
        builder.setContentGravity(layoutStyle);

        for (int i = 0; i < model.buttons.size(); i++) {
            final AlertButtonModel alertButtonModel = model.buttons.get(i);
            // A button whose key matches none of the three constants is skipped.
            if (ALERT_BUTTON_KEY_TAKE.equals(alertButtonModel.key)) {
                builder.setRightButton(alertButtonModel.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        window.onRightButtonClicked(alertButtonModel);
                    }
                });
            } else if (ALERT_BUTTON_KEY_NONEED.equals(alertButtonModel.key)) {
                builder.setLeftButton(alertButtonModel.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        window.onLeftButtonClicked(alertButtonModel);
                    }
                });
            } else if (ALERT_BUTTON_KEY_CLOSE.equals(alertButtonModel.key)) {
                // The close key adds no visible button; onDismissClicked fires when the dialog is
                // cancelled rather than dismissed through a button.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        window.onDismissClicked(alertButtonModel);
                    }
                });
            }
        }
        SimpleDialog alertDialog = builder.build();
        alertDialog.show();

    }

    /**
     * A null model shows nothing; cancelable is handed to the builder before any content is set.
     */
    public void showAlert(Context context,
                          final AlertModel model,
                          final IAlertViewListener window,
                          boolean cancelable){

        if (model == null)
            return;

        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(context).setCancelable(cancelable);
        if (!TextUtils.isEmpty(model.alertImage)) {
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Zero means unset. If both are set the image is width by height, if one is set it is
            // a square of that side, and if neither is set it wraps its content; for example width
            // 120 and height 0 gives 120 by 120.
            if (model.imageWidthPixel != 0 && model.imageHeightPixel != 0){
                width = model.imageWidthPixel;
                height = model.imageHeightPixel;
            }else if (model.imageWidthPixel != 0){
                width = model.imageWidthPixel;
                height = model.imageWidthPixel;
            }else if(model.imageHeightPixel != 0){
                width = model.imageHeightPixel;
                height = model.imageHeightPixel;
            }
            builder.setImageSize(width, height);
            builder.setImage(model.alertImage);
            // Adds a top margin of 10 above the image and none on the other sides.
            builder.setImageMargin(0, 10, 0, 0);
        }
        // Unlike the SimpleDialog variant, title and content are passed on even when empty or
        // null.
        builder.setTitle(model.alertTitle);
        builder.setContent(model.alertContent);
        // Any other alignment value, including null, leaves the builder's default gravity.
        if ("center".equals(model.alertAlignment)) {
            builder.setContentGravity(Gravity.CENTER);
        } else if ("left".equals(model.alertAlignment)) {
            builder.setContentGravity(Gravity.LEFT);
        } else if ("right".equals(model.alertAlignment)) {
            builder.setContentGravity(Gravity.RIGHT);
        }

        for (int i = 0; i < model.buttons.size(); i++) {
            final AlertButtonModel alertButtonModel = model.buttons.get(i);
            // style is dereferenced, so each button needs a non-null style; recommend maps to
            // onButton2Clicked and normal maps to onButton1Clicked.
            if (alertButtonModel.style.equals(ALERT_STYLE_RECOMMEND)) {
                builder.setRecommendButton(alertButtonModel.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        window.onButton2Clicked(alertButtonModel);
                    }
                });
            } else if(alertButtonModel.style.equals(ALERT_STYLE_NORMAL)) {
                builder.setNormalButton(alertButtonModel.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        window.onButton1Clicked(alertButtonModel);
                    }
                });
            } else if(alertButtonModel.style.equals(ALERT_STYLE_MORE_BUTTON)) {
                builder.setMoreButton(alertButtonModel.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        window.onMoreButtonClicked(alertButtonModel);
                    }
                });
            }
        }
        MessageDialog alertDialog = builder.build();
        alertDialog.show();
    }

    /**
     * Same as the variant above, followed by an automatic dismiss after delayMill milliseconds.
     */
    public void showAlert(Context context,
                          final AlertModel model,
                          final IAlertViewListener window,
                          boolean cancelable,
                          int delayMill){

        if (model == null)
            return;

        // Declared final so the delayed runnable can reach the built dialog.
        final MessageDialog alertDialog;
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(context).setCancelable(cancelable);
        if (!TextUtils.isEmpty(model.alertImage)) {
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (model.imageWidthPixel != 0 && model.imageHeightPixel != 0){
                width = model.imageWidthPixel;
                height = model.imageHeightPixel;
            }else if (model.imageWidthPixel != 0){
                width = model.imageWidthPixel;
                height = model.imageWidthPixel;
            }else if(model.imageHeightPixel != 0){
                width = model.imageHeightPixel;
                height = model.imageHeightPixel;
            }
            builder.setImageSize(width, height);
            builder.setImage(model.alertImage);
            builder.setImageMargin(0, 10, 0, 0);
        }
        builder.setTitle(model.alertTitle);
        builder.setContent(model.alertContent);
        if ("center".equals(model.alertAlignment)) {
            builder.setContentGravity(Gravity.CENTER);
        } else if ("left".equals(model.alertAlignment)) {
            builder.setContentGravity(Gravity.LEFT);
        } else if ("right".equals(model.alertAlignment)) {
            builder.setContentGravity(Gravity.RIGHT);
        }

        for (int i = 0; i < model.buttons.size(); i++) {
            final AlertButtonModel alertButtonModel = model.buttons.get(i);
            if (alertButtonModel.style.equals(ALERT_STYLE_RECOMMEND)) {
                builder.setRecommendButton(alertButtonModel.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        window.onButton2Clicked(alertButtonModel);
                    }
                });
            } else if(alertButtonModel.style.equals(ALERT_STYLE_NORMAL)) {
                builder.setNormalButton(alertButtonModel.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        window.onButton1Clicked(alertButtonModel);
                    }
                });
            } else if(alertButtonModel.style.equals(ALERT_STYLE_MORE_BUTTON)) {
                builder.setMoreButton(alertButtonModel.title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        window.onMoreButtonClicked(alertButtonModel);
                    }
                });
            }
        }
        alertDialog = builder.build();
        alertDialog.show();

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, normally the main thread.
        Handler handler = new Handler();
        // The dismiss runs after the delay whether or not the user has already closed the dialog;
        // a delay of 0 or less runs it at the looper's next pass.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                alertDialog.dismiss();
            }
        },delayMill);
    }
}
