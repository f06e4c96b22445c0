/*
 * Builds the shared frame of a popup dialog: a close icon, an optional head logo, a tip image, a
 * body holding a subclass's content view, a button area and a bottom text link. The constructor
 * inflates the frame layout, looks up its views, hides the optional parts and applies the no-logo
 * spacing. It then asks the subclass for its content view through getSubContentView and adds that
 * view to the content container. setData fills the frame from a GuoguoDialogBaseDto, and the logo
 * setters move the body and close icon down or back up through updateLayoutForLogo. Images given
 * by URL load asynchronously, and their bitmaps are applied on the UI thread.
 */
package com.milavan.commonlibrary.popupui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;
import com.milavan.commonlibrary.popupui.widget.GuoguoDialogButtonArea;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RTLManager;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.SpannableLinkTextView;

import java.util.List;
import java.util.Locale;

/**
 * DialogContentView 我们把内容和弹层功能按钮分别加载
 * 弹层按钮：DialogContentView 内置，由GuoguoDialogButtonArea实现
 * 弹层核心内容：即去掉按钮的内容部分由BaseDialogContentView子类继承，
 * 子类要求实现 getSubContentView() <br/>
 * 其中 GGBaseDialogContentView<br/> 实现了 setData<br/>
 * 其子类只需要重写 setData,<br/>
 * 并在方法 setData 中使用他的 setData()
 */
public abstract class GGBaseDialogContentView extends RelativeLayout {

    private FrameLayout contentContainer;
    private GuoguoDialogButtonArea buttonArea;
    private ImageView closeIcon;
    private ImageView tipView;
    // 底部文字链接
    private SpannableLinkTextView bottomLinkView;
    // 标题部分 logo
    private ImageView headLogoView;
    private View bodyView;

    /**
     * These dp-to-pixel fields are set after super() returns but before the rest of the
     * constructor runs, so they are ready when initView calls updateLayoutForLogo.
     */
    private final int bodyHorizontalPadding = DensityUtil.dip2px(getContext(), 24);
    private final int bodyBottomPadding = DensityUtil.dip2px(getContext(), 22);

    private final int headLogoHeight = DensityUtil.dip2px(getContext(), 128);
    private final int bodyTopPaddingWithLogo = DensityUtil.dip2px(getContext(), 64);
    private final int bodyTopPaddingNoLogo = DensityUtil.dip2px(getContext(), 23);

    /**
     * The close icon sits half the logo height plus 13dp from the top: 64dp + 13dp = 77dp with a
     * logo, against 13dp without one.
     */
    private final int closeTopMarginWithLogo = headLogoHeight / 2 + (DensityUtil.dip2px(getContext(), 13));
    private final int closeTopMargin = DensityUtil.dip2px(getContext(), 13);

    public GGBaseDialogContentView(Context context) {
        this(context, null);
    }

    public GGBaseDialogContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GGBaseDialogContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In right-to-left mode, the shared resource configuration takes its layout direction from
        // the Hebrew locale before inflation, so the frame lays out right to left.
        if (RTLManager.INSTANCE.isRTL()) {
            Locale locale = new Locale("iw");
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            config.setLayoutDirection(locale);
        }
        // Inflated with this view as the root, so the layout's children become direct children of
        // this view.
        LayoutInflater.from(context).inflate(R.layout.gg_dialog_base, this);
        this.initView();
    }

    private void initView() {
        closeIcon = findViewById(R.id.gg_dialog_base_close);
        tipView = findViewById(R.id.gg_dialog_base_tip);
        headLogoView = findViewById(R.id.gg_dialog_base_head);
        contentContainer = findViewById(R.id.gg_dialog_base_content);
        buttonArea = findViewById(R.id.gg_dialog_base_button);
        bottomLinkView = findViewById(R.id.gg_dialog_base_bottom_link);
        bodyView = findViewById(R.id.gg_dialog_base_body);
        // The bottom link, logo and tip start hidden and appear only when a setter gives them
        // content.
        bottomLinkView.setVisibility(View.GONE);
        headLogoView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        // 还原 logo区
        updateLayoutForLogo(false);
        // 加载子类View
        View contentSubView = getSubContentView();
        if (contentSubView != null) {
            this.contentContainer.addView(contentSubView);
        }
    }

    /**
     * The steps run in a fixed order: close icon, head logo, tip image, buttons, then bottom link.
     * A null dto changes nothing.
     */
    public <D extends GuoguoDialogBaseDto> void setData(D data) {
        if (data == null) {
            return;
        }
        setShowClose(data.showClose);
        // head
        if (data.logoRes != 0) {
            // A non-zero resource id wins over the URL. With neither set, the URL setter hides the
            // logo and restores the no-logo spacing.
            setHeadLogo(data.logoRes);
        } else {
            setHeadLogo(data.logoUrl);
        }
        // top tip icon
        if (data.tipRes != 0) {
            // Same rule as the logo: the resource id first, otherwise the URL. An empty URL hides
            // the tip.
            setTipImg(data.tipRes);
        } else {
            setTipImg(data.tipUrl);
        }
        // A button list replaces the default buttons completely. Only without a list are the
        // default main and minor buttons used, and the minor button's text colour is applied only
        // when it is non-empty.
        if (data.buttonDtos != null) {
            resetButtons(data.buttonDtos);
        } else if (data.defaultMainButton != null) {
            setDefaultMainButton(
                    data.defaultMainButton.buttonText,
                    data.defaultMainButton.clickListener
            );
            if (data.defaultMinorButton != null) {
                setDefaultMinorButton(
                        data.defaultMinorButton.buttonText,
                        data.defaultMinorButton.clickListener
                );
                if (!TextUtils.isEmpty(data.defaultMinorButton.textColor)) {
                    setDefaultMinorButtonTextColor(
                            data.defaultMinorButton.textColor
                    );
                }
            }
        } else if (data.defaultMinorButton != null) {
            setDefaultMinorButton(
                    data.defaultMinorButton.buttonText,
                    data.defaultMinorButton.clickListener
            );
            if (!TextUtils.isEmpty(data.defaultMinorButton.textColor)) {
                setDefaultMinorButtonTextColor(
                        data.defaultMinorButton.textColor
                );
            }
        }

        // A null bottom link leaves the link view as it is, which is hidden unless an earlier call
        // showed it.
        if (data.bottomLink != null) {
            setBottomLink(
                    data.bottomLink.buttonText,
                    data.bottomLink.clickListener
            );
        }
    }

    /**
     * Called once from the base constructor. Return the view to place in the content container, or
     * null to leave the container empty.
     */
    public abstract View getSubContentView();

    public void setShowClose(boolean isShowClose) {
        closeIcon.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
    }

    public void setTipImg(@DrawableRes int resId) {
        // Unlike the URL variant, this setter always shows the tip; setData calls it only with a
        // non-zero id.
        tipView.setVisibility(View.VISIBLE);
        tipView.setImageResource(resId);
    }

    public void setTipImg(String url) {
        if (TextUtils.isEmpty(url)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            // The tip stays visible while the image loads. If loading fails or gives no usable
            // bitmap, the previous image is kept.
            ImageLoaderSupport.getInstance().loadImage(url, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    if (bitmap == null || bitmap.isRecycled()) {
                        return;
                    }
                    // The loader callback may arrive off the main thread, so the bitmap is applied
                    // through the UI thread.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tipView.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                }
            });
        }
    }

    public void setCloseListener(OnClickListener listener) {
        closeIcon.setOnClickListener(listener);
    }

    public void setDefaultMainButton(CharSequence buttonText, OnClickListener clickListener) {
        buttonArea.setDefaultMainBt(buttonText, clickListener);
    }

    public void setDefaultMinorButton(CharSequence buttonText, OnClickListener clickListener) {
        buttonArea.setDefaultMinorBt(buttonText, clickListener);
    }

    public void setDefaultMinorButtonTextColor(String color) {
        buttonArea.setDefaultMinorBtTextColor(color);
    }

    public void resetButtons(List<GuoguoDialogButtonDto> dtos) {
        if (dtos == null) {
            return;
        }
        buttonArea.resetButtons(dtos);
    }

    public void setBottomLink(CharSequence buttonText, OnClickListener clickListener) {
        // Empty text hides the link. Otherwise the text, its spannable form and the click listener
        // are all set.
        if (TextUtils.isEmpty(buttonText)) {
            bottomLinkView.setVisibility(GONE);
        } else {
            bottomLinkView.setVisibility(VISIBLE);
            bottomLinkView.setText(buttonText);
            bottomLinkView.setSpannableText(buttonText);
            bottomLinkView.setOnClickListener(clickListener);
        }
    }

    public void setHeadLogo(@DrawableRes int resId) {
        headLogoView.setVisibility(VISIBLE);
        headLogoView.setImageResource(resId);
        // 调整 logo 区
        updateLayoutForLogo(true);
    }

    public void setHeadLogo(String url) {
        if (TextUtils.isEmpty(url)) {
            headLogoView.setVisibility(GONE);
            updateLayoutForLogo(false);
        } else {
            headLogoView.setVisibility(VISIBLE);
            // The spacing switches to the logo layout at once, before the image has arrived.
            ImageLoaderSupport.getInstance().loadImage(headLogoView, url);
            // 调整 logo 区
            updateLayoutForLogo(true);
        }
    }

    /**
     * With a logo, the body top margin is 128dp, the body top padding 64dp and the close icon
     * margin 77dp. Without one these are 0, 23dp and 13dp. Both cases use 24dp sides and a 22dp
     * bottom.
     */
    private void updateLayoutForLogo(boolean hasLogo) {
        RelativeLayout.LayoutParams bodyParams = (RelativeLayout.LayoutParams) bodyView.getLayoutParams();
        if (bodyParams == null) {
            // New params are used when the view has none yet. The body's params object is changed
            // in place, and only the close icon's params are set back through setLayoutParams.
            bodyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeIcon.getLayoutParams();
        if (closeParams == null) {
            closeParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(getContext(), 10),
                    DensityUtil.dip2px(getContext(), 10)
            );
        }
        if (hasLogo) {
            bodyParams.topMargin = headLogoHeight;
            bodyView.setPadding(
                    getDialogBodyLeftOrRightPadding(),
                    bodyTopPaddingWithLogo,
                    getDialogBodyLeftOrRightPadding(),
                    getDialogBodyBottomPadding()
            );
            closeParams.topMargin = closeTopMarginWithLogo;
        } else {
            bodyParams.topMargin = 0;
            bodyView.setPadding(
                    getDialogBodyLeftOrRightPadding(),
                    getDialogBodyTopPaddingNoHeadeLogo(),
                    getDialogBodyLeftOrRightPadding(),
                    getDialogBodyBottomPadding()
            );
            closeParams.topMargin = closeTopMargin;
        }
        // 应用参数
        closeIcon.setLayoutParams(closeParams);
    }

    /**
     * The side, bottom and no-logo top paddings come from these overridable getters, while the
     * with-logo top padding is the fixed field. The getters already run from the base constructor.
     */
    public int getDialogBodyLeftOrRightPadding() {
        return bodyHorizontalPadding;
    }

    public int getDialogBodyTopPaddingNoHeadeLogo() {
        return bodyTopPaddingNoLogo;
    }

    public int getDialogBodyBottomPadding() {
        return bodyBottomPadding;
    }
}
