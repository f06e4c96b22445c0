/*
 * Tracks which models must be reloaded in the Python engine and hands out each request once. On
 * the older engine, one global set holds the names, so the first thread that asks consumes the
 * request. On the new engine, each ComputeThread owns a flag bit and consumes only its own bit.
 */
package com.tmall.android.dai.internal.compute;

import android.text.TextUtils;

import com.taobao.android.alinnpython.AliNNPython;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class ModelReloadManager {
    private static ModelReloadManager instance = null;
    private Map<String, Integer> mTaskToReloadInThread = new HashMap<>();
    private HashSet<String> mTaskToReloadGlobal = new HashSet<>();

    public synchronized static ModelReloadManager getInstance() {
        if (instance == null) {
            instance = new ModelReloadManager();
        }
        return instance;
    }

    public void addReloadModelName(String modelName) {
        if (TextUtils.isEmpty(modelName)) {
            return;
        }
        if (!AliNNPython.isNewPythonEngine()) {
            synchronized (mTaskToReloadGlobal) {
                mTaskToReloadGlobal.add(modelName);
            }
        } else {
            synchronized (mTaskToReloadInThread) {
                // Integer.MAX_VALUE sets every non-sign bit, marking the model pending for every
                // compute thread.
                mTaskToReloadInThread.put(modelName, Integer.MAX_VALUE);
            }
        }
    }

    public boolean isModelNeedToReloadInThread(String modelName) {
        if (TextUtils.isEmpty(modelName)) {
            return false;
        }
        if (!AliNNPython.isNewPythonEngine()) {
            synchronized (mTaskToReloadGlobal) {
                boolean bReload = mTaskToReloadGlobal.contains(modelName);
                mTaskToReloadGlobal.remove(modelName);
                return bReload;
            }
        } else {
            // Threads that are not ComputeThreads, and models with no entry, always get false.
            Thread currentThread = Thread.currentThread();
            if (currentThread instanceof ComputeThread) {
                int flag = ((ComputeThread)currentThread).getflag();
                synchronized (mTaskToReloadInThread) {
                    if (mTaskToReloadInThread.containsKey(modelName)) {
                        int left = mTaskToReloadInThread.get(modelName);
                        // Example: left is MAX_VALUE and this thread's flag is 2, so the bit is
                        // cleared and true returned; the next call from this thread sees left & 2
                        // == 0 and gets false, while other threads' bits stay set.
                        if ((left & flag) > 0) {
                            mTaskToReloadInThread.put(modelName, ~flag & left);
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
            return false;
        }
    }
}
