/*
 * Pull-to-refresh header that shows a gif from the app's assets through Fresco and plays it only
 * while a refresh is running. bindGifResource inflates the layout into this view, sizes a spacer
 * from the configured height, and attaches a controller with autoplay off. The refresh-begin and
 * refresh-complete callbacks then start and stop its animatable. Position changes are forwarded to
 * an optional listener. Before bindGifResource runs, imageView is null and the refresh callbacks
 * do nothing.
 */
package com.milavan.wireless.cubex.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cubex.R;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrClassicDefaultHeader;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrUIHandler;
import com.milavan.wireless.utils.DensityUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import unnamed.RefreshPositionInfo;

public class CubexCustomerGifHeader extends FrameLayout implements PtrUIHandler {

    private final String TAG = "CubexCustomerPtrHeader";
    private SimpleDraweeView imageView;
    private PtrClassicDefaultHeader.UIPositionChangeListener positionListener;

    public CubexCustomerGifHeader(Context context) {
        this(context, null);
    }

    public CubexCustomerGifHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CubexCustomerGifHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflating with this as root attaches the layout and returns this view, so the lookups below
     * search its new children. Each further call would inflate another copy.
     */
    public void bindGifResource(JSONObject pullRefreshInfo) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cubex_customer_ptr_header, this);
        imageView = view.findViewById(R.id.pull_refresh_imageview);
        View pull_refresh_height = view.findViewById(R.id.pull_refresh_height);

        String type = pullRefreshInfo.getString("type");
        String resource = pullRefreshInfo.getString(CubeXPtrFrameLayoutV2.RESOURCE_KEY);
        // getIntValue yields 0 when headerHeight is absent, which makes the spacer zero pixels
        // tall. The value is in dp, so 60 becomes 60 times the display density in pixels.
        int headerHeight = pullRefreshInfo.getIntValue(CubeXPtrFrameLayoutV2.HEADER_HEIGHT_KEY);
        // The spacer only gets a height if the inflated layout gave it layout params.
        if (pull_refresh_height.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = pull_refresh_height.getLayoutParams();
            params.height = DensityUtil.dp2px(getContext(), headerHeight);
            pull_refresh_height.setLayoutParams(params);
        }

        Uri uri = null;
        if (TextUtils.equals(CubeXPtrFrameLayoutV2.GIF_NATIVE_TYPE, type) && !TextUtils.isEmpty(resource)) {
            String uriStr = "asset:///" + resource;
            uri = Uri.parse(uriStr);
        }
        if (uri == null) {
            uri = Uri.parse("asset:///cubxjs_default_pull_refresh.gif");
        }
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // Autoplay is off so the gif stays on its first frame until a refresh begins.
        AbstractDraweeController controller = builder.setUri(uri).setAutoPlayAnimations(false).setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                Log.e(TAG, "加载gif完成");
                if (imageInfo == null) {
                    return;
                }
                int width = imageInfo.getWidth();
                int height = imageInfo.getHeight();
                // Sizes the image to the gif's own pixel size. A 300 by 150 gif gets aspect ratio
                // 2.0 and a 300 by 150 px layout.
                imageView.setAspectRatio(((float) width) / height);
                imageView.getLayoutParams().width = width;
                imageView.getLayoutParams().height = height;
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                Log.e(TAG, "加载gif失败", throwable);
            }
        }).build();
        imageView.setController(controller);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // NO OP
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // 开始刷新工作
        if (imageView != null && imageView.getController() != null && imageView.getController().getAnimatable() != null) {
            imageView.getController().getAnimatable().start();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // 刷新工作结束
        if (imageView != null && imageView.getController() != null && imageView.getController().getAnimatable() != null) {
           imageView.getController().getAnimatable().stop();
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // NO OP
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, RefreshPositionInfo ptrIndicator) {
        // Only currentPos and offsetY are passed on; isUnderTouch and status are dropped.
        int currentPos = ptrIndicator.getCurrentPos();
        float offsetY = ptrIndicator.getOffsetY();
        if (positionListener != null) {
            positionListener.onUIPositionChange(currentPos, offsetY);
        }
    }

    /**
     * Passing null stops forwarding.
     */
    public void setUiPositionChangeListener(PtrClassicDefaultHeader.UIPositionChangeListener listener) {
        positionListener = listener;
    }
}
