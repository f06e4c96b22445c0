/*
 * Binds a homepage cell's bizData JSON object into a three-step order module and switches it
 * between an expanded layout and a compact closed layout. setItemInfo parses the payload and hands
 * each step view its part. It also loads the closed-state background and posts measurements that
 * fill expandHeight and closeHeight. collapseModule and expandModule animate the expanded layout's
 * height between those two values, so they depend on the measurements having run. The chosen state
 * is saved in shared preferences under KEY_HOME_ORDER_MODULE_CLOSE and read in initViews to pick
 * the starting layout. A single animating flag, shared by both directions, drops any toggle
 * requested while one is running.
 */
package com.milavan.wireless.homepagev2.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz.R;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.homepagev2.IHomepagePresenter;
import com.milavan.wireless.homepagev2.entity.HomepageOrderModuleEntity;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.UIThreadUtil;

/**
 * 首页订单流程模块
 */
public class HomepageOrderModuleItem extends BaseHomepageView {

    /**
     * Parsed payload of the latest bind; it is reset to null at the start of each bind, so a
     * failed parse hides the module instead of leaving stale rows on screen.
     */
    private HomepageOrderModuleEntity moduleEntity;

    private View expandLayout, closeLayout;

    /**
     * Pixel height of the expanded layout, measured at screen width minus 16dp; the start value of
     * a collapse and the end value of an expand.
     */
    private int expandHeight;
    /**
     * Natural height of the closed layout, measured with no constraints; the expanded layout
     * shrinks to this height while collapsing.
     */
    private int closeHeight;

    private HomepageOrderWarehouseView warehouseView;
    private HomepageOrderNormalView step2View, step3View;
    private ImageView closeBackgroundView;

    public HomepageOrderModuleItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomepageOrderModuleItem(@NonNull Context context) {
        this(context, null);
    }

    public HomepageOrderModuleItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Forwards the presenter to all three step views so their taps reach it; the child fields must
     * already have been looked up by initViews, or these calls hit null references.
     */
    @Override
    public void setPresenter(IHomepagePresenter presenter) {
        super.setPresenter(presenter);
        warehouseView.setPresenter(mPresenter);
        step2View.setPresenter(mPresenter);
        step3View.setPresenter(mPresenter);
    }

    @Override
    public void setItemInfo(BaseHomepageModel model) {
        // A model of any other type is logged and ignored, leaving the previous binding and
        // visibility as they were.
        if (!(model instanceof DynamicCellInfo)) {
            MilavanLogger.e(TAG, "获取条目数据类型错误！");
            return;
        }
        DynamicCellInfo dynamicCellInfo = (DynamicCellInfo) model;
        // Cleared before parsing so that a missing bizData and a parse exception both end in the
        // hidden branch below.
        moduleEntity = null;
        if(dynamicCellInfo.data != null && dynamicCellInfo.data.getJSONObject("bizData") != null) {
            try {
                moduleEntity = JSONObject.parseObject(dynamicCellInfo.data.getJSONObject("bizData").toJSONString(), HomepageOrderModuleEntity.class);
            } catch(Exception e) {
                MilavanLogger.e(TAG, "parse anchor item error", e);
            }
        }

        if(moduleEntity == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // Only the last visible row gets the white bottom background and no divider. The warehouse
        // row gets it when both later steps are null, step 2 when step 3 is null, and step 3
        // always gets it, since a null step 3 hides itself. For example, registerPkgInfo present
        // and mergeOrderInfo null gives false, true, true.
        warehouseView.setData(moduleEntity.myhouseInfo, moduleEntity.registerPkgInfo == null && moduleEntity.mergeOrderInfo == null);
        step2View.setData(moduleEntity.registerPkgInfo, moduleEntity.mergeOrderInfo == null);
        step3View.setData(moduleEntity.mergeOrderInfo, true);

        // The close background is loaded only when the payload carries closeAreaInfo.
        if (moduleEntity.closeAreaInfo != null) ImageLoaderSupport.getInstance().loadImage(moduleEntity.closeAreaInfo.backgroundUrl, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String imgUrl) {
                // The bitmap is applied through UIThreadUtil so the view is touched from the UI
                // thread whatever thread the loader calls back on.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeBackgroundView.setImageBitmap(bitmap);
                    }
                });
            }

            // A failed load leaves closeBackgroundView showing whatever it already had.
            @Override
            public void onFailed(Throwable e) {

            }
        });

        // Posted so it runs after the step views above have been rebound. It measures expandLayout
        // at a fixed width with unbounded height, then pins its layout height to the result. This
        // gives the height animators a concrete pixel value to start from. Example: on a
        // 1080px-wide screen where 16dp is 48px, the width is 1032px.
        step3View.post(new Runnable() {
            @Override
            public void run() {
                int screenWidth = DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dp2px(mContext, 16);
                expandLayout.measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                expandHeight = expandLayout.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = expandLayout.getLayoutParams();
                layoutParams.height = expandHeight;
                expandLayout.setLayoutParams(layoutParams);
            }
        });

        // Measured with both dimensions unspecified, giving the closed layout's natural height
        // even while it is GONE.
        closeLayout.post(new Runnable() {
            @Override
            public void run() {
                closeLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                closeHeight = closeLayout.getMeasuredHeight();
            }
        });
    }

    @Override
    protected void initViews() {
        // Inflates straight into this view and applies the shared default margin before the child
        // views are looked up.
        LayoutInflater.from(mContext).inflate(R.layout.homepage_order_module_layout, this, true);
        applyDefaultMargin();
        warehouseView = findViewById(R.id.warehouse_view);
        step2View = findViewById(R.id.normal_step2_view);
        step3View = findViewById(R.id.normal_step3_view);

        expandLayout = findViewById(R.id.module_expend_layout);
        closeLayout = findViewById(R.id.module_close_layout);

        closeBackgroundView = findViewById(R.id.close_background_view);
        View expandBottomItemView = findViewById(R.id.module_expend_bottom_item);

        // The saved state picks which layout starts visible; the default of false means the module
        // starts expanded until the user collapses it.
        boolean isClose = SharedPreUtils.getInstance().getBooleanStorage("KEY_HOME_ORDER_MODULE_CLOSE", false);

        if(isClose) {
            closeLayout.setVisibility(VISIBLE);
            expandLayout.setVisibility(GONE);
        } else {
            closeLayout.setVisibility(GONE);
            expandLayout.setVisibility(VISIBLE);
        }
        // The preference is written right after collapseModule is called, even when collapseModule
        // returns early because an animation is still running.
        expandBottomItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                collapseModule();
                SharedPreUtils.getInstance().saveStorage("KEY_HOME_ORDER_MODULE_CLOSE", true);
            }
        });

        // Tapping anywhere on the closed layout expands the module and stores false.
        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                expandModule();
                SharedPreUtils.getInstance().saveStorage("KEY_HOME_ORDER_MODULE_CLOSE", false);
            }
        });
    }

    /**
     * Set when a toggle's posted runnable starts and cleared when the closed layout's fade ends.
     * It is checked both before posting and inside the runnable, so two taps in the same frame
     * cannot start overlapping animations.
     */
    private boolean animating = false;

    /**
     * Runs three 500ms animators together: expandLayout's height goes from expandHeight to
     * closeHeight, expandLayout fades out, and closeLayout fades in. The flag is checked again
     * inside the posted runnable because another toggle may have started before it ran.
     */
    public void collapseModule() {
        if(animating) {
            return;
        }
        closeLayout.post(new Runnable() {
            @Override
            public void run() {

                if(animating) {
                    return;
                }
                animating = true;
                // The closed layout becomes visible before its fade starts; the first update of
                // closeAlphaAnimator sets its alpha.
                closeLayout.setVisibility(VISIBLE);
                ValueAnimator animator = ValueAnimator.ofInt(expandHeight, closeHeight);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                        int value = (int)valueAnimator.getAnimatedValue();
                        // This cast requires expandLayout's parent to be a FrameLayout; with any
                        // other parent it throws ClassCastException on the first frame.
                        FrameLayout.LayoutParams expandLayoutParams = (FrameLayout.LayoutParams)expandLayout.getLayoutParams();
                        expandLayoutParams.height = value;
                        expandLayout.setLayoutParams(expandLayoutParams);
                    }
                });

                ValueAnimator expandAlphaAnimator = ValueAnimator.ofFloat(1.0f, 0f);
                expandAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                        float value = (Float)valueAnimator.getAnimatedValue();
                        expandLayout.setAlpha(value);
                    }
                });
                expandAlphaAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // expandLayout goes GONE only once its fade ends, keeping alpha 0 and
                        // height closeHeight; expandModule later animates both back up.
                        expandLayout.setVisibility(GONE);
                    }
                });

                ValueAnimator closeAlphaAnimator = ValueAnimator.ofFloat(0f, 1.0f);
                closeAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                        float value = (Float)valueAnimator.getAnimatedValue();
                        closeLayout.setAlpha(value);
                    }
                });

                // Clearing animating here ends the toggle. All three animators share the same
                // 500ms duration, so the other two have also finished.
                closeAlphaAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        closeLayout.setAlpha(1f);
                        animating = false;
                    }
                });

                animator.setDuration(500);
                expandAlphaAnimator.setDuration(500);
                closeAlphaAnimator.setDuration(500);

                animator.start();
                expandAlphaAnimator.start();
                closeAlphaAnimator.start();
            }
        });
    }

    /**
     * Mirror of collapseModule: the height grows from closeHeight to expandHeight, expandLayout
     * fades in, and closeLayout fades out and is hidden.
     */
    public void expandModule() {
        if(animating) {
            return;
        }
        closeLayout.post(new Runnable() {
            @Override
            public void run() {

                if(animating) {
                    return;
                }

                animating = true;
                // Made visible at the height and zero alpha left by a finished collapse, so it
                // grows and fades in from there.
                expandLayout.setVisibility(VISIBLE);
                ValueAnimator animator = ValueAnimator.ofInt(closeHeight, expandHeight);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                        int value = (int)valueAnimator.getAnimatedValue();
                        FrameLayout.LayoutParams expandLayoutParams = (FrameLayout.LayoutParams)expandLayout.getLayoutParams();
                        expandLayoutParams.height = value;
                        expandLayout.setLayoutParams(expandLayoutParams);
                    }
                });

                ValueAnimator expandAlphaAnimator = ValueAnimator.ofFloat(0f, 1.0f);
                expandAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                        float value = (Float)valueAnimator.getAnimatedValue();
                        expandLayout.setAlpha(value);
                    }
                });
                expandAlphaAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Alpha is set to exactly 1 at the end so the expanded layout is left
                        // fully opaque.
                        expandLayout.setAlpha(1f);
                    }
                });

                ValueAnimator closeAlphaAnimator = ValueAnimator.ofFloat(1.0f, 0f);
                closeAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                        float value = (Float)valueAnimator.getAnimatedValue();
                        closeLayout.setAlpha(value);
                    }
                });

                closeAlphaAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The closed layout is hidden only after its fade, and the flag is cleared
                        // here, ending the expand.
                        closeLayout.setVisibility(GONE);
                        animating = false;
                    }
                });
                animator.setDuration(500);
                expandAlphaAnimator.setDuration(500);
                closeAlphaAnimator.setDuration(500);

                animator.start();
                expandAlphaAnimator.start();
                closeAlphaAnimator.start();
            }
        });
    }
}
