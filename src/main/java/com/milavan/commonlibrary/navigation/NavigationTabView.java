/*
 * Renders one bottom-navigation tab (icon, title, number badge, red dot and promotional tip image)
 * from a NavigationTabRenderEntity. init stores the entity and starts asynchronous icon downloads.
 * Each finished download writes its drawable back into the entity and re-runs updateIconImage, so
 * the icon follows the entity's current isSelected flag. The owning bar drives selection through
 * setIsSelect, which swaps icon, text colour and weight and can play a 150 ms scale/translate
 * animation. The number badge and the red dot exclude each other, and most methods read entity
 * without a null check, so init must run before them.
 */
package com.milavan.commonlibrary.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.navigation.entity.NavigationTabRenderEntity;
import com.milavan.commonlibrary.navigation.entity.NavigationTabTipsEntity;
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

public class NavigationTabView extends FrameLayout implements INavigationViewClickListener {

    private static final String TAG = "NavigationTabView";
    private ImageView navTabIcon;// 非选中状态的icon ， 选中的icon
    /**
     * Null until the first showTipRedPoint call inflates tipRedPointImageViewStub.
     */
    private View tipRedPointImageView;

    protected Context mContext;
    protected TextView mNavTextView;// 导航文字

    /**
     * Shared with NavigationView; this view changes its isSelected, drawables and tipsEntity in
     * place.
     */
    private NavigationTabRenderEntity entity;

    private View navTabTipLayout;
    private ImageView navTabTip;

    /**
     * Null until setNumberRedDot first inflates its stub, which is why both animations check it
     * for null.
     */
    private TextView numerRedDotTextView;// 消息Tips
    private ViewStub numerRedDotTextViewViewStub;
    private ViewStub tipRedPointImageViewStub;

    public NavigationTabView(Context context) {
        this(context, null);
    }

    public NavigationTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Runs inside the constructor, so every findViewById below depends on the preloaded layout
        // containing these ids.
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Keeps this tab from clipping child content that the badge's negative margin or the
        // animations move past a child's edge.
        setClipChildren(false);
        // The layout comes from the preloader under the "normal_tab" key instead of being inflated
        // directly here.
        addView(ViewInflatePreLoader.getInstance().getView(mContext, R.layout.libs_navigation_bar_icon,
                "normal_tab"));
        numerRedDotTextViewViewStub = (ViewStub) findViewById(R.id.nav_tab_number_red_dots_viewstub);
        mNavTextView = (TextView) findViewById(R.id.tv_name);
        navTabIcon = (ImageView) findViewById(R.id.nav_tab_icon);
        tipRedPointImageViewStub = (ViewStub) findViewById(R.id.redpoint_imageView_viewstub);
        navTabTip = (ImageView) findViewById(R.id.nav_tab_tip);
        navTabTipLayout = findViewById(R.id.nav_tab_tip_layout);
    }

    // 消息tips
    public void setNumberRedDot(String number) {
        // The stub is inflated even for an empty number, so after this block numerRedDotTextView
        // is never null.
        if (numerRedDotTextView == null) {
            numerRedDotTextView = (TextView) numerRedDotTextViewViewStub.inflate();
        }
        if (TextUtils.isEmpty(number)) {
            numerRedDotTextView.setVisibility(View.GONE);
        } else {
            // Showing a number hides the red dot first, keeping the two indicators mutually
            // exclusive.
            showTipRedPoint(false);
            numerRedDotTextView.setVisibility(View.VISIBLE);

            // Only strings of three or more characters can exceed 99: "150" and "100" become
            // "99+", "099" parses to 99 and stays as is, and non-numeric text throws, is caught
            // and is shown unchanged.
            if (number.length() >= 3) {
                try {
                    if (Long.valueOf(number) > 99) {
                        number = "99+";
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            numerRedDotTextView.setText(number);

            // 按文字长度向右偏移，最多40dp
            int margin = number.length() * 5;
            margin = margin >= 40 ? 40 : margin;

            try {
                // The cast assumes a RelativeLayout parent. Any other parent throws, the error is
                // logged and the margin stays unchanged.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) numerRedDotTextView.getLayoutParams();
                layoutParams.rightMargin = DensityUtil.dip2px(getContext(), margin * -1);
                numerRedDotTextView.setLayoutParams(layoutParams);
            } catch (Throwable e) {
                MilavanLogger.e(TAG, "setNumberRedDot e=" + e.getMessage());
            }
        }
    }

    // 红点
    public void showTipRedPoint(boolean isShow) {
        // A request to show is ignored while the number badge is visible. Hiding always goes
        // through.
        if (isShow) {
            if (numerRedDotTextView != null && numerRedDotTextView.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        // The stub is inflated even when hiding, so tipRedPointImageView is non-null after the
        // first call.
        if (tipRedPointImageView == null) {
            tipRedPointImageView = tipRedPointImageViewStub.inflate();
        }
        tipRedPointImageView.setVisibility(isShow ? VISIBLE : GONE);
    }

    // 加载导航栏配置
    public void init(NavigationTabRenderEntity entity) {
        // loadImage only starts downloads that call back later. The two update calls render at
        // once with whatever drawables the entity already holds.
        this.entity = entity;
        loadImage();
        updateNavText();
        updateIconImage();
    }

    /**
     * A GIF URL for the current state goes to loadGif, because loadImageImpl skips GIFs and never
     * fills their drawables. Otherwise the cached drawable for the state is shown, which is null
     * until its download finishes.
     */
    private void updateIconImage() {
        if (this.entity.isSelected && ImageLoaderTempUtil.isGifUrl(entity.selectedIcon)) {
            loadGif(entity.selectedIcon);
        } else if (!this.entity.isSelected && ImageLoaderTempUtil.isGifUrl(entity.normalIcon)) {
            loadGif(entity.normalIcon);
        } else {
            navTabIcon.setImageDrawable(this.entity.isSelected ? entity.selectedImgDrawable : entity.normalImgDrawable);
        }

        //调整bottomMargin
        if (navTabIcon.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) navTabIcon.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dp2px(mContext, entity.androidMarginBottom);
            navTabIcon.setLayoutParams(layoutParams);
        }
    }

    protected void loadImage() {
        if (entity == null) {
            return;
        }
        // Normal and selected icons load independently. Each result is stored on the entity and
        // re-renders, so a drawable for the inactive state is kept for the next selection change.
        loadImageImpl(entity.normalIcon, new ImgLoadCallback() {
            @Override
            public void onImgLoad(Drawable drawable) {
                // A null drawable is ignored, so any earlier drawable for that state stays.
                if (drawable != null) {
                    entity.normalImgDrawable = drawable;
                    updateIconImage();
                }
            }
        });

        loadImageImpl(entity.selectedIcon, new ImgLoadCallback() {
            @Override
            public void onImgLoad(Drawable drawable) {
                if (drawable != null) {
                    entity.selectedImgDrawable = drawable;
                    updateIconImage();
                }
            }
        });
    }

    private boolean isValidUrl(String imagePath) {
        // Case-insensitive scheme check: only http and https URLs pass, so paths and other schemes
        // load nothing.
        return !TextUtils.isEmpty(imagePath) && (imagePath.toLowerCase().startsWith("http://") || imagePath.toLowerCase().startsWith("https://"));
    }

    /**
     * Returns silently for invalid and GIF URLs. onFailed does nothing, so on failure the callback
     * never fires and the entity keeps its previous drawable.
     */
    private void loadImageImpl(String imagePath, final ImgLoadCallback callback) {
        if (!isValidUrl(imagePath)){
            return;
        }
        if (ImageLoaderTempUtil.isGifUrl(imagePath)) {
            return;
        }

        ImageLoaderSupport.getInstance().loadImage(imagePath, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String s) {
                // The drawable is built on the loader's callback thread, and the view work is
                // posted to the UI thread.
                final Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onImgLoad(drawable);
                        }
                        // Runs after the callback for both the normal and the selected load, so
                        // whichever bitmap finishes last sets navTabIcon's proportions.
                        ImageLoaderTempUtil.adjustViewSize(bitmap.getWidth(), bitmap.getHeight(), navTabIcon);
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    /**
     * The GIF is loaded straight into navTabIcon, and the view is resized to the GIF's pixel ratio
     * once its size is known.
     */
    private void loadGif(final String imagePath) {
        //获取图片信息
        ImageLoaderTempUtil.getInstance().loadGifImage(this.navTabIcon, imagePath, new ImageLoaderTempUtil.ImageInfoCallBack() {

            @Override
            public void onGetImageInfo(int pixelWidth, int pixelHeight) {
                //设置控件的比列
                ImageLoaderTempUtil.adjustViewSize(pixelWidth, pixelHeight, navTabIcon);
            }

        });
    }

    protected void setIsSelect(boolean isSelect) {
        // An unchanged state returns at once, so repeated updateSelectState passes do not replay
        // the animation or restyle text.
        if (entity.isSelected == isSelect) {
            return;
        }
        entity.isSelected = isSelect;

        // The icon is redrawn when there is no selected URL or the two URLs differ. When both
        // states share one URL, the current image is left as is.
        if (TextUtils.isEmpty(entity.selectedIcon) || !TextUtils.equals(entity.selectedIcon, entity.normalIcon)) {
            updateIconImage();
        }

        mNavTextView.setTextColor(isSelect ? entity.selectedTextColorId : entity.textColorId);
        mNavTextView.setTypeface(Typeface.defaultFromStyle(isSelect ? Typeface.BOLD : Typeface.NORMAL));

        // The animation plays only when the entity enables it.
        if (entity.showAnim) {
            startAnim(isSelect);
        }
    }

    @Override
    public boolean isSelected() {
        // Reports the entity's flag rather than View's own selected state, so it needs init to
        // have run.
        return entity.isSelected;
    }

    /**
     * Invoked on the UI thread, and only with a non-null drawable, by loadImageImpl.
     */
    private interface ImgLoadCallback {
        void onImgLoad(Drawable drawable);
    }

    private void updateNavText() {
        // A non-empty title also becomes the content description. An empty title hides the text
        // view entirely.
        if (!TextUtils.isEmpty(entity.title)) {
            setContentDescription(entity.title);
            mNavTextView.setVisibility(View.VISIBLE);
            mNavTextView.setText(entity.title);
            mNavTextView.setTextColor(entity.isSelected ? entity.selectedTextColorId : entity.textColorId);
            mNavTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mNavTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNavigationViewClick() {
        // Acts only when a tip is attached. The click is reported with the tip's utLdArgs on every
        // click, even after dismissWhenClick has hidden the tip.
        if (this.entity.tipsEntity != null) {
            if (this.entity.tipsEntity.dismissWhenClick) {
                navTabTipLayout.setVisibility(GONE);
            }

            //上报点击
            AdEngine.getInstance().reportAdsClick(((NavigationTabTipsEntity) entity.tipsEntity).utLdArgs);
        }
    }

    /* Tab tab 切换动画 */
    /**
     * 执行动画（未选中的状态执行动画）
     */
    private void startUnSelectAnim() {
        // Clearing first drops the select animation, whose fillAfter would otherwise keep the icon
        // shrunk.
        navTabIcon.clearAnimation();
        if (numerRedDotTextView != null) {
            numerRedDotTextView.clearAnimation();
        }
        // Grows from 0.5625 back to full size, pivoting at bottom centre so the icon rises from
        // its base. The pivot uses the current size, which is zero before layout.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5625f, 1f, 0.5625f, 1f, navTabIcon.getWidth() / 2,
                navTabIcon.getHeight());
        scaleAnimation.setDuration(150);
        scaleAnimation.setFillAfter(true);
        navTabIcon.startAnimation(scaleAnimation);

        // 消息tips动画
        if (numerRedDotTextView != null) {
            // Moves the badge from 10.5 dp left and 21 dp down back to its place, reversing
            // startSelectAnim.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    DensityUtil.dp2px(getContext(), -10.5f), 0,
                    DensityUtil.dp2px(getContext(), 21f), 0);
            translateAnimation.setDuration(150);
            translateAnimation.setFillAfter(true);
            numerRedDotTextView.startAnimation(translateAnimation);
        }
    }

    /**
     * 根据选中状态执行对应动画
     */
    private void startAnim(boolean isSelect) {
        if (isSelect) {
            startSelectAnim();
        } else {
            startUnSelectAnim();
        }
    }

    /**
     * 执行动画（选中的状态执行动画）
     */
    private void startSelectAnim() {
        navTabIcon.clearAnimation();
        if (numerRedDotTextView != null) {
            numerRedDotTextView.clearAnimation();
        }

        // Shrinks the icon to 0.5625 of its size around its bottom centre. fillAfter keeps it
        // shrunk until startUnSelectAnim runs.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.5625f, 1f, 0.5625f, navTabIcon.getWidth() / 2,
                navTabIcon.getHeight());
        scaleAnimation.setDuration(150);
        scaleAnimation.setFillAfter(true);
        navTabIcon.startAnimation(scaleAnimation);

        // 消息tips动画
        if (numerRedDotTextView != null) {
            // The badge follows the shrinking icon, ending 10.5 dp left and 21 dp down.
            TranslateAnimation translateAnimation = new TranslateAnimation(0,
                    DensityUtil.dp2px(getContext(), -10.5f), 0,
                    DensityUtil.dp2px(getContext(), 21f));
            translateAnimation.setDuration(150);
            translateAnimation.setFillAfter(true);
            numerRedDotTextView.startAnimation(translateAnimation);
        }
    }

    public NavigationTabRenderEntity getTabItemEntity(){
        return entity;
    }

    public void setNavTabTip(NavigationTabTipsEntity tipsEntity) {
        // The tip is stored even when null or without a URL, so later clicks do not report on a
        // stale tip. Without a URL the tip layout is hidden.
        entity.tipsEntity = tipsEntity;
        if (tipsEntity != null && !TextUtils.isEmpty(tipsEntity.tipsUrl)) {
            navTabTipLayout.setVisibility(VISIBLE);

            ImageLoaderTempUtil.getInstance().loadImageWithPlaceholder(this.navTabTip, tipsEntity.tipsUrl, 0, new ImageLoaderTempUtil.ImageInfoCallBack() {

                @Override
                public void onGetImageInfo(int pixelWidth, int pixelHeight) {
                    //设置控件的比列
                    ImageLoaderTempUtil.adjustViewSize(pixelWidth, pixelHeight, navTabTip);
                }

            });

            //上报曝光
            AdEngine.getInstance().reportAdsExpose(((NavigationTabTipsEntity) entity.tipsEntity).utLdArgs);
        } else {
            navTabTipLayout.setVisibility(GONE);
        }
    }

    /**
     * The key is how NavigationView finds tabs and decides which one is selected.
     */
    public String getKey() {
        return entity.key;
    }

}
