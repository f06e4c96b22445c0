/*
 * Forwards resume and pause events of the CubeXJSFragment whose scene name matches this observer
 * to a CubeXJSManager. A single FragmentLifecycleCallbacks object is kept as a field, so the same
 * instance can be registered and later unregistered on a FragmentManager. Callers should therefore
 * pair registerCallbacks and unregisterCallbacks on the same manager. Other fragments and the
 * destroy events only reach logging or the default behaviour.
 */
package com.milavan.wireless.cubex.js;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.cubex.mvvm.view.CubeXJSFragment;

/**
 * Description : 监听CubeXJSFragment的生命周期并通知CubeXJSManager
 */
public class CubeXLifecycleObserver {

    public static String TAG = "CubeXLifecycle";

    private final String sceneName;
    private final CubeXJSManager jsManager;

    public CubeXLifecycleObserver(String sceneName, CubeXJSManager jsManager) {
        this.sceneName = sceneName;
        this.jsManager = jsManager;
    }

    /**
     * Registration is skipped when there is no manager to notify. Passing false means fragments
     * held by child fragment managers are not observed.
     */
    public void registerCallbacks(FragmentManager fragmentManager) {
        if (fragmentManager == null || jsManager == null) {
            return;
        }
        fragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, false);
    }

    /**
     * Removal needs only the fragment manager, because the callbacks object is this observer's own
     * field.
     */
    public void unregisterCallbacks(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        fragmentManager.unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
    }

    private final FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            super.onFragmentResumed(fm, f);
            // TextUtils.equals treats two nulls as equal, so a null sceneName matches a fragment
            // whose scene name is also null.
            if (f instanceof CubeXJSFragment
                    && TextUtils.equals(sceneName, ((CubeXJSFragment) f).getSceneName())) {
                jsManager.onResumed();
                MilavanLogger.i(TAG, "onFragmentResumed " + sceneName);
            }

        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            super.onFragmentPaused(fm, f);
            if (f instanceof CubeXJSFragment
                    && TextUtils.equals(sceneName, ((CubeXJSFragment) f).getSceneName())) {
                jsManager.onPaused();
                MilavanLogger.i(TAG, "onFragmentPaused" + sceneName);
            }
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentViewDestroyed(fm, f);
            MilavanLogger.i(TAG, "onFragmentViewDestroyed" + sceneName);

        }
    };
}
