/*
 * Displays an image through Fresco's pipeline. The drawee hierarchy is built from XML attributes,
 * and each render call adjusts it from whichever options of an AnyImageViewParam are active.
 * render builds an image request and controller, and wraps the caller's IRenderListener in a
 * nested controller listener that forwards submit, intermediate, final and failure events along
 * with the URI and this view. Every controller passes through the overridden setController. When
 * AnyImageViewManager.isAdapterUrl() is true, it rebuilds requests for URIs starting with "http"
 * from the string b.a returns for the URI and the view's width and height, or defers until
 * onSizeChanged supplies a size. When fit is requested, onPreDraw waits for a positive size and
 * reissues the request with resize options, reusing the URI, postprocessor, autoplay flag and
 * listener proxy kept in fields by render.
 */
package com.alibaba.android.anyimageview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.alibaba.android.anyimageview.core.AnyImageViewAction;
import com.alibaba.android.anyimageview.core.IIntermediateRenderListener;
import com.alibaba.android.anyimageview.core.IRenderListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.taobao.tao.util.b;

import java.lang.ref.WeakReference;

/**
 * A {@link SimpleDraweeView} that is configured from XML attributes and rendered
 * from an {@link AnyImageViewParam}.
 *
 * @see com.facebook.drawee.view.SimpleDraweeView
 */
public class AnyImageView extends SimpleDraweeView implements ViewTreeObserver.OnPreDrawListener,AnyImageViewAction {




    /**
     * Source URI of the last render call; null until then. setController passes controllers
     * through unchanged while it is null, and onPreDraw does nothing.
     */
    private Uri mUri;

    /**
     * XML placeholder resource id, kept so render can restore it when a param names no placeholder
     * of its own; 0 means none.
     */
    private int placeholderId;

    private boolean roundAsCircle;
    private float roundedCornerRadius;
    /**
     * Corner flags default to true, so a radius with no per-corner attributes rounds all four
     * corners.
     */
    private boolean roundTopLeft = true;
    private boolean roundTopRight = true;
    private boolean roundBottomRight = true;
    private boolean roundBottomLeft = true;
    private int roundingBorderColor;
    private float roundingBorderWidth;
    private int roundWithOverlayColor;


    /**
     * Last size seen by onSizeChanged, updated only in adapter-URL mode; setController treats a 0
     * in either side as "no size yet".
     */
    private int mWidth=0;
    private int mHeight=0;

    /**
     * Set when setController had to skip installing a controller for lack of a size; onSizeChanged
     * clears it and replays setController.
     */
    private boolean mDelayed = false;

    private boolean mIsAutoPlay = false;

    /**
     * Postprocessor from the last render, re-attached to every request that setController or
     * onPreDraw rebuilds.
     */
    private Postprocessor mPostprocessor = null;

    /**
     * Aspect ratio read from the anyViewAspectRatio attribute; stays 0 when the attribute is
     * absent.
     */
    private float mAspectRatio = 0f;


    /**
     * Listener proxy created by each render and reused by the rebuilt controllers, so callbacks
     * keep reaching the same IRenderListener.
     */
    private DefaultRenderControllerListener mControlListenerProxy = null;


    /**
     * Adapts Fresco controller callbacks to IRenderListener, adding the request URI and the view.
     * The listener is held only weakly, so a collected listener silently receives no further
     * events, while the view is held strongly. Each forwarding call uses mUri.toString(), so the
     * URI given at construction must be non-null.
     */
    private static class DefaultRenderControllerListener<INFO> extends BaseControllerListener<INFO> {
        private final String TAG = DefaultRenderControllerListener.class.getSimpleName();

        private WeakReference<IRenderListener> mRenderListenerRef = null;
        private Uri mUri;

        private AnyImageView mView;

        public DefaultRenderControllerListener(IRenderListener listener,Uri uri,AnyImageView view) {
            mRenderListenerRef = new WeakReference<>(listener);
            mUri = uri;
            mView = view;

        }
        @Override
        public void onSubmit(String id, Object callerContext) {
            Log.d(TAG,id);
            super.onSubmit(id, callerContext);
            // The weak reference may already be cleared; in that case only the base class and the
            // log see the event.
            IRenderListener listener = mRenderListenerRef.get();
            if(listener!=null){
                listener.onStart(mUri.toString(),mView);
            }
        }

        @Override
        public void onFinalImageSet(
                String id,
                INFO imageInfo,
                Animatable animatable) {
            Log.d(TAG,id);

            super.onFinalImageSet(id, imageInfo, animatable);

            IRenderListener listener = mRenderListenerRef.get();
            // Only bitmap results are reported; any other image info type set as final image
            // produces no onCompleted call.
            if(listener!=null&&imageInfo instanceof CloseableBitmap){
                CloseableBitmap image = (CloseableBitmap)imageInfo;
                listener.onCompleted(mUri.toString(),mView, image.getUnderlyingBitmap());
            }
        }
        @Override
        public void onIntermediateImageSet(String id, INFO imageInfo) {
            Log.d(TAG,id);
            super.onIntermediateImageSet(id, imageInfo);
            IRenderListener listener = mRenderListenerRef.get();
            // Intermediate events go only to listeners that also implement
            // IIntermediateRenderListener; plain IRenderListeners never see them.
            if(listener!=null &&
                    listener instanceof IIntermediateRenderListener){
               ((IIntermediateRenderListener)listener).onIntermediateImageSet(mUri.toString(),mView);
            }
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            Log.d(TAG,id);
            super.onIntermediateImageFailed(id, throwable);
            IRenderListener listener = mRenderListenerRef.get();
            if(listener!=null &&
                    listener instanceof IIntermediateRenderListener){
                ((IIntermediateRenderListener)listener).onIntermediateImageFailed(mUri.toString(),mView,throwable);
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // Unlike the other callbacks this one writes no log line before forwarding the
            // failure.
            super.onFailure(id,throwable);
            IRenderListener listener = mRenderListenerRef.get();
            if(listener!=null){
                listener.onFailed(mUri.toString(),mView,throwable);
            }
        }

        @Override
        public void onRelease(String id) {
            super.onRelease(id);
        }
    }

    /**
     * Creating the view without attributes skips handleAttrs, so the hierarchy keeps
     * SimpleDraweeView's defaults and placeholderId stays 0.
     */
    public AnyImageView(Context context) {
        super(context);
    }

    public AnyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleAttrs(context,attrs);
    }

    public AnyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handleAttrs(context,attrs);
    }
    public AnyImageView(final Context context, final GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    /**
     * Reads the AnyViewImageView attributes into local settings and fields, then builds and
     * installs a new GenericDraweeHierarchy. The rounding fields it sets are reused later by
     * render. Each image id of 0 means "attribute absent", and the related builder call is
     * skipped.
     */
    private void handleAttrs(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        // Reset before reading, so a missing attribute leaves no placeholder; render also relies
        // on this 0 meaning "none".
        placeholderId = 0;
        ScalingUtils.ScaleType placeholderScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        ScalingUtils.ScaleType retryImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        ScalingUtils.ScaleType failureImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        ScalingUtils.ScaleType progressBarImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        ScalingUtils.ScaleType actualImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_ACTUAL_IMAGE_SCALE_TYPE;
        roundingBorderWidth = 0;
        roundingBorderColor = 0;
        int fadeDuration = 300;

        int failureImageId = 0;
        int progressBarImageId = 0;
        int progressBarAutoRotateInterval = 0;

        int retryImageId = 0;

        int backgroundImageId = 0;
        int overlayImageId = 0;
        int pressedStateOverlayImageId = 0;

        roundWithOverlayColor=0;

        // With no attribute set, only the defaults above (300 ms fade, default scale types, no
        // images, no rounding) reach the builder.
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnyViewImageView);
            try {
                fadeDuration = typedArray.getInt(R.styleable.AnyViewImageView_anyFadeDuration, fadeDuration);

                // The current field value, 0, serves as the default when the attribute is missing.
                mAspectRatio = typedArray.getFloat(R.styleable.AnyViewImageView_anyViewAspectRatio,mAspectRatio);

                placeholderId = typedArray.getResourceId(R.styleable.AnyViewImageView_anyPlaceholderImage, placeholderId);
                placeholderScaleType = getScaleTypeFromXml(
                        typedArray,
                        R.styleable.AnyViewImageView_anyPlaceholderImageScaleType,
                        placeholderScaleType);

                // Drawable ids default to 0 here, which the later "> 0" checks read as not
                // configured.
                retryImageId = typedArray.getResourceId(R.styleable.AnyViewImageView_anyRetryImage, 0);
                retryImageScaleType = getScaleTypeFromXml(
                        typedArray,
                        R.styleable.AnyViewImageView_anyRetryImageScaleType,
                        retryImageScaleType);

                failureImageId = typedArray.getResourceId(R.styleable.AnyViewImageView_anyFailureImage, 0);
                failureImageScaleType = getScaleTypeFromXml(
                        typedArray,
                        R.styleable.AnyViewImageView_anyFailureImageScaleType,
                        failureImageScaleType);

                progressBarImageId = typedArray.getResourceId(R.styleable.AnyViewImageView_anyProgressBarImage, 0);
                progressBarImageScaleType = getScaleTypeFromXml(
                        typedArray,
                        R.styleable.AnyViewImageView_anyProgressBarImageScaleType,
                        progressBarImageScaleType);

                actualImageScaleType = getScaleTypeFromXml(
                        typedArray,
                        R.styleable.AnyViewImageView_anyActualImageScaleType,
                        actualImageScaleType);

                // An interval of 0 leaves the progress bar drawable static; only a positive value
                // wraps it for rotation.
                progressBarAutoRotateInterval = typedArray.getInteger(
                        R.styleable.AnyViewImageView_anyProgressBarAutoRotateInterval,
                        0);
                backgroundImageId =
                        typedArray.getResourceId(R.styleable.AnyViewImageView_anyBackgroundImage, 0);
                overlayImageId = typedArray.getResourceId(R.styleable.AnyViewImageView_anyOverlayImage, 0);
                pressedStateOverlayImageId = typedArray.getResourceId(
                        R.styleable.AnyViewImageView_anyPressedStateOverlayImage, 0);
                roundAsCircle = typedArray.getBoolean(R.styleable.AnyViewImageView_anyRoundAsCircle, roundAsCircle);
                roundedCornerRadius = typedArray.getDimension(
                        R.styleable.AnyViewImageView_anyRoundedCornerRadius, roundedCornerRadius);
                roundTopLeft = typedArray.getBoolean(R.styleable.AnyViewImageView_anyRoundTopLeft, roundTopLeft);
                roundTopRight = typedArray.getBoolean(R.styleable.AnyViewImageView_anyRoundTopRight, roundTopRight);
                roundBottomRight = typedArray.getBoolean(
                        R.styleable.AnyViewImageView_anyRoundBottomRight,
                        roundBottomRight);
                roundBottomLeft = typedArray.getBoolean(
                        R.styleable.AnyViewImageView_anyRoundBottomLeft,
                        roundBottomLeft);
                roundWithOverlayColor = typedArray.getColor(
                        R.styleable.AnyViewImageView_anyRoundWithOverlayColor,
                        0);
                // Read as whole pixels and stored in a float; a width of 0 disables the border.
                roundingBorderWidth= typedArray.getDimensionPixelSize(
                        R.styleable.AnyViewImageView_anyRoundingBorderWidth,
                        0);
                roundingBorderColor = typedArray.getColor(
                        R.styleable.AnyViewImageView_anyRoundingBorderColor,
                        roundingBorderColor);
            } finally {
                // 把对象回收了才能保证 可以复用
                typedArray.recycle();
            }
        }

        // instantiate the hierarchy

        GenericDraweeHierarchyBuilder builder =
                new GenericDraweeHierarchyBuilder(resources);

        builder.setFadeDuration(fadeDuration);
        if (placeholderId > 0) {
            builder.setPlaceholderImage(resources.getDrawable(placeholderId), placeholderScaleType);
        }

        if (retryImageId > 0) {
            builder.setRetryImage(resources.getDrawable(retryImageId), retryImageScaleType);
        }

        if (failureImageId > 0) {
            builder.setFailureImage(resources.getDrawable(failureImageId), failureImageScaleType);
        }

        if (progressBarImageId > 0) {
            Drawable progressBarDrawable = resources.getDrawable(progressBarImageId);
            // For example, an interval of 1000 wraps the drawable in an AutoRotateDrawable driven
            // by that interval; 0 uses the plain drawable.
            if (progressBarAutoRotateInterval > 0) {
                progressBarDrawable = new AutoRotateDrawable(
                        progressBarDrawable,
                        progressBarAutoRotateInterval);
            }
            builder.setProgressBarImage(progressBarDrawable, progressBarImageScaleType);
        }

        if (backgroundImageId > 0) {
            builder.setBackground(resources.getDrawable(backgroundImageId));
        }

        if (overlayImageId > 0) {
            builder.setOverlay(resources.getDrawable(overlayImageId));
        }
        if (pressedStateOverlayImageId > 0) {
            builder.setPressedStateOverlay(
                    getResources().getDrawable(pressedStateOverlayImageId));
        }

        builder.setActualImageScaleType(actualImageScaleType);

        // Rounding parameters are built only when a circle or a positive radius is requested, so
        // overlay color and border attributes alone have no effect here.
        if (roundAsCircle || roundedCornerRadius > 0f) {
            RoundingParams roundingParams = new RoundingParams();

            roundingParams.setRoundAsCircle(roundAsCircle);

            // For example, radius 12 with anyRoundTopRight set to false gives corner radii (12, 0,
            // 12, 12) in the order top-left, top-right, bottom-right, bottom-left.
            if (roundedCornerRadius > 0f) {
                roundingParams.setCornersRadii(
                        roundTopLeft ? roundedCornerRadius : 0,
                        roundTopRight ? roundedCornerRadius : 0,
                        roundBottomRight ? roundedCornerRadius : 0,
                        roundBottomLeft ? roundedCornerRadius : 0);
            }

            if(roundWithOverlayColor!=0) {
                roundingParams.setOverlayColor(roundWithOverlayColor);
            }

            // A border needs both a non-zero color and a positive width; either one alone is
            // ignored.
            if(roundingBorderColor!=0 && roundingBorderWidth > 0){
                roundingParams.setBorder(roundingBorderColor,roundingBorderWidth);
            }



            builder.setRoundingParams(roundingParams);
        }


        // Installing the hierarchy last means every builder setting above takes effect together.
        setHierarchy(builder.build());
    }

    /**
     * In adapter-URL mode this records the new size, and if setController was deferred, replays it
     * with the current controller now that a size exists. For example, render called before layout
     * defers; then onSizeChanged(300, 200) clears mDelayed and setController runs again.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(AnyImageViewManager.isAdapterUrl()){
            mWidth = w;
            mHeight = h;
            if(mDelayed){
                mDelayed = false;
                setController(getController());
            }
        }
    }

    /**
     * In adapter-URL mode with a pipeline builder and a known URI, a URI starting with "http"
     * either gets a controller rebuilt from the string b.a returns, or, with no size yet, is
     * deferred by setting mDelayed. Other URIs, a null URI, a non-pipeline builder, or adapter
     * mode being off all install the given controller unchanged.
     */
    @Override
    public void setController(DraweeController draweeController) {
        if(AnyImageViewManager.isAdapterUrl()) {
            if(getControllerBuilder() instanceof  PipelineDraweeControllerBuilder) {
                PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder) getControllerBuilder();

                // Before any render there is no URI to rewrite, so the incoming controller is
                // installed as is.
                if ( mUri == null ) {
                    super.setController(draweeController);
                    return;
                }

                // Cleared first, so a deferred request is forgotten once a later call handles a
                // URI of another kind or finds a size.
                mDelayed = false;
                // Any string starting with "https" also starts with "http", so both tests accept
                // the same set.
                if (mUri.toString().startsWith("http") || mUri.toString().startsWith("https")) {
                    // The size gate uses the fields from onSizeChanged, while the rewrite call
                    // passes getWidth() and getHeight().
                    if(mWidth!=0&&mHeight!=0) {
                        // 根据控件宽高改写网络图片地址，并基于新地址重建 controller
                        String url = b.a(mUri.toString(), getWidth(), getHeight(), null);

                        // The rebuilt controller keeps the incoming controller only as its caller
                        // context; the render listener and postprocessor are attached again to the
                        // rewritten request.
                        draweeController = builder
                                .setAutoPlayAnimations(mIsAutoPlay)
                                .setCallerContext(draweeController)
                                .setControllerListener(mControlListenerProxy)
                                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                        .setPostprocessor(mPostprocessor).build())
                                .setOldController(getController())
                                .build();
                    }else {
                        // 尚无宽高，等 onSizeChanged 后再设置
                        mDelayed = true;
                    }
                }


            }
        }
        // While deferred, no controller is installed; the view keeps its previous one until
        // onSizeChanged replays this method.
        if(AnyImageViewManager.isAdapterUrl()&&mDelayed){
            return;
        }
        super.setController(draweeController);
    }


    /**
     * Sets one radius for all four corners; a null RoundingParams is ignored.
     */
    private void setRoundedCorners(RoundingParams roundingParams,float radius) {
        if(roundingParams==null){
            return;
        }
        roundingParams.setCornersRadius(radius);
    }

    /**
     * Returns new RoundingParams with per-corner radii in the order top-left, top-right,
     * bottom-right, bottom-left; it does not touch the hierarchy.
     */
    private RoundingParams setRoundedCorners(
            float topLeft,
            float topRight,
            float bottomRight,
            float bottomLeft) {
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(topLeft,topRight,bottomRight,bottomLeft);
        return roundingParams;
    }

    /**
     * Null-guarded toggle of circle rounding on the given parameters; the hierarchy is not updated
     * here.
     */
    private void setRoundAsCircle(RoundingParams roundingParams,boolean asCircle){
        if(roundingParams==null){
            return;
        }
        roundingParams.setRoundAsCircle(asCircle);
    }

    /**
     * Null-guarded border setter on the given parameters; the caller must still install them in
     * the hierarchy.
     */
    private void setborder(RoundingParams roundingParams,int color, float width) {
        if(roundingParams==null){
            return;
        }
        roundingParams.setBorder(color,width);

    }

    private void setPlaceholderImageByResourceId(int placeHolderImage) {
        getHierarchy().setPlaceholderImage(placeHolderImage);
    }

    /**
     * A null drawable leaves the current placeholder in place instead of clearing it.
     */
    private void setPlaceholderImage(Drawable placehoderImage) {
        if(placehoderImage==null){
          return;
        }
        getHierarchy().setPlaceholderImage(placehoderImage);
    }

    /**
     * The int scale type goes through Utils.convert2FrescoScaleType, the same mapping used for XML
     * attributes and param.scaleType.
     */
    private void setPlaceholderImageScaleType(Drawable placehoderImage,int scaleType) {
        if(placehoderImage==null){
            return;
        }
        getHierarchy().setPlaceholderImage ( placehoderImage,
                Utils.convert2FrescoScaleType( scaleType ) ) ;
    }

    /**
     * Installs the drawable as the hierarchy's controller overlay; null is ignored.
     */
    private void setOverlay(Drawable overlayDrawable) {
        if(overlayDrawable==null){
            return;
        }
        getHierarchy().setControllerOverlay(overlayDrawable);
    }

    /**
     * Same null guard as setFailureImage, with the scale type converted through
     * Utils.convert2FrescoScaleType.
     */
    private void setFailureImageScaleType(Drawable xDrawable,int resType) {
        if(xDrawable==null){
            return;
        }
        getHierarchy().setFailureImage(xDrawable,Utils.convert2FrescoScaleType(resType));
    }

    private void setFailureImage(Drawable xDrawable){
        if(xDrawable==null){
            return;
        }
        getHierarchy().setFailureImage(xDrawable);

    }

    /**
     * Renders without a listener; the proxy then holds a weak reference to null and forwards
     * nothing.
     */
    @Override
    public void render( Object param){
       render(param,null);
    }

    /**
     * Applies only the options of the param that are marked active; inactive ones keep the state
     * from XML or from earlier renders. The image request is built first, then placeholder,
     * failure image, rounding, overlay and scale type. A fresh RoundingParams is installed at the
     * end.
     */
    @Override
    public void render(Object obj,IRenderListener renderListener ) {

        // Any other object, including null, is ignored without changing the view.
        if(!(obj instanceof AnyImageViewParam))
            return;

        AnyImageViewParam param = (AnyImageViewParam)obj;

        // 这里不能默认就显示设置。每个URL提取的对象不能够确保每个属性都是有效选项。

        // 设置imagesource
        if ( param.imageURI.isActive) {
            // The active value is cast to Uri, so an imageURI option holding another type throws
            // ClassCastException.
            Uri requestUri = (Uri) param.imageURI.value;
            mUri = requestUri;

            mControlListenerProxy = new DefaultRenderControllerListener(renderListener,requestUri,this);
            ImageRequestBuilder imageRequestBuilder =
                    ImageRequestBuilder.newBuilderWithSource(requestUri);
            // Fit defers resizing to onPreDraw, which rebuilds the request with ResizeOptions once
            // the view has a positive size.
            if(param.fit.isActive){
                getViewTreeObserver().addOnPreDrawListener(this);
            }
            // Reset on each render, so a postprocessor from an earlier param does not leak into
            // this request or into later rebuilds.
            mPostprocessor = null;
            if(param.processor instanceof Postprocessor){
                Postprocessor postTransfer = (Postprocessor)param.processor;
                mPostprocessor = postTransfer;
                imageRequestBuilder.setPostprocessor(postTransfer);
            }
            ImageRequest request = imageRequestBuilder.build();
            // Autoplay is off unless this param explicitly turns it on.
            if(param.isAutoPlay.isActive){
                mIsAutoPlay = (Boolean) param.isAutoPlay.value;
            }else {
                mIsAutoPlay = false;
            }
            AbstractDraweeController draweeController =
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setControllerListener(mControlListenerProxy)
                            .setAutoPlayAnimations(mIsAutoPlay)
                            .setOldController( getController())
                            .build();
            // This goes through the overridden setController, which in adapter-URL mode may
            // replace this controller or defer it.
            setController(draweeController);// 会重走 setController
        }

        // placeHolderImageByResourceId takes precedence over placeholderImage


        // 设置圆形
        if ( param.roundAsCircle.isActive ) {
            // Stored in the field, so the circle setting persists into later renders that leave
            // this option inactive.
            roundAsCircle = (Boolean) param.roundAsCircle.value;
        }

        // 设置占位图片
        if ( param.placeHolderImageByResourceId.isActive  ) {
            setPlaceholderImageByResourceId((Integer) param.placeHolderImageByResourceId.value);
        }else if ( param.placeholderImage.isActive  ) {
            Drawable placeHolderImage = (Drawable)param.placeholderImage.value;
            // Of these two checks exactly one matches, so the drawable is set once, with or
            // without a scale type.
            if(!param.placeholderImageScaleType.isActive){
                setPlaceholderImage(placeHolderImage);
            }
            if(param.placeholderImageScaleType.isActive){
                Integer scaleType = (Integer) param.placeholderImageScaleType.value;
                setPlaceholderImageScaleType( placeHolderImage, scaleType );
            }
        }else {
            if ( placeholderId >0 ) {
                setPlaceholderImageByResourceId(placeholderId);
            }
        }

        // 设置失败图片
        if ( param.failureImageByResourceId.isActive  ) {
            // A resource id wins over a failure drawable when both are active; the id is resolved
            // to a drawable here.
            int failureImage = (Integer)param.failureImageByResourceId.value;
            Drawable drawable = getResources().getDrawable( failureImage );
            setFailureImage( drawable );
        }else if ( param.failureImage.isActive  ) {
            Drawable failureImage = (Drawable)param.failureImage.value;
            setFailureImage( failureImage );
        }

        // Built fresh each render and installed at the end, so it replaces any rounding set by
        // handleAttrs. Only the field values carry over.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(roundAsCircle);
        if (!roundAsCircle) {
            // The corner flags update only together with a positive radius; a radius of 0 or less
            // keeps the previous radius and flags.
            if(param.radius.isActive&&(Float)param.radius.value>0){
                roundedCornerRadius = (Float) param.radius.value;
                if (param.isRoundTopLeft.isActive) {
                    roundTopLeft = (Boolean) param.isRoundTopLeft.value;
                }
                if (param.isRoundTopRight.isActive) {
                    roundTopRight = (Boolean) param.isRoundTopRight.value;
                }
                if (param.isRoundBottomLeft.isActive){
                    roundBottomLeft = (Boolean) param.isRoundBottomLeft.value;
                }
                if (param.isRoundBottomRight.isActive) {
                    roundBottomRight = (Boolean) param.isRoundBottomRight.value;
                }
            }

            // For example, radius 8 with isRoundTopLeft true and the other three flags false gives
            // radii (8, 0, 0, 0). With radius 0, all four corners are square.
            roundingParams.setCornersRadii(
                    roundTopLeft ? roundedCornerRadius : 0,
                    roundTopRight ? roundedCornerRadius : 0,
                    roundBottomRight ? roundedCornerRadius : 0,
                    roundBottomLeft ? roundedCornerRadius : 0);
        }

        // Color and width are replaced only as a pair; if just one is active, the earlier values
        // stay.
        if (param.borderColor.isActive && param.borderWidth.isActive) {
            roundingBorderColor = (Integer) param.borderColor.value;
            roundingBorderWidth = (Float) param.borderWidth.value;
        }


        // The border uses the stored values, so one set by XML or a previous render is re-applied.
        if (roundingBorderColor != 0 && roundingBorderWidth > 0) {
            roundingParams.setBorder(roundingBorderColor, roundingBorderWidth);
        }

        // 设置强制叠加图片
        if ( param.overlay.isActive  ) {
            Drawable overlayDrawable = (Drawable) param.overlay.value;
            setOverlay(overlayDrawable);
        }

        // 设置强制叠加颜色
        if ( param.overlayColor.isActive ) {
            int color = (Integer) param.overlayColor.value;
            // An active color of 0 sets no overlay color and also skips the XML
            // roundWithOverlayColor fallback below.
            if(color!=0){
                // OVERLAY_COLOR draws the rounding by painting the corners with the solid color,
                // not by clipping the bitmap.
                roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
                roundingParams.setOverlayColor(color);
            }
        }else if(roundWithOverlayColor!=0){
            roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR);
            roundingParams.setOverlayColor(roundWithOverlayColor);
        }

        // 设置图片伸缩属性, 由 Utils 转换为 Fresco 的 ScaleType
        if(param.scaleType.isActive){
            int scaleType = (Integer)param.scaleType.value;
            // Negative scale types are ignored, leaving the hierarchy's current actual-image scale
            // type.
            if(scaleType>=0) {
                getHierarchy().setActualImageScaleType(Utils.convert2FrescoScaleType(scaleType));
            }
        }
        // Installing the parameters last applies the circle, corner, border and overlay-color
        // changes above in one step.
        getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * Registered by render when fit is active. It always returns true, so drawing is never
     * cancelled, and it does its work only on a pass where the view has a positive size.
     */
    @Override
    public boolean onPreDraw() {
        // Without a rendered URI there is no request to resize.
        if(mUri==null){
            return true;
        }

        ViewTreeObserver observer = getViewTreeObserver();
        // A dead observer cannot have listeners removed, so the pass is left alone.
        if(!observer.isAlive()){
            return true;
        }

        int width = getWidth();
        int height = getHeight();
        // The listener is removed only once both sides are positive, so zero-sized passes keep
        // waiting for a real size. The measured size is then written into the layout params.
        if(width>0&&height>0){
            // The measured size is written into the layout params, fixing the view at this size
            // for later layouts.
            getLayoutParams().width = width;
            getLayoutParams().height = height;
            observer.removeOnPreDrawListener(this);
            ImageRequestBuilder imageRequestBuilder =
                    ImageRequestBuilder.newBuilderWithSource(mUri);
            // For example, a 200 by 100 view asks the pipeline to decode the image at about 200 by
            // 100 instead of at full size.
            imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));

            // This rebuild keeps the URI, the listener, the postprocessor and autoplay set in
            // render().
            imageRequestBuilder.setPostprocessor(mPostprocessor);
            ImageRequest request = imageRequestBuilder.build();

            PipelineDraweeController draweeController =
                    (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setControllerListener(mControlListenerProxy)
                            .setAutoPlayAnimations(mIsAutoPlay)
                            .setOldController( getController())
                            .build();

            // Like render, this goes through the overridden setController, so in adapter-URL mode
            // the resized request may be replaced by a rewritten one.
            setController(draweeController);// 会重走 setController
        }
        return true;
    }

    /**
     * Reads an enum attribute as an int, with -1 standing for "absent". For example, a stored
     * value of 2 becomes Utils.convert2FrescoScaleType(2), while a missing attribute returns
     * defaultType.
     */
    private static ScalingUtils.ScaleType getScaleTypeFromXml(TypedArray gdhAttrs, int index, ScalingUtils.ScaleType defaultType) {
        int scaleTypeIndex = gdhAttrs.getInt(index, -1);
        if (scaleTypeIndex >= 0) {
            return Utils.convert2FrescoScaleType(scaleTypeIndex);
        }
        // fallback
        return defaultType;
    }

}
