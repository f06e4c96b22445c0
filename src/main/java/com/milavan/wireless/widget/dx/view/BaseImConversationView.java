/*
 * Abstract base for conversation item views: it saves the context and calls initViews from its
 * constructor, and subclasses draw an item when setItemInfo is called. An optional context map can
 * be stored through setImContextMap.
 */
package com.milavan.wireless.widget.dx.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.milavan.wireless.widget.dx.view.entity.ImConversationItemEntity;

import java.util.Map;

public abstract class BaseImConversationView extends FrameLayout {

    protected Context mContext;
    /**
     * Stays null until setImContextMap is called.
     */
    protected Map<String, Object> imContextMap;

    public BaseImConversationView(@NonNull Context context) {
        this(context, null);
    }

    public BaseImConversationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseImConversationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // This runs inside the superclass constructor, so a subclass's initViews runs before that
        // subclass's own field initializers have been applied.
        initViews();
    }

    public void setImContextMap(Map<String, Object> imContextMap) {
        this.imContextMap = imContextMap;
    }

    protected abstract void initViews();
    public abstract void setItemInfo(ImConversationItemEntity itemEntity);
}
