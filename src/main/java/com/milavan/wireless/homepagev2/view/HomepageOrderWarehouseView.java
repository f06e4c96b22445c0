/*
 * Renders the warehouse step row of the order module: a title, a subtitle, a user code, an icon, a
 * nested extra view for business data, and two tap targets. The copy control and the title area
 * each fire their own event parameters. setData rebinds all of these from one entity and chooses
 * between a divider and a white background. setPresenter passes the presenter on to the nested
 * extra view.
 */
package com.milavan.wireless.homepagev2.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.cnintl.biz.R;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.homepagev2.IHomepagePresenter;
import com.milavan.wireless.homepagev2.entity.HomepageOrderModuleItemEntity;
import com.milavan.wireless.utils.DensityUtil;

public class HomepageOrderWarehouseView extends BaseHomepageInnerView {

    private Context mContext;

    private TextView warehouseCodeView;
    private View copyView, titleLayout, dividerView;

    private HomepageOrderExtraView extraView;
    private ImageView mIconView;
    private TextView mTitleView, subtitleView;

    public HomepageOrderWarehouseView(@NonNull Context context) {
        this(context, null);
    }

    public HomepageOrderWarehouseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageOrderWarehouseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @Override
    public void setPresenter(IHomepagePresenter presenter) {
        super.setPresenter(presenter);
        extraView.setPresenter(presenter);
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.homepage_order_warehouse_layout, this, true);
        mIconView = findViewById(R.id.warehouse_icon);
        mTitleView = findViewById(R.id.title_textview);
        subtitleView = findViewById(R.id.subtitle_textview);
        copyView = findViewById(R.id.copy_textview);
        titleLayout = findViewById(R.id.title_layout);
        dividerView = findViewById(R.id.divider_view);
        warehouseCodeView = findViewById(R.id.warehouse_code_textview);
        extraView = findViewById(R.id.extra_view);

        // The title's maximum width is screen width minus 150dp, computed once at construction and
        // not updated afterwards.
        mTitleView.setMaxWidth(DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dp2px(mContext, 150));
    }

    /**
     * A null entity hides the row. needSetBottomBg chooses between a white background with no
     * divider and no background with the divider shown, the same as the normal step row.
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
        // The subtitle and code are set directly, with no emptiness check and no change to their
        // visibility.
        subtitleView.setText(entity.subTitle);
        warehouseCodeView.setText(entity.userRecogCode);
        extraView.setData(entity.businessDataList);
        // Both listeners are replaced on each bind, so taps carry the params of the latest entity.
        copyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                fireTapEvent(entity.copyClickEventParams);
            }
        });

        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                fireTapEvent(entity.myHouseClickEventParams);
            }
        });

        // The icon load goes through ImageLoaderTempUtil, which is given the target ImageView
        // directly rather than a callback.
        ImageLoaderTempUtil.getInstance().loadImage(mIconView, entity.iconUrl);
    }
}
