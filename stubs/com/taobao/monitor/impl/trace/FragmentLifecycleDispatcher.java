// Stand-in for the APM SDK's fragment lifecycle fan-out (com.taobao.monitor.impl.trace).
package com.taobao.monitor.impl.trace;

import android.support.v4.app.Fragment;

public class FragmentLifecycleDispatcher extends AbsDispatcher<FragmentLifecycleDispatcher.IFragmentLifeCycle> {
    public interface IFragmentLifeCycle {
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
}
