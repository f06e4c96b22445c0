/*
 * Wraps a PickerView and shows it either inside a dimmed PickerDialog anchored at the bottom of
 * the screen or inside a PopupWindow, depending on which constructor is used. On the main path,
 * showDialog builds a fresh PickerView and dialog from the current pickerModel each time, but only
 * when numberOfComponent is above 0; dismissDialog closes and drops both, and setPickerModel swaps
 * the model and refreshes any view that still exists. Results go straight from the PickerView to
 * the IPickerListener passed in.
 */
package com.milavan.wireless.components.hybrid.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.milavan.wireless.components.hybrid.model.PickerModel;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.core.R;

/**
 * PopupWindow支持.
 */
public class PopupWindowPicker {


    /**
     * Builds the view only; no dialog exists until showDialog, and the response context is copied
     * only in createDialog.
     */
    public PopupWindowPicker(Activity context, PickerModel model, IPickerListener listener) {
        mContext = context;
        pickerModel = model;
        pickerListener = listener;

        pickerView = new PickerView(mContext);
        pickerView.setListener(listener);
        pickerView.setData(model);
    }

    @Deprecated
    public PopupWindowPicker(Activity context, PickerModel model, IPickerListener listener, PickerDialog.OutsideCancelListener cancelListener) {
        mContext = context;
        pickerModel = model;
        pickerListener = listener;
        mOutsideCancelListener = cancelListener;

        createDialog();
    }

    @Deprecated
    public PopupWindowPicker(Activity context, PickerModel model, IPickerListener listener, String key) {
        mContext = context;

        this.pickerModel = model;
        this.pickerListener = listener;


        pickerView = new PickerView(mContext);
        pickerView.setListener(listener);
        pickerView.setData(model);
        // The value -2 is WRAP_CONTENT for both sides, and true makes the popup focusable; the
        // interceptor returns false, so every touch goes on to the popup as usual.
        mPopupWindow = new PopupWindow(pickerView, -2, -2, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_grey_background_normal));
    }

    private void createDialog() {
        pickerView = new PickerView(mContext);
        pickerView.setListener(pickerListener);
        pickerView.setData(pickerModel);
        // Copied so that each result from this view carries the model's response context.
        pickerView.__CN_HYBRID_RESPONSE_CONTEXT__ = pickerModel.__CN_HYBRID_RESPONSE_CONTEXT__;

        mPickerDialog = new PickerDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);

        WindowManager.LayoutParams params4dialog = mPickerDialog.getWindow().getAttributes();
        // Together with FLAG_DIM_BEHIND below, this dims the activity behind the dialog to half
        // brightness.
        params4dialog.dimAmount = 0.5f;
        params4dialog.x = 0;
        params4dialog.y = 0;

        //设置宽高
        params4dialog.width = WindowManager.LayoutParams.MATCH_PARENT;
        params4dialog.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mPickerDialog.getWindow().setWindowAnimations(R.style.cn_wx_anim_translate_bottom);

        // Bottom gravity with full width and wrapped height places the picker as a sheet along the
        // bottom edge.
        mPickerDialog.getWindow().setGravity(Gravity.BOTTOM);
        mPickerDialog.getWindow().setAttributes(params4dialog);
        mPickerDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mPickerDialog.setContentView(pickerView);
        mPickerDialog.setCancelable(true);
        mPickerDialog.setCanceledOnTouchOutside(true);
        // A touch outside cancels the dialog through setCanceledOnTouchOutside, and PickerDialog's
        // onTouchEvent also calls this listener.
        mPickerDialog.setOutsideCancelListener(mOutsideCancelListener);
    }

    public void showDialog() {

        if (pickerModel != null && pickerModel.numberOfComponent > 0) {
            // A new dialog and view are built on every call and replace the previous references,
            // so a model set through setPickerModel shows up the next time.
            createDialog();
            mPickerDialog.show();
        }
    }

    public void dismissDialog() {
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
            // Cleared with the dialog; setPickerModel keeps the model for the view that the next
            // showDialog builds.
            pickerView = null;
        }
    }


    public void dismiss() {
        if (pickerModel != null && pickerModel.numberOfComponent > 0) {
            parentView.removeAllViews();
        }
    }

    /**
     * The view is refreshed only while one exists; after dismissDialog the model is simply stored
     * for the next showDialog.
     */
    public void setPickerModel(PickerModel pickerModel) {
        this.pickerModel = pickerModel;
        if (pickerView != null) {
            pickerView.setData(this.pickerModel);
        }
    }


    private ViewGroup parentView;

    private String key = "";
    private PopupWindow mPopupWindow;
    private IPickerListener pickerListener;
    private PickerView pickerView;
    private Activity mContext;
    private PickerModel pickerModel;

    private PickerDialog mPickerDialog;
    PickerDialog.OutsideCancelListener mOutsideCancelListener;
}
