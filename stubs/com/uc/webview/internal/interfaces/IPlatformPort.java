// Stand-in for the UC SDK's platform port (app lifecycle and memory events to the core); the core sets its implementation in Instance.
package com.uc.webview.internal.interfaces;

public interface IPlatformPort {
    final class Instance {
        private static volatile IPlatformPort instance;

        public static void set(IPlatformPort port) {
            instance = port;
        }

        public static IPlatformPort get() {
            return instance;
        }
    }

    Object invoke(int i, Object[] args);

    void onOrientationChanged();

    void onWindowSizeChanged();

    void onLowMemory();

    void onTrimMemory(int i);

    void onPause();

    void onResume();

    void onDestroy();

    void onScreenLock();

    void onScreenUnLock();
}
