/*
 * Runs the same visitor homepage flow under its own JS module, scene and cache key. The @JSEvent
 * overrides only call the parent, redeclaring the annotation on this class's methods.
 */
package com.milavan.wireless.homepagev2;

import android.content.Context;
import android.support.annotation.Keep;

import com.milavan.bifrost.jsbridge.annotation.JSEvent;

@Keep
public class VisitorHomepagePresenterV3 extends VisitorHomepagePresenter implements IHomepagePresenter {

    /**
     * The parent constructor already starts loading and calls the overridden getJsModuleName. This
     * works because the overrides return constants without reading fields.
     */
    public VisitorHomepagePresenterV3(Context context) {
        super(context);
    }

    @Override
    @JSEvent
    public void swapHomepageRenderData(String js) {
        super.swapHomepageRenderData(js);
    }

    @Override
    @JSEvent
    public void swapTodoRenderData(String js) {
        super.swapTodoRenderData(js);
    }

    @Override
    @JSEvent
    public void scrollToPosition(String jsonBody) {
        super.scrollToPosition(jsonBody);
    }

    @Override
    protected String getCacheKey() {
        return "VISITOR_HOMEPAGE_RENDER_DATA_V3_CACHE_KEY";
    }

    @Override
    protected String getJsModuleName() {
        return "visitorVThirdHomepage";
    }

    @Override
    protected String getSceneName() {
        return "pegasus_4049027";
    }
}
