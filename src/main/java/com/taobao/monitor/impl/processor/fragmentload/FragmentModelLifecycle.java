/*
 * Routes fragment lifecycle callbacks to a per-fragment load processor that is created at
 * pre-attach, and to a pop processor that lives only from a qualifying start to the matching stop.
 * Both kinds are held in maps keyed by fragment and looked up on each callback, and a fragment
 * without an entry is skipped. The fields startedCount and activeFragment are shared by the start,
 * stop and pre-attach callbacks, and together they decide whether a start counts as a pop.
 */
package com.taobao.monitor.impl.processor.fragmentload;

import android.support.v4.app.Fragment;

import com.taobao.monitor.impl.data.DataCenter;
import com.taobao.monitor.impl.processor.IProcessorFactory;
import com.taobao.monitor.impl.trace.FragmentLifecycleDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Dispatches fragment lifecycle events to per-fragment load processors and,
 * for fragments that are popped over the active one, to pop processors.
 */
public class FragmentModelLifecycle implements FragmentLifecycleDispatcher.IFragmentLifeCycle {

    /**
     * Builds the load processor that receives every callback for one fragment, from pre-attach
     * through detach.
     */
    private final IProcessorFactory<FragmentLoadProcessor> loadProcessorFactory;
    /**
     * Builds pop processors, which only see start and stop, without timestamps.
     */
    private final IProcessorFactory<FragmentPopProcessor> popProcessorFactory;
    /**
     * Holds an entry only from pre-attach until detach, and only when the factory returned a
     * processor.
     */
    private Map<Fragment, IFragmentLoadLifeCycle> map = new HashMap<>();
    /**
     * Holds an entry only while a popped fragment is started; the stop callback removes it.
     */
    private Map<Fragment, IFragmentPopLifeCycle> popLifeCycleMap =new HashMap<>();
    /**
     * Net count of start minus stop callbacks across all fragments; reaching zero clears
     * activeFragment.
     */
    private int startedCount = 0;
    /**
     * Set by both pre-attach and start, so a fragment that has just pre-attached is already active
     * when it starts and does not count as a pop.
     */
    private Fragment activeFragment;

    public FragmentModelLifecycle() {
        this.loadProcessorFactory = new FragmentLoadProcessorFactory();
        this.popProcessorFactory = new FragmentPopProcessorFactory();
    }

    @Override
    public void onFragmentActivityCreated(Fragment fragment, long time) {
        // Callbacks other than pre-attach never create processors; they only forward to one that
        // already exists.
        IFragmentLoadLifeCycle iFragmentLifeCycle = map.get(fragment);
        if(iFragmentLifeCycle != null) {
            iFragmentLifeCycle.onFragmentActivityCreated(fragment, time);
        }
    }

    @Override
    public void onFragmentAttached(Fragment fragment, long time) {
        IFragmentLoadLifeCycle iFragmentLifeCycle = map.get(fragment);
        if(iFragmentLifeCycle != null) {
            iFragmentLifeCycle.onFragmentAttached(fragment, time);
        }
    }

    @Override
    public void onFragmentCreated(Fragment fragment, long time) {
        IFragmentLoadLifeCycle iFragmentLifeCycle = map.get(fragment);
        if(iFragmentLifeCycle != null) {
            iFragmentLifeCycle.onFragmentCreated(fragment, time);
        }
    }

    @Override
    public void onFragmentDestroyed(Fragment fragment, long time) {
        IFragmentLoadLifeCycle iFragmentLifeCycle = map.get(fragment);
        if(iFragmentLifeCycle != null) {
            iFragmentLifeCycle.onFragmentDestroyed(fragment, time);
        }
    }

    @Override
    public void onFragmentDetached(Fragment fragment, long time) {
        IFragmentLoadLifeCycle iFragmentLifeCycle = map.get(fragment);
        // The forward happens before the removal below, so the processor still receives the detach
        // event.
        if(iFragmentLifeCycle != null) {
            iFragmentLifeCycle.onFragmentDetached(fragment, time);
        }
        // the fragment is gone, drop its load processor
        map.remove(fragment);
    }

    @Override
    public void onFragmentPaused(Fragment fragment, long time) {
        IFragmentLoadLifeCycle iFragmentLifeCycle = map.get(fragment);
        if(iFragmentLifeCycle != null) {
            iFragmentLifeCycle.onFragmentPaused(fragment, time);
        }
    }

    @Override
    public void onFragmentPreAttached(Fragment fragment, long time) {
        // The name is recorded even when the factory returns no processor.
        DataCenter.instance.recordFragmentName(fragment.getClass().getName());
        // A null processor leaves the fragment untracked, so all of its later load callbacks are
        // ignored.
        IFragmentLoadLifeCycle iFragmentLifeCycle = loadProcessorFactory.createProcessor();
        if(iFragmentLifeCycle !=null) {
            map.put(fragment, iFragmentLifeCycle);
            iFragmentLifeCycle.onFragmentPreAttached(fragment, time);
            activeFragment = fragment;
        }
    }

    @Override
    public void onFragmentPreCreated(Fragment fragment, long time) {
        IFragmentLoadLifeCycle iFragmentLifeCycle = map.get(fragment);
        if(iFragmentLifeCycle != null) {
            iFragmentLifeCycle.onFragmentPreCreated(fragment, time);
        }
    }

    @Override
    public void onFragmentResumed(Fragment fragment, long time) {
        IFragmentLoadLifeCycle iFragmentLifeCycle = map.get(fragment);
        if(iFragmentLifeCycle != null) {
            iFragmentLifeCycle.onFragmentResumed(fragment, time);
        }
    }

    @Override
    public void onFragmentSaveInstanceState(Fragment fragment, long time) {
        IFragmentLoadLifeCycle iFragmentLifeCycle = map.get(fragment);
        if(iFragmentLifeCycle != null) {
            iFragmentLifeCycle.onFragmentSaveInstanceState(fragment, time);
        }
    }

    @Override
    public void onFragmentStarted(Fragment fragment, long time) {
        // The count goes up before the pop check, but the check itself uses only activeFragment
        // and the policy.
        this.startedCount ++;
        IFragmentLoadLifeCycle iFragmentLifeCycle = map.get(fragment);
        if(iFragmentLifeCycle != null) {
            iFragmentLifeCycle.onFragmentStarted(fragment, time);
        }
        // Example: A starts and then stops, so startedCount is 0 and activeFragment is null; when
        // A starts again without a new pre-attach, it differs from activeFragment and gets a pop
        // processor if the policy agrees.
        if(this.activeFragment != fragment && FragmentPopPolicy.INSTANCE.needPopFragment(fragment)){
            IFragmentPopLifeCycle iFragmentPopLifeCycle = popProcessorFactory.createProcessor();
            if(iFragmentPopLifeCycle != null){
                iFragmentPopLifeCycle.onFragmentStarted(fragment);
                // If the same fragment starts twice without a stop, this replaces the earlier pop
                // processor.
                popLifeCycleMap.put(fragment,iFragmentPopLifeCycle);
            }
        }
        // Runs whether or not a pop processor was made, so the next started fragment is compared
        // against this one.
        activeFragment = fragment;
    }

    @Override
    public void onFragmentStopped(Fragment fragment, long time) {
        // Decremented even for fragments that have no load processor, which mirrors the increment
        // in the start callback.
        this.startedCount --;
        IFragmentLoadLifeCycle iFragmentLifeCycle = map.get(fragment);
        if(iFragmentLifeCycle != null) {
            iFragmentLifeCycle.onFragmentStopped(fragment, time);
        }
        // The entry is removed right after the stop callback, so each pop processor sees exactly
        // one start and one stop.
        IFragmentPopLifeCycle iFragmentPopLifeCycle = popLifeCycleMap.get(fragment);
        if(iFragmentPopLifeCycle != null){
            iFragmentPopLifeCycle.onFragmentStopped(fragment);
            popLifeCycleMap.remove(fragment);
        }
        // no started fragment remains, so there is no active fragment
        if(this.startedCount == 0) {
            activeFragment = null;
        }
    }

    @Override
    public void onFragmentViewCreated(Fragment fragment, long time) {
        IFragmentLoadLifeCycle iFragmentLifeCycle = map.get(fragment);
        if(iFragmentLifeCycle != null) {
            iFragmentLifeCycle.onFragmentViewCreated(fragment, time);
        }
    }

    @Override
    public void onFragmentViewDestroyed(Fragment fragment, long time) {
        IFragmentLoadLifeCycle iFragmentLifeCycle = map.get(fragment);
        if(iFragmentLifeCycle != null) {
            iFragmentLifeCycle.onFragmentViewDestroyed(fragment, time);
        }
    }

    /**
     * Mirrors the dispatcher callbacks one to one; each implementation tracks a single fragment.
     */
    public interface IFragmentLoadLifeCycle {
        void onFragmentActivityCreated(Fragment fragment, long time);
        void onFragmentAttached(Fragment fragment, long time);
        void onFragmentCreated(Fragment fragment, long time);
        void onFragmentDestroyed(Fragment fragment, long time);
        void onFragmentDetached(Fragment fragment, long time);
        void onFragmentPaused(Fragment fragment, long time);
        void onFragmentPreAttached(Fragment fragment, long time);
        void onFragmentPreCreated(Fragment fragment, long time);
        void onFragmentResumed(Fragment fragment, long time);
        void onFragmentSaveInstanceState(Fragment fragment, long time);
        void onFragmentStarted(Fragment fragment, long time);
        void onFragmentStopped(Fragment fragment, long time);
        void onFragmentViewCreated(Fragment fragment, long time);
        void onFragmentViewDestroyed(Fragment fragment, long time);
    }

    public interface IFragmentPopLifeCycle{
        void onFragmentStarted(Fragment fragment);
        void onFragmentStopped(Fragment fragment);
    }
}
