package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Map;

/**
 * The callbacks a page's performance listener receives (written from NoOpPerfListener, the one
 * listener in the tree): times, samples, stages and input of the page, and the app's moves between
 * foreground and background.
 */
public abstract class PerfListenerBase {

    /**
     * Every callback is abstract, so a listener must implement all of them, even the ones it
     * ignores.
     */
    public abstract void onFpsSample(float avgFps, long fpsMaxBlock);

    public abstract void reportCustomEvent(String event_name, String event_category,
            Map<String, Object> event_param, long value);

    public abstract void onFirstScreenTime(long first_screen_time);

    public abstract void onPageLoadEndTime(long page_load_end_time);

    public abstract void onAppStartTime(long app_start_time);

    public abstract void addProperty(String key, Object value);

    /**
     * These two carry the time of the switch; onBackground and onForeground below take none.
     */
    public abstract void onAppBackgroundTime(long time);

    public abstract void onAppForegroundTime(long time);

    public abstract void onSessionEndTime(long time);

    public abstract void onMemoryLevel(int level);

    public abstract void frameDataPerSecond(String frameDataPerSecond, int cpuRateOfMain,
            int cpuRateOfRender, int cpuRateOfGPU, int memory);

    public abstract void gc();

    /**
     * Protected, unlike the other callbacks, so only subclasses and this package can call it.
     */
    protected abstract void onBackground();

    protected abstract void onForeground();

    public abstract void onChanged(int type, long ts);

    public abstract void onEvent(String event, Object object);

    public abstract void onImageStage(int stage);

    public abstract void onKey(Activity activity, KeyEvent event, long ts);

    public abstract void onLowMemory();

    public abstract void onNetworkStage(int stage);

    public abstract void onPageClickTime(long page_click_time);

    public abstract void onPageNavStartTime(long page_nav_start_time);

    public abstract void onStage(String stage, long ts);

    public abstract void onTouch(Activity activity, MotionEvent event, float velX, float velY, long ts);

    /**
     * Protected too, so only subclasses and this package can end the listener.
     */
    protected abstract void onDestroyed();
}
