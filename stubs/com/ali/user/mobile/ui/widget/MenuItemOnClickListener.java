// Stand-in for the AliUser login SDK's bottom-menu click (com.ali.user.mobile.ui.widget.MenuItemOnClickListener):
// a click closes the menu it belongs to, then runs onClickMenuItem.
package com.ali.user.mobile.ui.widget;

import android.support.v4.app.DialogFragment;
import android.view.View;

public abstract class MenuItemOnClickListener implements View.OnClickListener {
    private final DialogFragment menu;
    private final MenuItem menuItem;

    public MenuItemOnClickListener(DialogFragment menu, MenuItem menuItem) {
        this.menu = menu;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        if (menu != null) {
            menu.dismissAllowingStateLoss();
        }
        onClickMenuItem(v, menuItem);
    }

    public abstract void onClickMenuItem(View v, MenuItem menuItem);
}
