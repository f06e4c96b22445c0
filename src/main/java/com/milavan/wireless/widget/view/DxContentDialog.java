/*
 * Bottom-anchored, full-width dialog that hosts one template view and fills it from a conversation
 * item entity. Construction sizes the window and looks up the view. bindItem then hands the entity
 * to that view, so it can only be called once construction has found the view.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.wireless.core.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.dx.view.ImConversationDxTemplateView;
import com.milavan.wireless.widget.dx.view.entity.ImConversationItemEntity;

public class DxContentDialog extends BaseDialog {

    private ImConversationItemEntity itemEntity;
    private ImConversationDxTemplateView dxView;

    public DxContentDialog(@NonNull Context context) {
        this(context, 0);
    }

    public DxContentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Runs right after the super constructor. The lookup therefore relies on the layout from
        // inflateContentView already being set by that point.
        initViews();
    }

    private void initViews() {
        adjustLayout();
        dxView = (ImConversationDxTemplateView) findViewById(R.id.content_dx_view);
    }

    public void bindItem(ImConversationItemEntity itemEntity) {
        this.itemEntity = itemEntity;
        // Only the item is passed to the view; this dialog gives the view no manager.
        dxView.setItemInfo(itemEntity);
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
