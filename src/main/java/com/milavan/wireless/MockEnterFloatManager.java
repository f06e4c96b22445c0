/*
 * Shows a floating badge on an Activity with the app stage and, when one is set, the mtop
 * environment description, over a randomly colored rounded background; tapping it opens
 * MockEnterActivity. showFloatView first looks up a view by floatViewTag and builds one only when
 * that lookup returns null, so repeated calls do not stack badges. When a drag ends, the badge's
 * window position goes into static fields, and the next badge built after dismissFloatView is
 * placed there instead of at the initial placement.
 */
package com.milavan.wireless;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CnIntlMtopEnv;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.dev.MockEnterActivity;
import com.milavan.wireless.utils.DensityUtil;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

/**
 * 负责浮标view的创建和销毁
 * */
public class MockEnterFloatManager {

    /**
     * The one tag used to look up, build and remove the badge, which ties those three calls to the
     * same view.
     */
    private static final String floatViewTag = "TAG_FLOAT_VIEW";

    private volatile static MockEnterFloatManager instance;

    /**
     * Static and shared by every activity: false until the first drag ends, after which savedX and
     * savedY hold the last saved position in pixels.
     */
    private static boolean hasDragged;
    private static int savedX;
    private static int savedY;

    /**
     * Double-checked locking; instance is volatile so another thread cannot see a partly built
     * manager after the first check.
     */
    public static MockEnterFloatManager getInstance() {
        if (null == instance) {
            synchronized (MockEnterFloatManager.class) {
                if (null == instance) {
                    instance = new MockEnterFloatManager();
                }
            }
        }
        return instance;
    }

    private MockEnterFloatManager() {

    }

    public void showFloatView(Activity activity){
        View floatView = com.lzf.easyfloat.b.a(activity, floatViewTag);
        if (floatView == null){
            // 创建悬浮view
            com.lzf.easyfloat.b.a_2 floatBuilder = com.lzf.easyfloat.b
                    .a(activity)
                    .a(com.milavan.wireless.core.R.layout.cnintl_mock_enter_view, new OnInvokeView() {
                        @Override
                        public void invoke(View view) {
                            TextView tvEnv = view.findViewById(com.milavan.wireless.core.R.id.tv_env);
                            TextView tvEnvTag = view.findViewById(com.milavan.wireless.core.R.id.tv_env_tag);
                            // Read each time this callback runs, so a badge built after a stage or
                            // environment change shows the new values.
                            Stage stage = MilavanApplication.getInstance().getStage();
                            String mtopEnv = CnIntlMtopEnv.getMtopEnv();
                            String mtopEnvDesc = CnIntlMtopEnv.getMtopEnvDesc();
                            tvEnv.setText(stage.getValue());
                            // The tag line shows the description rather than the raw env value,
                            // and is hidden when the env is null or empty.
                            if (!TextUtils.isEmpty(mtopEnv)) {
                                tvEnvTag.setVisibility(View.VISIBLE);
                                tvEnvTag.setText(mtopEnvDesc);
                            } else {
                                tvEnvTag.setVisibility(View.GONE);
                            }

                            view.setBackgroundDrawable(createRandomBackground(activity));

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View onClickView) {
                                    // The Intent's context is the activity held by
                                    // ActivityTracker, while the start call goes through the
                                    // activity passed to showFloatView.
                                    Intent intent = new Intent(ActivityTracker.getInstance().getCurrentActivity(), MockEnterActivity.class);
                                    activity.startActivity(intent);
                                }
                            });
                        }
                    })
                    .a(ShowPattern.CURRENT_ACTIVITY)
                    .a((OnFloatAnimator) null)
                    .a(SidePattern.RESULT_HORIZONTAL)
                    .a(floatViewTag);

            // Before any drag has ended, b(21) sets the placement; afterwards the badge reappears
            // at the last saved coordinates.
            if (!hasDragged) {
                floatBuilder.b(21);
            } else {
                floatBuilder.b(savedX, savedY);
            }


            // 设置相关回调
            floatBuilder.a(new OnFloatCallbacks() {
                @Override
                public void createdResult(boolean isCreated, String msg, View view) {
                    // nothing
                }

                @Override
                public void show(@NotNull View view) {
                    // nothing
                }

                @Override
                public void hide(@NotNull View view) {
                    // nothing

                }

                @Override
                public void dismiss() {
                    // nothing

                }

                @Override
                public void touchEvent(@NotNull View view, @NotNull MotionEvent motionEvent) {
                    // nothing

                }

                @Override
                public void drag(@NotNull View view, @NotNull MotionEvent motionEvent) {
                    // nothing

                }

                @Override
                public void dragEnd(@NotNull View view) {
                    // Set before saving so the next badge uses savedX and savedY; if the lookup in
                    // saveFloatPosition returns null, the previous coordinates are kept.
                    hasDragged = true;

                    saveFloatPosition(activity);
                }
            });

            floatBuilder.show();
        }
    }

    private void saveFloatPosition(Activity aty){
        View floatView = com.lzf.easyfloat.b.a(aty, floatViewTag);
        if (floatView != null){
            int[] location = new int[2];
            floatView.getLocationInWindow(location);

            int x = location[0];
            // Window y minus the status bar height; for example, a window y of 300 with a 75 px
            // status bar stores 225.
            int y = location[1] - DensityUtil.getStatusBarHeight(floatView.getContext());

            savedX = x;
            savedY = y;
        }
    }

    private void removeFloatView(Activity activity){
        com.lzf.easyfloat.b.a_9(activity, floatViewTag);
    }

    /**
     * After removal, a later showFloatView builds a new view with a fresh random color.
     */
    public void dismissFloatView(Activity activity){
        removeFloatView(activity);
    }

    private GradientDrawable createRandomBackground(Context context){
        // nextInt excludes its bound, so each channel falls in 0 to 255; the corner radius is 4 dp
        // converted to pixels for the context's density.
        int maxArgb = 256;
        Random r = new Random();
        int red = r.nextInt(maxArgb);
        int green = r.nextInt(maxArgb);
        int blue = r.nextInt(maxArgb);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.rgb(red, green, blue));
        gradientDrawable.setCornerRadius(DensityUtil.dip2px(context, 4f));
        return gradientDrawable;

    }
}
