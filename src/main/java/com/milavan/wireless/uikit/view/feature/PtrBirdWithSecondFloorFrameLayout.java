/*
 * Pull-to-refresh layout whose single BirdWithSecondFloorHeader is created in each constructor and
 * registered as both header view and UI handler. The second-floor calls, reset, cover adapter,
 * callbacks and listeners are passed straight to the header, and each checks for null so they
 * become no-ops once clear() has dropped it. The second-floor interceptor is shared between this
 * layout's base class and the header.
 */
package com.milavan.wireless.uikit.view.feature;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.header.BirdWithSecondFloorHeader;
import com.milavan.wireless.uikit.view.feature.callback.ILoadHeadAnimationCallback;
import com.milavan.wireless.uikit.view.feature.callback.IPtrSecondFloorInterceptor;

public class PtrBirdWithSecondFloorFrameLayout extends PtrFrameLayout {
    private BirdWithSecondFloorHeader header;

    public PtrBirdWithSecondFloorFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrBirdWithSecondFloorFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrBirdWithSecondFloorFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        header = new BirdWithSecondFloorHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public void setLoadHeadAnimationCallback(ILoadHeadAnimationCallback callback) {
        if (header != null)
            header.setLoadHeadAnimationCallback(callback);
    }

    /**
     * Opening the second floor is carried out by hiding the header's own content.
     */
    public void openSecondFloor() {
        if (header != null) {
            header.hideContent();
        }
    }

    /**
     * Reverses openSecondFloor by showing the header content again.
     */
    public void closeSecondFloor() {
        if (header != null) {
            header.showContent();
        }
    }

    /**
     * Finishing is handled by the header loading its skin cover.
     */
    public void finishSecondFloor() {
        if (header != null) {
            header.loadSkinCover();
        }
    }

    public void reset() {
        if (header != null) {
            header.reset();
        }
    }

    public void setShowCoverAdapter(BirdWithSecondFloorHeader.IShowCoverAdapter adapter) {
        if (header != null) {
            header.setShowCoverAdapter(adapter);
        }
    }

    /**
     * The same interceptor goes to the base layout and, as a refresh interceptor, to the header,
     * so both sides consult one object; a call made after clear() reaches only the base layout.
     */
    @Override
    public void setSecondFloorInterceptor(IPtrSecondFloorInterceptor secondFloorInterceptor) {
        super.setSecondFloorInterceptor(secondFloorInterceptor);
        if (header != null) {
            header.setRefreshInterceptor(secondFloorInterceptor);
        }
    }

    public BirdWithSecondFloorHeader getHeader(){
        return header;
    }

    /**
     * Removes the header from the handler list before destroying it, then nulls the field so every
     * later forwarding call is skipped.
     */
    public void clear() {
        removePtrUIHandler(header);
        header.destroy();
        header = null;
    }

    public void setUiPositionChangeListener(BirdWithSecondFloorHeader.UIPositionChangeListener uiPositionChangeListener) {
        if (header != null) {
            header.setUiPositionChangeListener(uiPositionChangeListener);
        }
    }
}
