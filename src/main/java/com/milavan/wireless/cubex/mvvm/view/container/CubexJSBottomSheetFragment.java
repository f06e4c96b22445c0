/*
 * Dialog fragment that shows a bottom sheet with rounded corners and hosts a
 * DefaultCubeXJSFragment that reads the same arguments. A serializable config supplies the corner
 * radii, the maximum height as a fraction of the screen height and whether a tap outside cancels.
 * The window is sized to that maximum in onCreateDialog, and once the dialog is visible
 * setDialogHeight trims the height and peek height to measureHeight. Dismissing the dialog posts
 * two EventBus events.
 */
package com.milavan.wireless.cubex.mvvm.view.container;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.log.Logger;
import com.milavan.wireless.cubex.R;
import com.milavan.wireless.cubex.callback.OnDataSetCompleteCallBack;
import com.milavan.wireless.cubex.entity.bean.BottomSheetDismissEvent;
import com.milavan.wireless.cubex.entity.bean.BottomSheetDismissEventWithArg;
import com.milavan.wireless.cubex.mvvm.data.CubeXJSBottomConfigData;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXJSFragment;
import com.milavan.wireless.utils.DensityUtil;

import de.greenrobot.event.EventBus;

import unnamed.GradientDrawableFactory;

public class CubexJSBottomSheetFragment extends DialogFragment implements OnDataSetCompleteCallBack {

    public static final String TAG = "CubexJSBottomSheetFragment";

    public static final String KEY_SCENE_NAME = "sceneName";
    public static final String KEY_CONFIG = "keyConfig";
    public static final String KEY_INPUT = "keyInput";

    public static boolean isShowing;

    private String sceneName;
    /**
     * Height applied when the dialog shows; onCreateDialog presets it to mMaxHeight, and
     * setDialogHeight may lower it.
     */
    private int measureHeight;
    /**
     * Pixel cap: maxHeightPercent times the screen height.
     */
    private int mMaxHeight;
    private CubeXJSBottomConfigData mCubeXJSBottomConfigData;
    /**
     * Static and written by every showBottomSheet call, so onDismiss on any instance posts the
     * scene name from the most recent call.
     */
    private static String mSceneName;


    public static void showBottomSheet(FragmentManager fragmentManager, String sceneName, CubeXJSBottomConfigData bottomConfigData, String input) {

        mSceneName = sceneName;

        Bundle bundle = new Bundle();
        bundle.putString(KEY_SCENE_NAME, sceneName);
        bundle.putSerializable(KEY_CONFIG, bottomConfigData);
        // Stored under the literal key "input", not under KEY_INPUT.
        bundle.putString("input", input);

        CubexJSBottomSheetFragment cubexBottomSheetFragment = new CubexJSBottomSheetFragment();
        cubexBottomSheetFragment.setArguments(bundle);
        cubexBottomSheetFragment.show(fragmentManager, TAG);
    }

    public String getSceneName() {
        return this.sceneName;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null != window) {
            // Gives the sheet container the same rounded drawable as the content.
            window.findViewById(R.id.design_bottom_sheet).setBackground(getGradientDrawable());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCubeXJSBottomConfigData = (CubeXJSBottomConfigData) arguments.getSerializable(KEY_CONFIG);
            // A missing KEY_CONFIG entry falls back to a default CubeXJSBottomConfigData.
            if (mCubeXJSBottomConfigData == null) {
                mCubeXJSBottomConfigData = new CubeXJSBottomConfigData();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getContext() == null) {
            // With no context, a plain dialog is returned and no height limit is set.
            return super.onCreateDialog(savedInstanceState);
        }
        float maxHeight = mCubeXJSBottomConfigData.maxHeightPercent;

        // Example: maxHeightPercent 0.6 on a 2000 px screen gives 1200 px.
        mMaxHeight = (int) (maxHeight * DensityUtil.getScreenMetrics().heightPixels);
        //测量高度预设值为最大值，然后按照数据回调中实际高度调整
        measureHeight = mMaxHeight;
        // The dialog sets its window to this height in its own onCreate.
        FixHeightBottomDialog dialog = new FixHeightBottomDialog(getContext(), R.style.AppBottomSheet, mMaxHeight);
        dialog.setCanceledOnTouchOutside(mCubeXJSBottomConfigData.canceledOnTouchOutside);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_cubex_js_bottom_sheet, container, false);

        // One drawable is shared by the container and the root view.
        GradientDrawable gradientDrawable = getGradientDrawable();

        rootView.findViewById(R.id.fl_container).setBackground(gradientDrawable);
        rootView.setBackground(gradientDrawable);
        Bundle arguments = getArguments();
        if (arguments != null) {
            try {
                sceneName = arguments.getString(KEY_SCENE_NAME);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                DefaultCubeXJSFragment defaultCubeXJSFragment = new DefaultCubeXJSFragment();
                // The child gets the whole bundle (scene name, config and input), and this
                // fragment as its completion callback.
                defaultCubeXJSFragment.setArguments(arguments);
                defaultCubeXJSFragment.setDataSetCompleteCallback(this);
                fragmentTransaction.replace(R.id.fl_container, defaultCubeXJSFragment);
                // Commits right away so the child is attached before onCreateView returns, without
                // throwing if state was already saved. On an exception the root is still returned,
                // with an empty container.
                fragmentTransaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
                Logger.e(TAG, "show error:" + e.getMessage());
            }
        }
        return rootView;
    }

    /**
     * Converts each of the four configured radii from dp to pixels for the current context.
     */
    private GradientDrawable getGradientDrawable() {
        return GradientDrawableFactory.create(0, 0, 0,
                new float[]{
                        DensityUtil.dp2px(getContext(), mCubeXJSBottomConfigData.topLeftRadiusNp),
                        DensityUtil.dp2px(getContext(), mCubeXJSBottomConfigData.topRightRadiusNp),
                        DensityUtil.dp2px(getContext(), mCubeXJSBottomConfigData.bottomLeftRadiusNp),
                        DensityUtil.dp2px(getContext(), mCubeXJSBottomConfigData.bottomRightRadiusNp)});
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Set once the dialog exists, before it is shown.
            params.windowAnimations = R.style.DialogAnimation;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Deferred until the dialog is visible, because setDialogHeight does nothing unless
            // isShowing() is true.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    setDialogHeight(measureHeight);
                }
            });
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().post(new BottomSheetDismissEvent());
        // The second event carries the static mSceneName.
        EventBus.getDefault().post(new BottomSheetDismissEventWithArg(mSceneName));
    }

    @Override
    public void onComplete(int measureHeight) {

    }

    /**
     * A non-positive height is ignored. Example: with a 1200 cap, a height of 700 sets both the
     * window height and the peek height to 700, while 1500 sets the peek height to 1200 and keeps
     * the window at the cap.
     */
    private void setDialogHeight(int measureHeight) {
        if (measureHeight > 0 && getDialog().isShowing()) {
            FixHeightBottomDialog dialog = (FixHeightBottomDialog) getDialog();
            //测量高度小于最大高度，说明内容可以撑开这么高，那么就可以直接设置测量高度,如果小于最大高度说明ms内容过多可以撑开，所以使用测量高度，否则使用最大高度
            if (measureHeight < mMaxHeight) {
                this.measureHeight = measureHeight;
                dialog.setPeekHeight(measureHeight);
                dialog.setMaxHeight(measureHeight);
            } else {
                dialog.setPeekHeight(mMaxHeight);
                this.measureHeight = mMaxHeight;
            }
        }
    }
}
