/*
 * Rebuilds a list of extra rows under an order module from a list of entities, one inflated child
 * per entry. Entries whose renderType is "business" become a text row with a highlighted
 * description, a button label, and click and close handlers. "promotion" entries become a banner
 * image with a close handler, while null entries and other types are skipped. Each row reports its
 * exposure event as it is built, and banners load asynchronously at a height computed once in the
 * constructor.
 */
package com.milavan.wireless.homepagev2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.homepagev2.entity.HomepageOrderModuleExtraEntity;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.List;

public class HomepageOrderExtraView extends BaseHomepageInnerView {
    private Context mContext;
    private static final String PROMOTION_TYPE = "promotion";
    private static final String BUSINESS_TYPE = "business";

    public HomepageOrderExtraView(@NonNull Context context) {
        this(context, null);
    }

    public HomepageOrderExtraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageOrderExtraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        // Banner height in pixels is the screen width minus 55dp and 20dp, divided by 5.6346154.
        // For example, on a 1080px-wide screen at density 3 that is (1080 - 165 - 60) / 5.6346154
        // ≈ 151.7, truncated to 151.
        bannerHeight = (int) (((DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dip2px(mContext, 55) - DensityUtil.dip2px(mContext, 20))/5.6346154f));
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.homepage_order_extra_layout, this, true);
    }

    int bannerHeight ;

    public void setData(final List<HomepageOrderModuleExtraEntity> data) {
        // Clears every child, including the layout inflated by initView, so each call rebuilds
        // from scratch and repeated calls do not stack rows.
        removeAllViews();

        // Null or empty input hides the view after clearing it.
        if (data == null || data.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                final HomepageOrderModuleExtraEntity entity = data.get(i);
                if (entity == null)
                    continue;

                if (BUSINESS_TYPE.equals(entity.renderType)) {
                    // Inflated with attachToRoot false and added explicitly, so the returned View
                    // is the row itself, and the listeners below are bound to it.
                    View inflate = LayoutInflater.from(mContext).inflate(R.layout.homepage_order_extra_item_layout, this, false);
                    addView(inflate);
                    inflate.findViewById(R.id.item_close_layout).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fireTapEvent(entity.closeEventParams);
                        }
                    });

                    inflate.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fireTapEvent(entity.clickEventParams);
                        }
                    });

                    TextView descTextView = (TextView) inflate.findViewById(R.id.content_textview);

                    // Colours the descHighlight part of desc in #006EFF through
                    // StringUtil.highLight.
                    descTextView.setText(StringUtil.highLight(entity.desc, entity.descHighlight, Color.parseColor("#006EFF")));

                    TextView actionTextView = (TextView) inflate.findViewById(R.id.action_textview);
                    actionTextView.setText(entity.buttonText);
                    // Exposure fires for each business row on every setData call, at build time.
                    fireTapEvent(entity.exposeEventParams);
                } else if (PROMOTION_TYPE.equals(entity.renderType)) {
                    View inflate = LayoutInflater.from(mContext).inflate(R.layout.homepage_order_extra_promotion_layout, this, false);
                    addView(inflate);
                    final ImageView imageView = (ImageView) inflate.findViewById(R.id.imageview);

                    // Promotion rows only handle close; the banner itself gets no click listener
                    // here.
                    inflate.findViewById(R.id.close_layout).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fireTapEvent(entity.closeEventParams);
                        }
                    });

                    // With no URL the image is hidden rather than left as an empty slot at
                    // bannerHeight.
                    if (TextUtils.isEmpty(entity.bannerUrl)) {
                        imageView.setVisibility(GONE);
                    } else {
                        imageView.setVisibility(VISIBLE);

                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = bannerHeight;
                        imageView.setLayoutParams(layoutParams);

                        // The image height is set before loading, so the row keeps its banner size
                        // while the bitmap is still on its way.
                        ImageLoaderSupport.getInstance().loadImage(entity.bannerUrl, new ILoadCallback() {
                            @Override
                            public void onCompleted(final Bitmap success, String status) {
                                // The loader callback may arrive off the main thread, so the
                                // bitmap is set on the UI thread; a failed load leaves the image
                                // empty.
                                UIThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setImageBitmap(success);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(Throwable throwable) {
                            }
                        });
                    }
                    fireTapEvent(entity.exposeEventParams);
                }
            }
        }
    }
}
