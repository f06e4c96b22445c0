/*
 * Renders one normal step row of the order module: a title, an optional subtitle, an icon, a
 * nested extra view for business data, and either a divider or a white background. setData rebinds
 * everything from one entity each time it is called. setPresenter forwards the presenter to the
 * nested extra view so that taps on it and on the whole row both reach the presenter.
 */
package com.milavan.wireless.homepagev2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.homepagev2.IHomepagePresenter;
import com.milavan.wireless.homepagev2.entity.HomepageOrderModuleItemEntity;
import com.milavan.wireless.utils.UIThreadUtil;

public class HomepageOrderNormalView extends BaseHomepageInnerView {

    private Context mContext;

    private HomepageOrderExtraView extraView;
    private ImageView mIconView;
    private TextView mTitleView, subtitleView;
    private View dividerView;
    /**
     * Icon URL of the latest bind. A finished load applies its bitmap only while this still
     * matches the URL it was started for, so a slow load from earlier data cannot overwrite the
     * current icon.
     */
    private String mIconUrl;

    public HomepageOrderNormalView(@NonNull Context context) {
        this(context, null);
    }

    public HomepageOrderNormalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageOrderNormalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.homepage_order_normal_layout, this, true);
        extraView = findViewById(R.id.extra_view);
        mIconView = findViewById(R.id.normal_icon);
        mTitleView = findViewById(R.id.title_textview);
        subtitleView = findViewById(R.id.subtitle_textview);
        dividerView = findViewById(R.id.divider_view);
    }

    @Override
    public void setPresenter(IHomepagePresenter presenter) {
        super.setPresenter(presenter);
        extraView.setPresenter(presenter);
    }

    /**
     * A null entity hides the row. needSetBottomBg true paints it white and hides the divider,
     * marking the last visible row; false clears the background and shows the divider.
     */
    public void setData(final HomepageOrderModuleItemEntity entity, boolean needSetBottomBg) {
        if(entity == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if(needSetBottomBg) {
            setBackgroundColor(getResources().getColor(R.color.cn_white));
            dividerView.setVisibility(GONE);
        } else {
            setBackground(null);
            dividerView.setVisibility(VISIBLE);
        }

        mTitleView.setText(entity.title);

        // An empty or null subtitle hides the subtitle line instead of showing blank space.
        if(!TextUtils.isEmpty(entity.subTitle)) {
            subtitleView.setText(entity.subTitle);
            subtitleView.setVisibility(VISIBLE);
        } else {
            subtitleView.setVisibility(GONE);
        }


        // The icon is cleared on every bind so that no bitmap from earlier data remains when
        // this view is rebound.
        mIconView.setImageDrawable(null);
        mIconUrl = entity.iconUrl;
        if(!TextUtils.isEmpty(entity.iconUrl)) {
            ImageLoaderSupport.getInstance().loadImage(entity.iconUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String imgUrl) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: the row is bound with URL A and then with URL B before A
                            // finishes loading; A's callback compares A with B, the check fails,
                            // and the bitmap is dropped.
                            if(TextUtils.equals(entity.iconUrl, mIconUrl)) {
                                mIconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable e) {

                }
            });
        }
        extraView.setData(entity.businessDataList);
        // The listener is replaced on each bind, so a tap always sends the clickEventParams of the
        // latest entity.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                fireTapEvent(entity.clickEventParams);
            }
        });
    }
}
