package com.milavan.wireless.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.milavan.wireless.widget.dx.view.entity.ImConversationItemEntity;

import unnamed.HomeDxManager;

/**
 * The pickup card that PickupManager shows: a DxPickupDialog that renders the card's template
 * with the home page's DinamicX manager.
 */
public class PickupDxDialog extends DxPickupDialog {

    public PickupDxDialog(@NonNull Context context) {
        super(context);
    }

    public PickupDxDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void bindItem(ImConversationItemEntity itemEntity) {
        // Each bind makes a new HomeDxManager; the two-argument bindItem takes the caller's own
        // manager.
        bindItem(itemEntity, new HomeDxManager());
    }
}
