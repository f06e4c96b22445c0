/*
 * Thin facade over one Run created in the constructor. sync sends a Func to the UI or background
 * looper and blocks for its value. The public async always posts an Action to the background
 * looper. The JS thread name passes through to Run, so it only counts if set before the background
 * thread first starts.
 */
package com.milavan.bifrost.jsbridge.thread;

import com.milavan.bifrost.jsbridge.thread.handler.Run;
import com.milavan.bifrost.jsbridge.thread.handler.runable.Action;
import com.milavan.bifrost.jsbridge.thread.handler.runable.Func;

public class JsBridgeWorkQueue {

    private final String TAG;

    private Run mRun = null;

    public JsBridgeWorkQueue(){
        TAG = "JsBridgeWorkQueue";
        this.mRun = new Run();
    }

    public String getJsThreadName() {
        if (mRun != null) {
            return mRun.getJsThreadName();
        }
        return "";
    }

    public void setJsThreadName(String jsThreadName) {
        if (mRun != null) {
            mRun.setJsThreadName(jsThreadName);
        }
    }



    /**
     * A type not matched above falls back to the background looper, like OTHER.
     */
    public Object sync(ExecuteThreadType executeThreadType, Func action) {
        switch (executeThreadType){
            case OTHER:
                return mRun.onBackgroundSync(action);
            case MAIN_THREAD:
                return mRun.onUiSync(action);
            default:
                return mRun.onBackgroundSync(action);
        }
    }

    private void async(ExecuteThreadType executeThreadType, Action action) {
        switch (executeThreadType){
            case OTHER:
                mRun.onBackgroundAsync(action);
                break;
            case MAIN_THREAD:
                mRun.onUiAsync(action);
                break;
            default:
                mRun.onBackgroundAsync(action);
                break;
        }
    }

    public void async(Action action){
        async(ExecuteThreadType.OTHER, action);
    }

    public void distory(){
        mRun.dispose();
    }

}
