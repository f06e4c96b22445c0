/*
 * Performance listener whose overrides all have empty bodies, so every sample, timing, custom
 * event, property, input event and lifecycle callback it receives is dropped with no effect.
 * Neither constructor keeps its arguments, and the class declares no fields of its own.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Map;

/**
 * Listener that ignores every callback.
 */
public class NoOpPerfListener extends PerfListenerBase
{

    /**
     * The page argument is neither stored nor read.
     */
    public NoOpPerfListener(PageTracker page)
    {
    }

    /**
     * Both arguments are ignored, so the flag changes nothing.
     */
    public NoOpPerfListener(PageTracker page, boolean userChanged)
    {
    }

    @Override
    public void onFpsSample(float avgFps, long fpsMaxBlock)
    {
    }

    /**
     * Neither the name, category, parameter map nor value is read, so a null map passes without
     * error.
     */
    @Override
    public void reportCustomEvent(String event_name,
            String event_category,
            Map<String, Object> event_param,
            long value)
    {
    }

    @Override
    public void onFirstScreenTime(long first_screen_time)
    {
    }

    @Override
    public void onPageLoadEndTime(long page_load_end_time)
    {
    }

    @Override
    public void onAppStartTime(long app_start_time)
    {
    }

    @Override
    public void addProperty(String key, Object value)
    {
    }

    @Override
    public void onAppBackgroundTime(long time)
    {
    }

    @Override
    public void onAppForegroundTime(long time)
    {
    }

    @Override
    public void onSessionEndTime(long time)
    {
    }

    @Override
    public void onMemoryLevel(int level)
    {
    }

    /**
     * All frame, CPU and memory figures are discarded.
     */
    @Override
    public void frameDataPerSecond(String frameDataPerSecond,
            int cpuRateOfMain,
            int cpuRateOfRender,
            int cpuRateOfGPU,
            int memory)
    {
    }

    @Override
    public void gc()
    {
    }

    /**
     * With an empty body and no call to super, any behaviour the base class gives this hook does
     * not run for this listener.
     */
    @Override
    protected void onBackground()
    {
    }

    @Override
    protected void onForeground()
    {
    }

    @Override
    public void onChanged(int type, long ts)
    {
    }

    @Override
    public void onEvent(String event, Object object)
    {
    }

    @Override
    public void onImageStage(int stage)
    {
    }

    @Override
    public void onKey(Activity activity, KeyEvent event, long ts)
    {
    }

    @Override
    public void onLowMemory()
    {
    }

    @Override
    public void onNetworkStage(int stage)
    {
    }

    @Override
    public void onPageClickTime(long page_click_time)
    {
    }

    @Override
    public void onPageNavStartTime(long page_nav_start_time)
    {
    }

    @Override
    public void onStage(String stage, long ts)
    {
    }

    @Override
    public void onTouch(Activity activity, MotionEvent event, float velX, float velY, long ts)
    {
    }

    /**
     * Nothing is released here because this class holds nothing.
     */
    @Override
    protected void onDestroyed()
    {
    }

}
