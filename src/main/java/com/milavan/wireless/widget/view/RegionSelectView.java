/*
 * Shows the code of the current phone region in an inflated layout and stores the chosen
 * RegionInfo. It starts with the region from the data provider, and setRegion fills in an
 * incomplete region by matching its domain through CountryUtil.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.model.RegionInfo;
import com.ali.user.mobile.utils.CountryUtil;
import com.milavan.wireless.core.R;

public class RegionSelectView extends FrameLayout {
    protected RegionInfo mRegionInfo;
    private TextView regionText;

    public RegionSelectView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public RegionSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RegionSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public RegionSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        View dxPhoneRegionView = LayoutInflater.from(context).inflate(R.layout.dx_view_region_select_view, null);
        // The layout is inflated with no parent and then added as a WRAP_CONTENT child, so the
        // parent's layout params are not applied during inflation.
        addView(dxPhoneRegionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        regionText = (TextView) findViewById(R.id.aliuser_region_tv);
        setRegion(DataProviderFactory.getDataProvider().getCurrentRegion());

        // This runs after super has read attrs, so it replaces any id given in XML.
        setId(R.id.dx_phone_region);
    }

    public void setRegion(RegionInfo region) {
        // A region missing any of domain, name or code is replaced by a local match on its domain;
        // a null region is looked up with an empty domain.
        if (region == null
                || TextUtils.isEmpty(region.domain)
                || TextUtils.isEmpty(region.name)
                || TextUtils.isEmpty(region.code)) {

            // match from countryUtil
            String domain = region == null ? "" : region.domain;
            region = CountryUtil.matchRegionFromLocal(getContext(), domain);

        }

        // If no match is found, both mRegionInfo and the shown text keep their previous values.
        if (region != null) {
            mRegionInfo = region;
            LoginApprearanceExtensions mAppreanceExtentions = AliUserLogin.mAppreanceExtentions;
            regionText.setText(mRegionInfo.code);
        }
    }
}
