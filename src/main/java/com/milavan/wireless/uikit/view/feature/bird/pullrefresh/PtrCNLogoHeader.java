package com.milavan.wireless.uikit.view.feature.bird.pullrefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.RefreshPositionInfo;

/**
 * Pull-to-refresh header of PtrCNLogoFrameLayout: a line of text that tells the pull's state, and
 * the pull's position handed on to a listener.
 */
public class PtrCNLogoHeader extends FrameLayout implements PtrUIHandler {

    /**
     * Gets the current position and centre exactly as RefreshPositionInfo reports them.
     */
    public interface UIPositionChangeListener {
        void onUIPositionChange(int y, float currentCenter);
    }

    private final TextView label;
    private UIPositionChangeListener uiPositionChangeListener;

    public PtrCNLogoHeader(Context context) {
        super(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // Full width and as tall as its text, so the header's height follows the label.
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setUiPositionChangeListener(UIPositionChangeListener listener) {
        uiPositionChangeListener = listener;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Reset and complete both clear the text, so nothing shows between pulls.
        label.setText("");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        label.setText("Pull to refresh");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        label.setText("Refreshing");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        label.setText("");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, RefreshPositionInfo positionInfo) {
        // Position changes only reach the listener; the label text stays as the last state set it.
        // Without a listener nothing happens.
        if (uiPositionChangeListener != null) {
            uiPositionChangeListener.onUIPositionChange(positionInfo.getCurrentPos(), positionInfo.getCurrentCenter());
        }
    }
}
