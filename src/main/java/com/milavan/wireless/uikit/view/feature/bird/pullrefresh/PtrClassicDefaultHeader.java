package com.milavan.wireless.uikit.view.feature.bird.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.event.GGIDLEEvent;
import com.milavan.wireless.uikit.view.feature.callback.ILoadHeadAnimationCallback;

import de.greenrobot.event.EventBus;

import unnamed.RefreshPositionInfo;

/**
 * Pull-to-refresh header of PtrBirdFrameLayout and the CubeX lists: the pull animation
 * ("pull_animation.json", as the load callback gives it) played in three parts, 0 to 0.2 when the
 * pull starts, 0.2 to 0.4 when the pull passes the refresh line, 0.4 to 1 while refreshing; the
 * pull's position is handed on to a listener.
 */
public class PtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler {
    /**
     * Lottie plays from min to max progress and then stops, so each segment below holds until the
     * next one is started.
     */
    private static final String TAG = "PtrClassicDefaultHeader";

    /**
     * Sized 40dp with half-size margins above and below, so the header is 80dp tall. At density 3
     * that is 120px plus 60px and 60px, 240px in all.
     */
    private final LottieAnimationView lottieView;
    private ILoadHeadAnimationCallback loadHeadAnimationCallback;
    private UIPositionChangeListener positionChangeListener;
    /**
     * Null or empty means not loaded yet. The next pull or the idle event tries again.
     */
    private volatile String animationJson;
    /**
     * Set once the JSON is given to the view, either directly on a pull or after the parse that
     * follows the idle event.
     */
    private boolean compositionLoaded;
    private boolean prepareAnimationPlayed;
    /**
     * The per-pull flags make each segment play at most once per pull. onUIReset clears them.
     */
    private boolean refreshingAnimationPlayed;
    private boolean hasPulled;

    public PtrClassicDefaultHeader(Context context) {
        super(context);
        // As the second-floor header, it loads its animation when the app is idle, or at the first pull.
        EventBus.getDefault().register(this);
        lottieView = new LottieAnimationView(context);
        lottieView.setRenderMode(RenderMode.HARDWARE);
        // Images that the animation refers to are looked up in this assets folder.
        lottieView.setImageAssetsFolder("pullrefresh/");
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER);
        params.topMargin = params.bottomMargin = size / 2;
        addView(lottieView, params);
    }

    public void setLoadHeadAnimationCallback(ILoadHeadAnimationCallback loadHeadAnimationCallback) {
        this.loadHeadAnimationCallback = loadHeadAnimationCallback;
    }

    public void setUiPositionChangeListener(UIPositionChangeListener positionChangeListener) {
        this.positionChangeListener = positionChangeListener;
    }

    /**
     * A missing callback, a thrown exception or a null answer all give null. The header then stays
     * without animation until a later try succeeds.
     */
    private String loadAnimationJson() {
        try {
            return loadHeadAnimationCallback != null ? loadHeadAnimationCallback.loadHeadAnimation("pull_animation.json") : null;
        } catch (Exception e) {
            MilavanLogger.e(TAG, e.toString());
        }
        return null;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Stops any segment still running and rearms all three segments for the next pull.
        lottieView.cancelAnimation();
        prepareAnimationPlayed = false;
        refreshingAnimationPlayed = false;
        hasPulled = false;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Marks that this pull went through prepare. The begin and crossing segments play only
        // then.
        hasPulled = true;
        if (TextUtils.isEmpty(animationJson)) {
            animationJson = loadAnimationJson();
        }
        // Until the idle event's parse finishes, the first pull sets the animation here itself.
        if (!compositionLoaded && !TextUtils.isEmpty(animationJson)) {
            lottieView.setAnimationFromJson(animationJson);
            compositionLoaded = true;
        }
        if (!prepareAnimationPlayed && compositionLoaded) {
            lottieView.setMinAndMaxProgress(0.0F, 0.2F);
            lottieView.playAnimation();
            prepareAnimationPlayed = true;
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Plays the refresh segment only for a pull that passed through prepare and only with an
        // animation loaded.
        if (hasPulled && compositionLoaded) {
            lottieView.setMinAndMaxProgress(0.4F, 1.0F);
            lottieView.playAnimation();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Completion and reset look the same: stop the animation and clear the per-pull flags.
        onUIReset(frame);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, RefreshPositionInfo positionInfo) {
        int limitToRefresh = frame.getOffsetToRefresh();
        int currentPos = positionInfo.getCurrentPos();
        int lastPos = positionInfo.getLastPos();
        if (positionChangeListener != null) {
            // The listener is told of every position, whatever the state.
            positionChangeListener.onUIPositionChange(currentPos, positionInfo.getCurrentCenter());
        }
        // Plays only on the move that crosses the refresh line downward while under the finger.
        // For example, lastPos 110 and currentPos 125 cross a limit of 120. A later move back and
        // forth does not replay it.
        if (currentPos > limitToRefresh && lastPos <= limitToRefresh && isUnderTouch
                && status == PtrFrameLayout.PTR_STATUS_PREPARE && hasPulled && compositionLoaded
                && !refreshingAnimationPlayed) {
            lottieView.setMinAndMaxProgress(0.2F, 0.4F);
            lottieView.playAnimation();
            refreshingAnimationPlayed = true;
        }
    }

    /** Loads the composition ahead of the first pull; runs once, on the first idle event. */
    public void onEventMainThread(GGIDLEEvent event) {
        if (TextUtils.isEmpty(animationJson)) {
            animationJson = loadAnimationJson();
        }
        if (!compositionLoaded && !TextUtils.isEmpty(animationJson)) {
            LottieComposition.Factory.fromJsonString(animationJson, new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    lottieView.setComposition(composition);
                    compositionLoaded = true;
                }
            });
        }
        // Unregisters after the first idle event even when nothing loaded. Loading is then left to
        // the first pull.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unregisters if the idle event has not arrived yet. Until then the bus keeps a reference to
     * this header.
     */
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public interface UIPositionChangeListener {
        void onUIPositionChange(int y, float currentCenter);
    }
}
