/*
 * Bottom sheet dialog with a fixed window height, anchored to the bottom of the screen, whose peek
 * height can be changed after it is shown. Each time the behavior is looked up, the sheet
 * container is made transparent and a callback is attached. That callback snaps the sheet back to
 * expanded as soon as the user starts dragging it.
 */
package com.milavan.wireless.cubex.mvvm.view.container;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.milavan.wireless.cubex.R;

public class FixHeightBottomDialog extends BottomSheetDialog {

    /**
     * Pixel height applied to the window in onCreate.
     */
    private final int maxHeight;

    public FixHeightBottomDialog(@NonNull Context context, int theme, int maxHeight) {
        super(context, theme);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the fixed height is applied on top of whatever window
        // layout the base dialog set.
        setMaxHeight(maxHeight);
    }

    public void setMaxHeight(int maxHeight) {
        // Zero or a negative value leaves the window as it is; otherwise the width fills the
        // screen and the height is maxHeight pixels.
        if (maxHeight > 0) {
            Window window = getWindow();
            if (window != null) {
                //宽度铺满，高度为指定高度
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
                //设置窗口位置
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    public void setPeekHeight(int peekHeight) {
        BottomSheetBehavior<View> bottomSheetBehavior = getBottomBehavior();
        // Ignored when the sheet container is missing or peekHeight is not positive.
        if (bottomSheetBehavior != null && peekHeight > 0) {
            bottomSheetBehavior.setPeekHeight(peekHeight);
        }
    }

    /**
     * Each call looks the container up again, replaces its background, including the rounded one
     * set in CubexJSBottomSheetFragment.onStart, and re-attaches the callback. It returns null
     * before the content exists.
     */
    public BottomSheetBehavior<View> getBottomBehavior() {
        View view = getWindow().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            //背景设为透明
            view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(view);
            behavior.setBottomSheetCallback(mBottomSheetCallback);
            return behavior;
        }
        return null;
    }


    private final BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Forcing EXPANDED as soon as a drag starts keeps the sheet from following the
                    // finger downward.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        getBottomBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            };
}
