/*
 * Pull-to-refresh layout that creates one PtrCNLogoHeader in each constructor, sets it as the
 * header view and registers it as a UI handler so it reacts to pull and refresh changes. The
 * header is kept for the layout's lifetime, and callers reach it through getHeader() or hand it a
 * position listener.
 */
package com.milavan.wireless.uikit.view.feature;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrCNLogoHeader;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;

public class PtrCNLogoFrameLayout extends PtrFrameLayout {
    private PtrCNLogoHeader header;

    public PtrCNLogoFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrCNLogoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrCNLogoFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every constructor ends here, so each instance gets exactly one header.
     */
    private void initViews() {
        header = new PtrCNLogoHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }


    public PtrCNLogoHeader getHeader(){
        return header;
    }

    public void setUiPositionChangeListener(PtrCNLogoHeader.UIPositionChangeListener uiPositionChangeListener) {
        if (header != null) {
            header.setUiPositionChangeListener(uiPositionChangeListener);
        }
    }
}
