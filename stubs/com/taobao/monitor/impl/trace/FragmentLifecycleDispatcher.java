// Stand-in for the APM SDK's fragment lifecycle fan-out (com.taobao.monitor.impl.trace): the support fragment
// manager's callbacks, which ActivityLifeCycleDispatcher registers on each activity, go to its listeners.
package com.taobao.monitor.impl.trace;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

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

    final FragmentManager.FragmentLifecycleCallbacks callbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
            dispatchToListeners(listener -> listener.onFragmentPreAttached(f, System.currentTimeMillis()));
        }

        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            dispatchToListeners(listener -> listener.onFragmentAttached(f, System.currentTimeMillis()));
        }

        @Override
        public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            dispatchToListeners(listener -> listener.onFragmentPreCreated(f, System.currentTimeMillis()));
        }

        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            dispatchToListeners(listener -> listener.onFragmentCreated(f, System.currentTimeMillis()));
        }

        @Override
        public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            dispatchToListeners(listener -> listener.onFragmentActivityCreated(f, System.currentTimeMillis()));
        }

        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            dispatchToListeners(listener -> listener.onFragmentViewCreated(f, System.currentTimeMillis()));
        }

        @Override
        public void onFragmentStarted(FragmentManager fm, Fragment f) {
            dispatchToListeners(listener -> listener.onFragmentStarted(f, System.currentTimeMillis()));
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            dispatchToListeners(listener -> listener.onFragmentResumed(f, System.currentTimeMillis()));
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            dispatchToListeners(listener -> listener.onFragmentPaused(f, System.currentTimeMillis()));
        }

        @Override
        public void onFragmentStopped(FragmentManager fm, Fragment f) {
            dispatchToListeners(listener -> listener.onFragmentStopped(f, System.currentTimeMillis()));
        }

        @Override
        public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
            dispatchToListeners(listener -> listener.onFragmentSaveInstanceState(f, System.currentTimeMillis()));
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            dispatchToListeners(listener -> listener.onFragmentViewDestroyed(f, System.currentTimeMillis()));
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            dispatchToListeners(listener -> listener.onFragmentDestroyed(f, System.currentTimeMillis()));
        }

        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            dispatchToListeners(listener -> listener.onFragmentDetached(f, System.currentTimeMillis()));
        }
    };
}
