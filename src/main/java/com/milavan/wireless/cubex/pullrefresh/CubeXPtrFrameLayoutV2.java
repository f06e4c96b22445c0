/*
 * Pull-to-refresh container whose header is chosen from JSON config. When custom refresh is
 * enabled with type gif_native it uses a Fresco gif header; otherwise it uses the stock header
 * with a zipped-JSON animation loader. The constructor installs the stock header, and setHeader
 * can swap it later. The chosen header is both the header view and a registered UI handler, kept
 * in header, which setUiPositionChangeListener and clear act on. Touch interception matches
 * CubeXPtrFrameLayout: a sideways move past the touch slop is not intercepted.
 */
package com.milavan.wireless.cubex.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrClassicDefaultHeader;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrUIHandler;
import com.milavan.wireless.uikit.view.feature.callback.ILoadHeadAnimationCallback;
import com.milavan.wireless.utils.DeflaterUtils;

/**
 * 横向滑动超过阈值时不拦截事件，避免下拉刷新控件与横向滑动冲突
 */
public class CubeXPtrFrameLayoutV2 extends PtrFrameLayout {

    public static final String GIF_NATIVE_TYPE = "gif_native";
    public static final String RESOURCE_KEY = "resource";
    public static final String HEADER_HEIGHT_KEY = "headerHeight";

    public static final String CUSTOMER_PULL_REFRESH_KEY = "customerPullRefresh";
    public static final String PULL_REFRESH_RESOURCE_INFO_KEY = "pullRefreshResourceInfo";

    private float lastTouchX;

    private int mTouchSlop;

    /**
     * The active header. initHeader sets it when it builds one, and it is registered as a
     * PtrUIHandler so clear can remove it again.
     */
    private PtrUIHandler header;

    public CubeXPtrFrameLayoutV2(Context context) {
        this(context, null);
    }

    public CubeXPtrFrameLayoutV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CubeXPtrFrameLayoutV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration conf = ViewConfiguration.get(context);
        mTouchSlop = conf.getScaledTouchSlop();
        // Installs the stock header up front so a header exists even if setHeader is never called.
        initHeader(false, null);
    }

    /**
     * A null config falls back to the stock header. A missing customerPullRefresh flag reads as
     * false through getBooleanValue, which also selects the stock header.
     */
    public void setHeader(JSONObject arg) {
        JSONObject pullRefresh = arg;
        if (pullRefresh != null) {
            boolean isCustomerPullRefresh = pullRefresh.getBooleanValue(CUSTOMER_PULL_REFRESH_KEY);
            JSONObject pullRefreshResourceInfo = pullRefresh.getJSONObject(PULL_REFRESH_RESOURCE_INFO_KEY);
            initHeader(isCustomerPullRefresh, pullRefreshResourceInfo);
        } else {
            initHeader(false, null);
        }
    }

    public void setUiPositionChangeListener(PtrClassicDefaultHeader.UIPositionChangeListener listener) {
        if (header instanceof CubexCustomerGifHeader) {
            ((CubexCustomerGifHeader) header).setUiPositionChangeListener(listener);
        } else if (header instanceof PtrClassicDefaultHeader) {
            ((PtrClassicDefaultHeader) header).setUiPositionChangeListener(listener);
        }
    }

    private void initHeader(boolean isCustomerPullRefresh, JSONObject pullRefreshResourceInfo) {
        // A custom header needs both the flag and resource info. Only type gif_native builds one;
        // any other type builds no new header here.
        if (isCustomerPullRefresh && pullRefreshResourceInfo != null) {
            final String type = pullRefreshResourceInfo.getString("type");
            if (GIF_NATIVE_TYPE.equals(type)) {
                CubexCustomerGifHeader pullHeaderView = new CubexCustomerGifHeader(getContext());
                pullHeaderView.bindGifResource(pullRefreshResourceInfo);
                setHeaderView(pullHeaderView);
                header = pullHeaderView;
            }
        } else {
            PtrClassicDefaultHeader pullHeaderView = new PtrClassicDefaultHeader(getContext());
            setHeaderView(pullHeaderView);
            pullHeaderView.setLoadHeadAnimationCallback(new ILoadHeadAnimationCallback() {
                @Override
                public String loadHeadAnimation(String animationName) {
                    // Animation data is looked up by name and read as zipped JSON through the
                    // application context rather than the view's context.
                    return DeflaterUtils.readZipJsonFile(animationName, ServiceLocator.INSTANCE.getEnv().getApplication());
                }
            });
            header = pullHeaderView;
        }
        // Registering the header lets it receive refresh state and position callbacks from the
        // layout.
        addPtrUIHandler(header);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float eventX = e.getX();
                float xDiff = Math.abs(eventX - lastTouchX);
                // lastTouchX is only updated on ACTION_DOWN, so the sideways distance is
                // cumulative from the touch-down point.
                if (xDiff > mTouchSlop) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Detaches the current header from UI callbacks. Only the stock header has destroy called; the
     * gif header is just unregistered.
     */
    public void clear() {
        removePtrUIHandler(header);
        if (getHeaderView() instanceof PtrClassicDefaultHeader) {
            PtrClassicDefaultHeader defaultHeader = (PtrClassicDefaultHeader) getHeaderView();
            defaultHeader.destroy();
        }
    }
}
