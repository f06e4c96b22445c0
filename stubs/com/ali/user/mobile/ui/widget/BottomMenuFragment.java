// Stand-in for the AliUser login SDK's bottom menu (com.ali.user.mobile.ui.widget.BottomMenuFragment):
// a dialog listing its menu items as buttons.
package com.ali.user.mobile.ui.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuFragment extends DialogFragment {
    private List<MenuItem> menuItems = new ArrayList<>();
    private boolean transparent;

    public void setMenuItems(List<MenuItem> items) {
        menuItems = items == null ? new ArrayList<MenuItem>() : items;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (MenuItem item : menuItems) {
            Button button = new Button(getContext());
            button.setText(item.getText());
            button.setOnClickListener(item.getMenuItemOnClickListener());
            layout.addView(button);
        }
        return layout;
    }
}
