/*
 * Shows a row of preset remark labels for a phone number and reports which one the user taps. At
 * construction it builds the label list from a remote configuration value keyed by the current
 * language, with a built-in JSON list as the default, then inflates one item per entry. If no
 * entries result, the whole view hides. Tapping an item selects only that item through
 * setItemSelect and passes its data to the listener set with setSelectChangeListener.
 */
package com.milavan.wireless.relation.phone.manager.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.cnintl.biz.R;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.relation.phone.manager.data.RemarkRenderData;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.List;

public class RelationPhoneRemarkView extends FrameLayout {
    private SelectChangeListener selectChangeListener;
    private static final String TAG = "RelationPhoneRemarkView";
    /**
     * Built-in JSON arrays of remark names per language code. They are used as the default value
     * when the remote configuration has none.
     */
    HashMap<String, String> defaultRemarksByLang = new HashMap<String, String>() {
        {
            put("zh", "[{\"name\":\"\u7236\u6bcd\"},{\"name\":\"\u914d\u5076\"},{\"name\":\"\u597d\u53cb\"}]");
            put("zh_HK", "[{\"name\":\"\u7236\u6bcd\"},{\"name\":\"\u914d\u5076\"},{\"name\":\"\u597d\u53cb\"}]");
            put("zh_TW", "[{\"name\":\"\u7236\u6bcd\"},{\"name\":\"\u914d\u5076\"},{\"name\":\"\u597d\u53cb\"}]");
            put("en", "[{\"name\":\"parents\"},{\"name\":\"spouse\"},{\"name\":\"friend\"}]");
        }
    };
    public RelationPhoneRemarkView(@NonNull Context context) {
        this(context, null);
    }

    public RelationPhoneRemarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelationPhoneRemarkView(@NonNull Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initData must run first because renderRemarks reads the list it fills.
        initData();
        renderRemarks(context);
    }

    private LinearLayout remarkArrayLayout;
    private List<RemarkRenderData> remarkList;
    private void initData() {
        // Both the config key and the default list come from the current language code. "en" gives
        // key remark_array_en and the English defaults, while an unlisted code such as "fr" keeps
        // key remark_array_fr but falls back to the zh_HK list.
        String key = "remark_array_" + AreaLanguageUtil.getInstance().getCurrentLangCode();
        String defaultLang = AreaLanguageUtil.getInstance().getCurrentLangCode();
        if(defaultRemarksByLang.get(defaultLang) == null) {
            defaultLang = "zh_HK";
        }
        String defaultV = defaultRemarksByLang.get(defaultLang);
        String value = OrangeConfig.getInstance().getConfig("relation", key, defaultV);

        // A parse failure is only logged; remarkList stays null and renderRemarks then hides the
        // view.
        try {
            remarkList = JSON.parseArray(value, RemarkRenderData.class);
        } catch (Exception e) {
            MilavanLogger.e(TAG, e.getMessage());
        }
    }

    private void renderRemarks(Context context) {
        // A null or empty list hides the view and builds no items, so setItemSelect later finds no
        // container and returns.
        if (null == remarkList || 0 == remarkList.size()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            removeAllViews();
            LayoutInflater.from(context).inflate(R.layout.add_phone_dialog_remark_layout, this, true);
            remarkArrayLayout = (LinearLayout) findViewById(R.id.remark_array_layout);
            for (int i = 0; i < remarkList.size(); ++i) {
                final int position = i;
                final RemarkRenderData renderData = remarkList.get(i);
                // Each item is inflated without attaching and then added explicitly. Its first
                // selected state comes from the entry's select flag, and position and renderData
                // are captured for the click handler.
                View itemView = LayoutInflater.from(context).inflate(R.layout.add_phone_dialog_remark_item_layout, remarkArrayLayout, false);
                TextView mainTextView = (TextView) itemView.findViewById(R.id.area_chose_main_title);
                View contentView = itemView.findViewById(R.id.content_layout);
                mainTextView.setText(renderData.name);
                mainTextView.setSelected(renderData.select);
                contentView.setSelected(renderData.select);
                contentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setItemSelect(position);
                        if (null != selectChangeListener) {
                            selectChangeListener.changeSelect(renderData);
                        }
                    }
                });
                remarkArrayLayout.addView(itemView);
            }
        }
    }

    public void setSelectChangeListener(SelectChangeListener mSelectChangeListener) {
        this.selectChangeListener = mSelectChangeListener;
    }

    /**
     * Selects the child at index and deselects all others; an index outside the range deselects
     * every item, and a missing or empty container does nothing.
     */
    public void setItemSelect(int index) {
        if (null == remarkArrayLayout || 0 == remarkArrayLayout.getChildCount()) {
            return ;
        }
        for (int i = 0; i < remarkArrayLayout.getChildCount(); ++i) {
            View itemView = remarkArrayLayout.getChildAt(i);
            TextView mainTitleView = (TextView)itemView.findViewById(R.id.area_chose_main_title);
            View contentView = itemView.findViewById(R.id.content_layout);
            mainTitleView.setSelected(index == i);
            contentView.setSelected(i == index);
        }
    }

    public interface SelectChangeListener {
        void changeSelect(RemarkRenderData remarkRenderData);
    }
}
