/*
 * Bottom-anchored, full-width home-page dialog that renders a conversation item through a template
 * view and records an exposure event on every show. bindItem stores the entity, wires the view to
 * the HOMEPAGE manager from DxInstanceManager, then passes the item. show reads the stored entity,
 * so a dialog shown before bindItem reports nothing.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.milavan.log.AppLogger;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.dx.view.ImConversationDxTemplateView;
import com.milavan.wireless.widget.dx.view.entity.ImConversationItemEntity;

import java.util.HashMap;
import java.util.Map;

import unnamed.UtAnalyticsHelper;
import unnamed.PageNameConstants;

public class HomeDxDialog extends BaseDialog {

    private ImConversationItemEntity itemEntity;
    private ImConversationDxTemplateView dxView;

    public HomeDxDialog(@NonNull Context context) {
        this(context, 0);
    }

    public HomeDxDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    private void initViews() {
        adjustLayout();
        dxView = (ImConversationDxTemplateView) findViewById(R.id.content_dx_view);
    }

    public void bindItem(ImConversationItemEntity itemEntity) {
        this.itemEntity = itemEntity;
        // The manager comes from DxInstanceManager's HOMEPAGE instance type rather than being
        // supplied by the caller, as it is in the pickup dialog.
        dxView.setCNDxManager(DxInstanceManager.getInstance().getDxManager(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE));
        dxView.setItemInfo(itemEntity);
    }

    @Override
    public void show() {
        super.show();

        /** 上报弹窗曝光埋点 **/
        if (itemEntity != null) {
            // Parameters start from the item type. bizData adds bizType and then every stationInfo
            // entry, and a stationInfo entry can overwrite type or bizType if it holds a key of
            // that name.
            HashMap<String, String> params = new HashMap<>();
            params.put("type", itemEntity.type);
            if (itemEntity.bizData != null) {
                params.put("bizType", itemEntity.bizData.getString("type"));
                // A missing stationInfo makes the chained toJSONString call throw. The catch only
                // logs, so trackEvent still runs with the keys gathered so far.
                try {
                    String stationInfo = itemEntity.bizData.getJSONObject("stationInfo")
                            .toJSONString();
                    params.putAll(JSON.parseObject(stationInfo, Map.class));
                } catch (Exception e) {
                    AppLogger.e("PackageRelationBottomDialog", e.getMessage());
                }
            }
            UtAnalyticsHelper
                    .trackEvent(PageNameConstants.PAGE_HOME, "pickup_dialog_show", params);
        }
    }

    /**
     * With a null window the default placement and size stay untouched.
     */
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
