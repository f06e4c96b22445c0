/*
 * A pull-to-refresh header that plays one Lottie animation in segments as the user drags, and
 * shows a tip text and a skin cover supplied by an IShowCoverAdapter. PtrFrameLayout drives it
 * through the PtrUIHandler callbacks: onUIRefreshPrepare plays progress 0–0.2, onUIPositionChange
 * plays 0.2–0.4 when the drag crosses the refresh offset, and onUIRefreshBegin plays 0.4–1.0.
 * onUIReset and onUIRefreshComplete cancel playback and clear the per-pull flags. The animation
 * JSON comes lazily from ILoadHeadAnimationCallback. The first GGIDLEEvent from EventBus parses it
 * ahead of time and then unregisters the header.
 */
package com.milavan.wireless.uikit.view.feature.bird.pullrefresh.header;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;
import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.event.GGIDLEEvent;
import com.milavan.wireless.uikit.R;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrUIHandler;
import com.milavan.wireless.uikit.view.feature.callback.ILoadHeadAnimationCallback;
import com.milavan.wireless.uikit.view.feature.callback.IPtrSecondFloorInterceptor;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONObject;

import unnamed.RefreshPositionInfo;

public class BirdWithSecondFloorHeader extends FrameLayout implements PtrUIHandler{

    private static final String TAG = "BirdWithSecondFloorHeader";
    private View refreshSkinMask;
    private TextView tipText;
    private LinearLayout headerContent;
    private AnyImageView skinImageView;

    /**
     * Set once the 0–0.2 segment has started in the current pull, so repeated prepare calls do not
     * restart it.
     */
    private boolean prepareAnimationPlayed;
    /**
     * Set once the 0.2–0.4 segment has played in the current pull, so dragging back and forth
     * across the refresh offset plays it only once.
     */
    private boolean refreshingAnimationPlayed;
    private LottieAnimationView lottieView;
    /**
     * Set when a pull is prepared or the offset goes above zero. The 0.2–0.4 and 0.4–1.0 segments
     * play only when it is set.
     */
    private boolean hasPulled;
    /**
     * Set by setJsonObject, by the idle-event parse and by onUIRefreshPrepare. Once set, the
     * animation JSON is not applied to the view again.
     */
    private boolean compositionLoaded;
    /**
     * A null or empty value makes the next prepare, begin or idle event call loadAnimationJson
     * again.
     */
    private volatile String animationJson = null;

    private UIPositionChangeListener positionChangeListener;
    private IPtrSecondFloorInterceptor secondFloorInterceptor;
    private IShowCoverAdapter coverAdapter;
    private ILoadHeadAnimationCallback loadHeadAnimationCallback;

    public static final int HEADER_HEIGHT = 130;

    /**
     * These values go to updateTipForState and on to the adapter's updateRefreshTip.
     */
    public static final int STATE_PULL_TO_REFRESH = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_SECOND_FLOOR = 2;


    public BirdWithSecondFloorHeader(Context context) {
        super(context);
        initViews();
    }

    public BirdWithSecondFloorHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BirdWithSecondFloorHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every constructor calls this. Registering first lets the header receive the idle event.
     * configureLottie dereferences lottieView, so the layout must contain
     * R.id.pull_refresh_lottie.
     */
    protected void initViews() {
        EventBus.getDefault().register(this);
        View view = ViewInflatePreLoader.getInstance().getView(getContext(),R.layout.cube_ptr_classic_default_with_skin_header, "bird_header");
        addView(view);

        lottieView = (LottieAnimationView)view.findViewById(R.id.pull_refresh_lottie);
        skinImageView = (AnyImageView)view.findViewById(R.id.pull_refresh_skin_iv);

        headerContent = (LinearLayout)view.findViewById(R.id.header_content);
        refreshSkinMask = view.findViewById(R.id.refresh_skin_mask);
        tipText = (TextView)view.findViewById(R.id.tv_pull_refresh_tip);
        configureLottie();
    }

    public void setRefreshInterceptor(IPtrSecondFloorInterceptor secondFloorInterceptor) {
        this.secondFloorInterceptor = secondFloorInterceptor;
    }

    public void setLoadHeadAnimationCallback(ILoadHeadAnimationCallback loadHeadAnimationCallback) {
        this.loadHeadAnimationCallback = loadHeadAnimationCallback;
    }

    public void hideContent() {
        if(lottieView!=null){
            lottieView.setVisibility(GONE);

        }

        if(tipText!=null){
            tipText.setVisibility(GONE);
        }

    }

    public void showContent(){
        if(lottieView!=null){
            lottieView.setVisibility(VISIBLE);

        }

        if(tipText!=null){
            tipText.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing until setShowCoverAdapter has supplied an adapter.
     */
    public void loadSkinCover(){
        if(coverAdapter != null ){
            coverAdapter.loadCover(skinImageView);
        }
    }

    /**
     * Clears both the drawable and the source path stored under the R.id.image_view_src_path tag,
     * and blanks the tip.
     */
    public void reset(){
        if(skinImageView!=null){
            skinImageView.setImageDrawable(null);
            skinImageView.setTag(R.id.image_view_src_path,null);
        }

        if(tipText!=null){
            tipText.setText("");
        }
    }

    /**
     * Returns null when there is no context or callback, or when the callback throws; the
     * exception is logged.
     */
    private String loadAnimationJson(){
        try{
            if( getContext() == null ){
                return null;
            }
            return loadHeadAnimationCallback!=null?loadHeadAnimationCallback.loadHeadAnimation("pull_animation.json"):null;

        }catch(Exception e){
            MilavanLogger.e("PtrClassicDefaultHeader",e.toString());
        }
        return null;
    }

    private void configureLottie() {
        lottieView.setRenderMode(RenderMode.HARDWARE);
        lottieView.setImageAssetsFolder("pullrefresh/");
    }

    /**
     * Applies the composition at once and sets compositionLoaded, so animationJson is never
     * applied to the view afterwards. animationJson itself is left as it is, so segment playback
     * still requires the callback to return JSON.
     */
    public void setJsonObject(JSONObject jsonObject){
        if(lottieView != null ){
            lottieView.setAnimationFromJson(jsonObject.toString());
            compositionLoaded = true;
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With inScaled set and inDensity set to medium, decoded images are scaled from medium
            // density to the device density.
            options.inScaled = true;
            options.inDensity = DisplayMetrics.DENSITY_MEDIUM;
            lottieView.setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public Bitmap fetchBitmap(LottieImageAsset asset) {
                    File dir = new File(getContext().getFilesDir(), "theme");
                    // Images are read from the "theme" folder under the app's files directory by
                    // asset file name. BitmapFactory returns null when the file is missing or
                    // cannot be decoded.
                    Bitmap bitmap = BitmapFactory.decodeFile(dir.getAbsolutePath() + File.separator +asset.getFileName(),options);
                    return bitmap;
                }
            });
        }
    }

    /**
     * Returns 0 before the first measure pass or when the content view is missing.
     */
    public int getHeaderHeight(){
        if( headerContent != null ){
            return headerContent.getMeasuredHeight();
        }
        return 0;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Cancelling and clearing the three flags makes the next pull start again from the 0–0.2
        // segment.
        this.lottieView.cancelAnimation();
        this.prepareAnimationPlayed = false;
        this.refreshingAnimationPlayed = false;
        this.hasPulled = false;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        this.hasPulled = true;
        // The JSON is retried here on every pull until the callback returns something.
        if (TextUtils.isEmpty(this.animationJson)) {
            this.animationJson = this.loadAnimationJson();
        }

        // 0 is STATE_PULL_TO_REFRESH.
        this.updateTipForState(0);
        // This covers a pull that happens before the idle-event parse has finished. In that case
        // the JSON is parsed here, synchronously.
        if (!this.compositionLoaded && !TextUtils.isEmpty(this.animationJson)) {
            this.lottieView.setAnimationFromJson(this.animationJson);
            this.compositionLoaded = true;
        }

        if (!this.prepareAnimationPlayed && !TextUtils.isEmpty(this.animationJson)) {
            this.lottieView.setMinAndMaxProgress(0.0F, 0.2F);
            this.lottieView.playAnimation();
            this.prepareAnimationPlayed = true;
        }

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (TextUtils.isEmpty(this.animationJson)) {
            this.animationJson = this.loadAnimationJson();
        }

        this.updateTipForState(0);
        // A refresh that begins without hasPulled set skips the animation but still resets the
        // tip.
        if (this.hasPulled && !TextUtils.isEmpty(this.animationJson)) {
            this.lottieView.setMinAndMaxProgress(0.4F, 1.0F);
            this.lottieView.playAnimation();
        }

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        this.lottieView.cancelAnimation();
        this.prepareAnimationPlayed = false;
        this.refreshingAnimationPlayed = false;
        this.hasPulled = false;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, RefreshPositionInfo ptrIndicator) {
        // Each branch below detects the drag crossing a threshold between lastPos and currentPos.
        // In an else-if chain only the first match runs.
        final int limitToRefresh = frame.getOffsetToRefresh();
        final int limitSecondPosition = frame.getSecondFloorOffset();
        final int currentPos = ptrIndicator.getCurrentPos();
        final int lastPos = ptrIndicator.getLastPos();
        float currentCenter = ptrIndicator.getCurrentCenter();

        if( positionChangeListener != null ){
            // The listener receives every position change, before any threshold checks.
            positionChangeListener.onUIPositionChange(currentPos,currentCenter);
        }

        if( refreshSkinMask != null){
            // The mask visibility is recomputed on every move, so a change in secondFloorEnable
            // shows up during the drag.
            boolean secondFloor = secondFloorInterceptor!=null?secondFloorInterceptor.secondFloorEnable():false;
            refreshSkinMask.setVisibility(secondFloor?VISIBLE:GONE);
        }

        if(currentPos > 0 ){
            hasPulled = true;
        }

        /*********** 滑动距离<刷新触发距离 ***********/
        if (currentPos < limitToRefresh && lastPos >= limitToRefresh) {
            // Tips change only while the user is touching and status equals 2.
            if (isUnderTouch && status == 2) {
                updateTipForState(BirdWithSecondFloorHeader.STATE_PULL_TO_REFRESH);
            }
        }
        /*********** 刷新触发距离 < 滑动距离  < 二楼触发距离 ***********/
        else if (currentPos < limitSecondPosition && lastPos >= limitSecondPosition) {
            if (isUnderTouch && status == 2) {
                updateTipForState(BirdWithSecondFloorHeader.STATE_RELEASE_TO_REFRESH);
            }
        }
        /*********** 滑动距离 > 刷新触发距离 ***********/
        else if (currentPos > limitToRefresh && lastPos <= limitToRefresh) {
            if (isUnderTouch && status == 2) {
                MilavanLogger.i(TAG,"下拉到刷新...");
                // With hasPulled required and refreshingAnimationPlayed checked, the middle
                // segment plays at most once per pull.
                if (hasPulled && !refreshingAnimationPlayed) {
                    lottieView.setMinAndMaxProgress(0.2F, 0.4F);
                    lottieView.playAnimation();
                    refreshingAnimationPlayed = true;
                }
                updateTipForState(BirdWithSecondFloorHeader.STATE_RELEASE_TO_REFRESH);
            }
        }
        /*********** 滑动距离 > 二楼触发距离 ***********/
        else if (currentPos > limitSecondPosition && lastPos <= limitSecondPosition) {
            if (isUnderTouch && status == 2) {
                updateTipForState(BirdWithSecondFloorHeader.STATE_SECOND_FLOOR);
            }
        }
    }

    /**
     *
     * @param state
     * STATE_PULL_TO_REFRESH
     * STATE_RELEASE_TO_REFRESH
     * STATE_SECOND_FLOOR
     */
    private void updateTipForState(int state) {
        // Without an adapter no tip is ever updated.
        if(coverAdapter == null ){
            return;
        }

        // The pull tip is always forwarded. Release and second-floor tips are forwarded only while
        // the interceptor reports that the second floor is enabled.
        if( state == BirdWithSecondFloorHeader.STATE_PULL_TO_REFRESH && tipText !=null){
            coverAdapter.updateRefreshTip(state, tipText);
            return;
        }

        if( secondFloorInterceptor != null && secondFloorInterceptor.secondFloorEnable() && tipText !=null){
            coverAdapter.updateRefreshTip(state, tipText);
        }
    }

    public void setUiPositionChangeListener(UIPositionChangeListener positionChangeListener) {
        this.positionChangeListener = positionChangeListener;
    }

    public void setShowCoverAdapter(IShowCoverAdapter coverAdapter){
        this.coverAdapter = coverAdapter;
    }

    /**
     * greenrobot EventBus delivers to onEventMainThread methods on the main thread. Because the
     * method unregisters at its end, only the first GGIDLEEvent is handled.
     */
    public void onEventMainThread(GGIDLEEvent event){
        if (TextUtils.isEmpty(animationJson)){
            animationJson = loadAnimationJson();
        }

        if (!this.compositionLoaded && !TextUtils.isEmpty(animationJson)) {

            MilavanLogger.d("INIT_SCHEDULER","PtrClassicDefaultHeader lottie init");
            // The composition is parsed asynchronously. Here compositionLoaded is set only when the
            // result arrives and the view still exists. A pull before then parses the JSON again
            // in onUIRefreshPrepare.
            LottieComposition.Factory.fromJsonString(animationJson, new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {

                    // The null check runs when the asynchronous parse finishes. compositionLoaded
                    // is set only if the view still exists.
                    if (lottieView != null) {
                        lottieView.setComposition(composition);
                        compositionLoaded = true;
                    }
                }
            });
        }

        // Unregisters even when no JSON was available, so a header whose callback returns nothing
        // here gets no second idle event.
        EventBus.getDefault().unregister(this);
    }

    public interface UIPositionChangeListener{
        void onUIPositionChange(int y,float currentCenter);
    }

    public interface IShowCoverAdapter{
        void updateRefreshTip(int status,TextView textView);
        void loadCover(ImageView imageView);
    }

    /**
     * The isRegistered check covers headers already unregistered by the idle event.
     */
    public void destroy(){
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

}
