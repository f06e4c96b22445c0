/*
 * Bottom-anchored, full-width pickup prompt that renders a conversation item through a template
 * view and reports an exposure event each time it is shown. bindItem stores the entity and feeds
 * the caller's manager and then the item to the view. show later reads the stored entity to build
 * the event parameters, so the event fires only for a dialog that was bound before showing.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.milavan.log.AppLogger;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.dx.view.ImConversationDxTemplateView;
import com.milavan.wireless.widget.dx.view.entity.ImConversationItemEntity;

import java.util.HashMap;
import java.util.Map;

import unnamed.UtAnalyticsHelper;
import unnamed.PageNameConstants;

/**
 * 取件提示对话框
 */
public class DxPickupDialog extends BaseDialog {

    private ImConversationItemEntity itemEntity;
    private ImConversationDxTemplateView dxView;

    public DxPickupDialog(@NonNull Context context) {
        this(context, 0);
    }

    public DxPickupDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    private void initViews() {
        adjustLayout();
        dxView = (ImConversationDxTemplateView) findViewById(R.id.content_dx_view);
    }

    public void bindItem(ImConversationItemEntity itemEntity, CNDxManager dxManager) {
        this.itemEntity = itemEntity;
        dxView.setCNDxManager(dxManager);
        dxView.setItemInfo(itemEntity);
    }

    @Override
    public void show() {
        super.show();

        /** 上报弹窗曝光埋点 **/
        if (itemEntity != null) {
            // Example: item type "T" with bizData {"type":"A","stationInfo":{"id":"9"}} gives
            // {type:T, bizType:A, id:9}. Station entries are merged last, so a stationInfo key
            // named type or bizType overwrites the value put earlier.
            HashMap<String, String> params = new HashMap<>();
            params.put("type", itemEntity.type);
            if (itemEntity.bizData != null) {
                params.put("bizType", itemEntity.bizData.getString("type"));
                try {
                    // If stationInfo is absent, the chained toJSONString call throws. The catch
                    // only logs it, and the event is still sent with type and bizType alone.
                    String stationInfo = itemEntity.bizData.getJSONObject("stationInfo")
                            .toJSONString();
                    params.putAll(JSON.parseObject(stationInfo, Map.class));
                } catch (Exception e) {
                    AppLogger.e("PackageRelationBottomDialog", e.getMessage());
                }
            }
            UtAnalyticsHelper
                    .sendFieldEventMap(PageNameConstants.PAGE_HOME, "pickup_dialog_show", params);
        }
    }

    private void adjustLayout() {
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.horizontalMargin = 0f;
        lp.x = 0;
        lp.width = DensityUtil.getScreenMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * init dialog 子类实现布局
     */
    @Override
    public void inflateContentView() {
        setContentView(R.layout.package_relation_bottom_dialog);
    }
}
