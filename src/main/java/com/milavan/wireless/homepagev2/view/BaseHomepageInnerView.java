/*
 * Base FrameLayout for homepage views that keeps the creating context and an injected presenter,
 * and turns tap data into a presenter item event. setPresenter must be called before fireTapEvent,
 * which uses mPresenter directly.
 */
package com.milavan.wireless.homepagev2.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.homepagev2.IHomepagePresenter;

public abstract class BaseHomepageInnerView extends FrameLayout {

    protected Context mContext;
    protected IHomepagePresenter mPresenter;

    public void setPresenter(IHomepagePresenter presenter){
        mPresenter = presenter;
    }

    public BaseHomepageInnerView(@NonNull Context context) {
        this(context, null);
    }

    public BaseHomepageInnerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHomepageInnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Reads the "onTapParams" object from the tap data and passes it to the presenter with a null
     * second argument. A null data object still fires the event, with null params, so the
     * presenter always gets the call.
     */
    public void fireTapEvent(JSONObject data){
        JSONObject onTapParam = null;
        if(data != null){
            onTapParam = data.getJSONObject("onTapParams");
        }
        mPresenter.fireItemEvent(onTapParam, null);
    }
}
