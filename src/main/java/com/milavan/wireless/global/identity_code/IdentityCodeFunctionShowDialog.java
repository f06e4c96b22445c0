/*
 * Bottom sheet dialog that shows a demo image of the identity code feature, with a confirm button
 * that dismisses it. showOptionDialog creates the dialog, shows it on the given fragment manager
 * and sends a display tracking event. The image view shows a local placeholder while the image
 * loader fetches a remote GIF into it. Once the dialog is shown, the sheet is given a transparent
 * background, expanded, and blocked from being swiped away.
 */
package com.milavan.wireless.global.identity_code;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.cnintl.biz_global.R;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;

import unnamed.TrackingUtil;

public class IdentityCodeFunctionShowDialog extends BottomSheetDialogFragment {
    private static final String TAG = "IdentityCodeFunctionShowDialog";

    private Context mContext;


    /**
     * Returns without doing anything on a null manager. Tracking comes after show inside the try,
     * so if show throws (for example after the state has been saved), the error is printed and no
     * display event is sent.
     */
    public static void showOptionDialog(FragmentManager manager){
        if(manager ==null){
            return ;
        }
        IdentityCodeFunctionShowDialog dialogFragment = new IdentityCodeFunctionShowDialog();
        try {
            dialogFragment.show(manager, TAG);
            TrackingUtil.sendFieldEventWithPage(IdentityCodeActivity.PAGE_NAME, "function_dialog_show");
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

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.identity_code_function_show_dialog_layout, container,false);
        // Stored before initView runs, because initView finds its child views through this field.
        rootView = view;

        initView();
        return view;
    }

    private View rootView;
    private void initView() {
        rootView.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        AnyImageView imageView = (AnyImageView)rootView.findViewById(R.id.function_show_gif_view);
        // The placeholder appears at once, so the slot is not empty while the remote image loads.
        imageView.setImageResource(R.drawable.identity_code_function_show_imageholder);
        ImageLoaderSupport.getInstance().loadImage(
                imageView,
                "https://gw.alicdn.com/imgextra/i1/O1CN01ZdIvJ11jOSMxSZFHL_!!6000000004538-1-tps-1280-720.gif",
                null);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sheet setup waits for the show callback, because the dialog window's internal sheet
        // container can be found only after the dialog is shown.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // 初始化高度
                    setPeekHeight();
                }
            });
        }
    }

    /**
     * Finds the internal design_bottom_sheet container in the dialog window, clears its background
     * and configures its behavior. Any error, such as the container lookup failing, is logged and
     * not thrown.
     */
    private void setPeekHeight() {
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                View bottomSheetInternal = dialog.getWindow().findViewById(R.id.design_bottom_sheet);

                bottomSheetInternal.setBackgroundResource(android.R.color.transparent);
                BottomSheetBehavior sheetBehaviorTest = BottomSheetBehavior.from(bottomSheetInternal);

                // 获取到根节点后，使用BottomSheetBehavior
                // 设置最大高度
                sheetBehaviorTest.setState(BottomSheetBehavior.STATE_EXPANDED);
                //收起时跳过折叠状态
                sheetBehaviorTest.setSkipCollapsed(true);
                //不可下滑隐藏
                sheetBehaviorTest.setHideable(false);
            }
        }catch (Throwable t){
            MilavanLogger.e(TAG, "setPeekHeight error", t);
        }


    }
}
