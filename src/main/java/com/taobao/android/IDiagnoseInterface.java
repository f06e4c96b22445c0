/*
 * Abstract diagnose API through which callers report page entry and exit, actions, events, page
 * parameters and extras. It also lets callers register scene engines and a screenshot listener.
 * getInstance does not create an implementation; it returns the one held by DiagnoseFactory's
 * singleton.
 */
package com.taobao.android;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.android.diagnose.DiagnoseFactory;
import com.taobao.android.diagnose.model.PageInfo;
import com.taobao.android.diagnose.scene.engine.api.SceneEngine;

import java.util.Map;

public abstract class IDiagnoseInterface {
    public abstract void updateExtras(Map<String, String> map);

    public abstract void setParam(String key, String value);

    public abstract int getDiagnoseStatus();

    @Nullable
    public abstract PageInfo getPageInfo();

    public abstract void leavePage(Activity activity, String page);

    public abstract void performAction(String action);

    public abstract void enterPage(Activity activity,String page);

    public abstract void setScreenshotListener(InnerScreenshotListener listener);

    public abstract void reportEvent(String key, Map<String, String> map);

    public abstract void recordPageParams(Activity activity,
                                          Map<String, String> params);

    public abstract void recordPageEvent(Activity activity,
                                         String key,
                                         String value);

    public abstract void registerSceneEngine(@NonNull String type, @Nullable SceneEngine engine);



    /**
     * Looked up on each call, so the result reflects whatever the factory holds at that moment.
     */
    public static IDiagnoseInterface getInstance() {
        return DiagnoseFactory.getInstance().getDiagnoseInterface();
    }

    /**
     * Receives the PageInfo of the page on which a screenshot was taken.
     */
    public interface InnerScreenshotListener {
        void onScreenshot(PageInfo pageInfo);
    }
}
