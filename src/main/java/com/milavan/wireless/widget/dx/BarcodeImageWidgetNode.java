package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.encode.MaCodeEncoder;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.Map;
import java.util.WeakHashMap;

public class BarcodeImageWidgetNode extends DXImageWidgetNode {
    public static final long NODE_TYPE_ID = -1350775400297874202L;
    public static final long PROP_BARCODE_CONTENT = 7040233026793880547L;
    /** The content each view was last bound to; a late result for other content is dropped. */
    private static final Map<View, String> BOUND_CONTENT = new WeakHashMap<>();


    /**
     * Set by b() for PROP_BARCODE_CONTENT and copied from the old node by a(). Null or empty
     * content takes the barcode path rather than the URL path.
     */
    private String barcodeContent;

    @Override
    public DXWidgetNode build(Object tag) {
        return new BarcodeImageWidgetNode();
    }


    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isNested) {

        // A missing old node, or one of another type, makes this return before super.a, so neither
        // this class's nor the superclass's state is copied.
        if (oldWidgetNode == null || !(oldWidgetNode instanceof BarcodeImageWidgetNode)) {
            return;
        }

        super.a(oldWidgetNode, isNested);
        BarcodeImageWidgetNode oldNode = (BarcodeImageWidgetNode) oldWidgetNode;
        this.barcodeContent = oldNode.barcodeContent;
    }


    @Override
    protected View d(Context context) {
        return super.d(context);
    }

    private void setImageResource(Context context, View targetView) {
        // The content is captured before any async work so that callbacks compare against what was
        // requested, even if barcodeContent changes later.
        final String content = barcodeContent;
        if (targetView != null) {
            BOUND_CONTENT.put(targetView, content);
        }
        if (!TextUtils.isEmpty(barcodeContent) && barcodeContent.startsWith("https://")) {
            //这是一个请求url
            ImageLoaderSupport.getInstance().loadImage(barcodeContent, new ILoadCallback() {
                @Override
                public void onCompleted(Bitmap bitmap, String localPath) {
                    TaskExecutor.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (targetView != null) {
                                ImageView imageView = (ImageView) targetView;
                                if (null != bitmap && TextUtils.equals(content, BOUND_CONTENT.get(imageView))) {
                                    // The view's tag records the last URL applied, so a second
                                    // completion for the same URL does not set the bitmap again.
                                    if (!barcodeContent.equals(imageView.getTag())) {
                                        imageView.setImageBitmap(bitmap);
                                        imageView.setTag(barcodeContent);
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable error) {
                    // Failures are only logged; the view keeps whatever image it already had.
                    MilavanLogger.e("DXCNGGIdentifyCodeWidgetNode", "elder IdentifyCode unopen image load error:" + error.getMessage());
                }
            });
        } else {
            //是条码内容
            if (targetView != null) {
                // Setting the tag to the barcode content replaces any URL tag, so a later bind
                // back to that URL passes the tag check and is applied again.
                targetView.setTag(content);
            }
            TaskExecutor.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    // Width is the screen width less twice DensityUtil.dp2px(context, 16). For
                    // example, if that call returns 48 on a 1080px-wide screen, the width is 1080
                    // - 96 = 984. Height is DensityUtil.dip2px(context, 100).
                    int contentWidth = DensityUtil.getScreenMetrics().widthPixels - DensityUtil.dp2px(context, 16) * 2;
                    int contentHeight = DensityUtil.dip2px(context, 100);
                    // Encoding runs on a background task; the bitmap is applied on the main thread
                    // only if it is not null and the view is still bound to this content.
                    final Bitmap bitmap = MaCodeEncoder.syncEncodeBarcode(content, contentWidth, contentHeight, 0);
                    TaskExecutor.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (targetView != null) {
                                ImageView imageView = (ImageView) targetView;
                                if (bitmap != null && TextUtils.equals(content, BOUND_CONTENT.get(imageView))) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        }
                    });
                }
            });

        }

    }

    @Override
    protected void a(Context context, View view) {
        // The superclass a(Context, View) is not called; the view's image comes only from
        // setImageResource.
        setImageResource(context, view);
    }

    @Override
    protected void a(Context context, View view, long propertyId) {

        super.a(context, view, propertyId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void b(long index, String value) {
        // Only the barcode property is intercepted; every other string property goes to the image
        // superclass.
        if (index == PROP_BARCODE_CONTENT) {
            this.barcodeContent = value;
        } else {
            super.b(index, value);
        }
    }

    public static class BarcodeImageWidgetNodeBuilder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object tag) {
            return new BarcodeImageWidgetNode();
        }
    }

}
