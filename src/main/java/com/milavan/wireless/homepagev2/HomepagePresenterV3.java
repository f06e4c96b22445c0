/*
 * Runs the same homepage bridge against a different JS module and scene, so the bundle lookup, the
 * JS calls and the render-data cache key all use the V3 names. The @JSEvent overrides only
 * delegate to the parent, declaring the annotation again on this class.
 */
package com.milavan.wireless.homepagev2;

import android.content.Context;
import android.support.annotation.Keep;

import com.milavan.bifrost.jsbridge.annotation.JSEvent;

@Keep
public class HomepagePresenterV3 extends HomepagePresenter {

    private final static String TAG = "HomepagePresenterV3_JsManager";
    private final String JS_MODULE_NAME = "HomepageVThird";
    private final String SCENE_NAME = "pegasus_4000227";

    public HomepagePresenterV3(Context context) {
        super(context);
    }

    @Override
    @JSEvent
    public void swapTodoRenderData(String dataString) {
        super.swapTodoRenderData(dataString);
    }

    @Override
    @JSEvent
    public void swapHomepageRenderData(String dataString) {
        super.swapHomepageRenderData(dataString);
    }

    @Override
    @JSEvent
    public void scrollToPosition(String msg) {
        super.scrollToPosition(msg);
    }

    @Override
    protected String getJsModuleName() {
        return JS_MODULE_NAME;
    }

    @Override
    protected String getSceneName() {
        return SCENE_NAME;
    }
}
