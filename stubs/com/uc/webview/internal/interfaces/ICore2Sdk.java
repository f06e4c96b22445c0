// Stand-in for the UC SDK's core-to-SDK host interface. The SDK (not in the tree) installs its
// host in Instance; until one is installed, Instance.get() hands out a plain host of this
// stand-in that does the work itself: tasks run on a background thread (time-limited ones are
// interrupted past their limit), values are kept in memory, the authorised flag and messages are kept/logged.
package com.uc.webview.internal.interfaces;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public interface ICore2Sdk {
    void postTask(String tag, Runnable task);

    Object invoke(int id, Object[] args);

    void onActivityStatus(int state);

    void onPageView(int type, String info);

    void onInitStatus(int step, boolean end);

    final class Instance {
        private static volatile ICore2Sdk instance;

        public static ICore2Sdk get() {
            if (instance == null) {
                synchronized (Instance.class) {
                    if (instance == null) {
                        instance = new PlainHost();
                    }
                }
            }
            return instance;
        }

        public static void set(ICore2Sdk host) {
            instance = host;
        }
    }

    final class PlainHost implements ICore2Sdk {
        private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        private final ScheduledExecutorService watchdog = Executors.newSingleThreadScheduledExecutor();
        private final Map<String, Object> values = new ConcurrentHashMap<>();
        public volatile Boolean authorized;

        @Override
        public void postTask(String tag, Runnable task) {
            executor.execute(task);
        }

        @Override
        public Object invoke(int id, Object[] args) {
            switch (id) {
                case 1:
                    Log.w("Core2Sdk", String.valueOf(args[0]));
                    return null;
                case 2:
                    authorized = (Boolean) args[0];
                    return null;
                case 3:
                    // {tag, task, time limit in ms (0: none)}: the task runs now on the task
                    // thread and is interrupted once it runs past the limit.
                    final Future<?> run = executor.submit((Runnable) args[1]);
                    long limit = (Long) args[2];
                    if (limit > 0) {
                        watchdog.schedule(() -> run.cancel(true), limit, TimeUnit.MILLISECONDS);
                    }
                    return null;
                case 4:
                    Object v = values.get((String) args[0]);
                    return v == null ? null : String.valueOf(v);
                case 5:
                    String[] keys = (String[]) args[0];
                    Object[] vals = (Object[]) args[1];
                    for (int i = 0; i < keys.length; i++) {
                        if (vals[i] == null) {
                            values.remove(keys[i]);
                        } else {
                            values.put(keys[i], vals[i]);
                        }
                    }
                    return null;
                default:
                    return null;
            }
        }

        @Override
        public void onActivityStatus(int state) {
        }

        @Override
        public void onPageView(int type, String info) {
        }

        @Override
        public void onInitStatus(int step, boolean end) {
        }
    }
}
