/*
 * Bottom sheet guide that starts out impossible to cancel. For three seconds its confirm area
 * ignores clicks while the button shows the ok text with a countdown. After that the area becomes
 * clickable with a highlighted background, and the dialog becomes cancelable. A click dismisses
 * the dialog and sends a tracking event. On every start the sheet is stretched to full height over
 * a dim backdrop and snaps back to expanded whenever a drag begins.
 */
package com.milavan.wireless.global.identity_code;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.cnintl.biz_global.R;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.utils.DensityUtil;

import unnamed.TrackingUtil;

public class IdentityCodeGuideShowDialog extends BottomSheetDialogFragment {
    private static final String TAG = "IdentityCodeFunctionShowDialog";

    private Context mContext;


    /**
     * Uses the same guard as the function dialog: a null manager returns, and if show fails the
     * error is printed and no display event is sent.
     */
    public static void showOptionDialog(FragmentManager manager){
        if(manager ==null){
            return ;
        }
        IdentityCodeGuideShowDialog dialogFragment = new IdentityCodeGuideShowDialog();
        try {
            dialogFragment.show(manager, TAG);
            TrackingUtil.sendFieldEventWithPage(IdentityCodeActivity.PAGE_NAME, "identitycode_guide_display");
        }catch (Throwable e){
            e.printStackTrace();
        }
    }



    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do nothing until onFinish turns cancel back on.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.identity_code_guide_show_dialog_layout, container,false);
        rootView = view;

        initView();
        return view;
    }

    private View rootView;
    private CountDownTimer mCountDownTimer;
    private void initView() {

        final View entryLayout = rootView.findViewById(R.id.entry_layout);
        final View confirmLayout = rootView.findViewById(R.id.confirm_layout);
        final TextView confirmButton = (TextView)rootView.findViewById(R.id.confirm_button);

        // The margins change only when the params are RelativeLayout params. The top margin is
        // ap2px(10) plus 8 dp, and the end margin is ap2px(6).
        if(entryLayout.getLayoutParams() instanceof  RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) entryLayout.getLayoutParams();
            params.topMargin = DensityUtil.ap2px(10f) + DensityUtil.dip2px(getActivity(), 8);
            params.setMarginEnd(DensityUtil.ap2px(6f));
            entryLayout.setLayoutParams(params);
        }
        // setOnClickListener makes the view clickable, so the setClickable(false) below must come
        // after it; swapping the two would let an early tap dismiss the guide.
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                TrackingUtil.sendFieldEventWithPage(IdentityCodeActivity.PAGE_NAME, "identitycode_guide_click");

            }
        });
        confirmLayout.setClickable(false);

        mCountDownTimer = new CountDownTimer(3000,1000){
            @Override
            public void onTick(long millisUntilFinished) {
                // The time left is rounded down to whole seconds and then shifted by one, so about
                // 2999 ms shows 3, 1999 ms shows 2 and 999 ms shows 1.
                int seconds = (int)(millisUntilFinished/1000);
                confirmButton.setText(getResources().getText(R.string.identity_code_button_ok).toString() + " (" + (seconds+1) + ")");
            }

            @Override
            public void onFinish() {
                // Cancel, clicks, the plain label and the highlighted background all change
                // together, only when the countdown ends.
                setCancelable(true);
                confirmLayout.setClickable(true);
                confirmButton.setText(getResources().getText(R.string.identity_code_button_ok).toString());
                confirmLayout.setBackgroundResource(R.drawable.identity_code_function_show_dialog_button_high_bg);
            }
        }.start();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // Stops pending ticks; otherwise onTick or onFinish could call getResources after the
        // fragment has detached, which throws.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroyView();
    }

    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog, so the sheet container exists in the
        // window.
        setPeekHeight();
    }

    /**
     * Makes the internal sheet container full height, clears its background, expands it, dims the
     * window and adds a drag callback. Any failure is only logged.
     */
    private void setPeekHeight() {
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                View bottomSheetInternal = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                // Match-parent height makes the sheet fill the screen instead of wrapping its
                // content.
                if(bottomSheetInternal.getLayoutParams()!=null){
                    bottomSheetInternal.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                bottomSheetInternal.setBackgroundResource(android.R.color.transparent);
                final BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheetInternal);

                // 获取到根节点后，使用BottomSheetBehavior
                // 设置最大高度
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                //收起时跳过折叠状态
                sheetBehavior.setSkipCollapsed(true);
                //不可下滑隐藏
                sheetBehavior.setHideable(false);

                Window window = dialog.getWindow();
                if(null != window){
                    window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#77000000")));
                }
                sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Each drag start is answered by expanding again, so the user cannot pull
                        // the sheet down.
                        if(newState==BottomSheetBehavior.STATE_DRAGGING){
                            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }

                    @Override public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }
                });
            }
        }catch (Throwable t){
            MilavanLogger.e(TAG, "setPeekHeight error", t);
        }
    }
}
