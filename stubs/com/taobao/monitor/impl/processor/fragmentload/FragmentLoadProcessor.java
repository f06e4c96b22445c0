// Stand-in for the APM SDK's fragment page-load processor (com.taobao.monitor.impl.processor.fragmentload): keeps
// the time of each lifecycle stage of one fragment; the load time is first resume less pre-attach. The APM
// backend that receives it is not rebuilt: the figure goes to the APM log. The first draw of the fragment's view
// sends the page-visible broadcast under the fragment's class name (PageLoadProcessor.onFirstDraw).
package com.taobao.monitor.impl.processor.fragmentload;

import android.support.v4.app.Fragment;

import com.taobao.monitor.impl.processor.pageload.PageLoadProcessor;
import com.taobao.monitor.logger.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.PageTracker;

public class FragmentLoadProcessor implements FragmentModelLifecycle.IFragmentLoadLifeCycle {
    public final Map<String, Long> stageTimes = new LinkedHashMap<>();
    private PageTracker visiblePage;

    private void record(String stage, long time) {
        if (!stageTimes.containsKey(stage)) {
            stageTimes.put(stage, time);
            Long start = stageTimes.get("preAttached");
            if ("resumed".equals(stage) && start != null) {
                Logger.log("FragmentLoadProcessor", "loadTime", time - start);
            }
        }
    }

    @Override
    public void onFragmentActivityCreated(Fragment fragment, long time) {
        record("activityCreated", time);
    }

    @Override
    public void onFragmentAttached(Fragment fragment, long time) {
        record("attached", time);
    }

    @Override
    public void onFragmentCreated(Fragment fragment, long time) {
        record("created", time);
    }

    @Override
    public void onFragmentDestroyed(Fragment fragment, long time) {
        record("destroyed", time);
    }

    @Override
    public void onFragmentDetached(Fragment fragment, long time) {
        record("detached", time);
    }

    @Override
    public void onFragmentPaused(Fragment fragment, long time) {
        record("paused", time);
    }

    @Override
    public void onFragmentPreAttached(Fragment fragment, long time) {
        record("preAttached", time);
    }

    @Override
    public void onFragmentPreCreated(Fragment fragment, long time) {
        record("preCreated", time);
    }

    @Override
    public void onFragmentResumed(Fragment fragment, long time) {
        record("resumed", time);
    }

    @Override
    public void onFragmentSaveInstanceState(Fragment fragment, long time) {
        record("saveInstanceState", time);
    }

    @Override
    public void onFragmentStarted(Fragment fragment, long time) {
        record("started", time);
    }

    @Override
    public void onFragmentStopped(Fragment fragment, long time) {
        record("stopped", time);
    }

    @Override
    public void onFragmentViewCreated(Fragment fragment, long time) {
        record("viewCreated", time);
        if (visiblePage == null && fragment.getView() != null) {
            visiblePage = PageLoadProcessor.onFirstDraw(fragment.getClass().getName(), fragment.getView());
        }
    }

    @Override
    public void onFragmentViewDestroyed(Fragment fragment, long time) {
        record("viewDestroyed", time);
    }
}
