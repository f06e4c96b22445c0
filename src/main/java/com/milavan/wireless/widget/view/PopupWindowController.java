package com.milavan.wireless.widget.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A menu that slides up from the bottom of the screen: one row for each entry, each row tagged with
 * its entry's text, and clicks handed to the caller's listener.
 */
public class PopupWindowController {

    private final Activity activity;
    private final View anchor;
    private final PopupWindow popupWindow;

    public PopupWindowController(Activity activity, View anchor, String[] items, View.OnClickListener listener) {
        this.activity = activity;
        this.anchor = anchor;
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // 16dp in pixels: at density 3.0 this is 48 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (String item : items) {
            TextView row = new TextView(activity);
            row.setText(item);
            // The tag holds the entry's text so the shared listener can tell rows apart by
            // view.getTag().
            row.setTag(item);
            row.setTextColor(Color.BLACK);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(listener);
            menu.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Focusable (true), so the back key and outside touches go to the window.
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets outside touches dismiss the window on older Android versions;
        // it is transparent so only the white menu shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void show() {
        // Showing over a finishing activity's window can throw BadTokenException.
        if (!activity.isFinishing()) {
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    public void hide() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
