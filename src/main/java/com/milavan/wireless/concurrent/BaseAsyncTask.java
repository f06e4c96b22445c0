package com.milavan.wireless.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * A task whose doInBackground runs on the executor it is handed, queued by its priority, and
 * whose onPostExecute then runs on the main thread with the result.
 */
public abstract class BaseAsyncTask<Param, Progress, Result> {

    private static Handler sMainHandler;
    private Priority mPriority = Priority.DEFAULT;

    public void setPriority(Priority priority) {
        mPriority = priority;
    }

    @SuppressWarnings("unchecked")
    protected abstract Result doInBackground(Param... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final BaseAsyncTask<Param, Progress, Result> executeOnExecutor(Executor executor, final Param... params) {
        // The priority is read here, so calling setPriority after execution has no effect on this
        // run.
        executor.execute(new PrioritizedRunnable(mPriority, new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, the exception ends the run and onPostExecute is never
                // called.
                final Result result = doInBackground(params);
                // onPostExecute always runs through a post to the main looper, even when the task
                // runs on the main thread.
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }));
        return this;
    }

    /**
     * Created once under the class lock, so any thread may call it.
     */
    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
