package com.milavan.cnloginsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The login SDK's title bar: a back button and the title.
 */
public class CNTitleBar extends LinearLayout {
    private final Button backButton;
    private final TextView titleView;

    public CNTitleBar(Context context) {
        this(context, null);
    }

    public CNTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        backButton = new Button(context);
        backButton.setText("<");
        titleView = new TextView(context);
        addView(backButton);
        addView(titleView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Replaces any earlier handler. The bar does not go back by itself, so the back button does
     * nothing until one is set.
     */
    public void setOnBackLisstener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
