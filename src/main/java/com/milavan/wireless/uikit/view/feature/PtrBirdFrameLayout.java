/*
 * Pull-to-refresh layout that builds a PtrClassicDefaultHeader in each constructor, installs it as
 * both header view and UI handler, and forwards callback and listener setters to it. clear()
 * detaches and destroys the header, after which the null-checked setters do nothing.
 */
package com.milavan.wireless.uikit.view.feature;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrClassicDefaultHeader;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.callback.ILoadHeadAnimationCallback;

public class PtrBirdFrameLayout extends PtrFrameLayout {
    private PtrClassicDefaultHeader header;

    public PtrBirdFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrBirdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrBirdFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The header is registered twice: as the view shown above the content and as a handler that
     * receives the layout's pull and refresh notifications.
     */
    private void initViews() {
        header = new PtrClassicDefaultHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public void setLoadHeadAnimationCallback(ILoadHeadAnimationCallback callback) {
        if (header != null)
            header.setLoadHeadAnimationCallback(callback);
    }

    public PtrClassicDefaultHeader getHeader(){
        return header;
    }

    /**
     * After this, getHeader() returns null and the forwarding setters skip their work, so callers
     * must not expect the header back.
     */
    public void clear() {
        // Unregistering before destroy keeps the layout from notifying a header that has already
        // been torn down.
        removePtrUIHandler(header);
        header.destroy();
        header = null;
    }

    public void setUiPositionChangeListener(PtrClassicDefaultHeader.UIPositionChangeListener uiPositionChangeListener) {
        if (header != null) {
            header.setUiPositionChangeListener(uiPositionChangeListener);
        }
    }
}
