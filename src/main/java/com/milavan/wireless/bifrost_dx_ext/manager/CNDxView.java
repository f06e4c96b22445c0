/*
 * Hosts a single DinamicX root view inside a FrameLayout and keeps the template name, render data
 * and manager needed to draw it again. Giving it a manager registers a listener under the template
 * name; when that listener fires, the hosted root view is replaced by one the manager builds from
 * the new template item, and the stored render data is rendered into it. The template name must be
 * set before setCNDxManager, or no listener is registered and only a warning is logged. render and
 * refresh do nothing until a manager is set.
 */
package com.milavan.wireless.bifrost_dx_ext.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

/**
 * 自定义DxView 简单封装 方便更新和获取配置
 */
public class CNDxView extends FrameLayout {
    /**
     * The only child of this frame while non-null; setDxRootView keeps the two in step.
     */
    private DXRootView dxRootView;
    private CNDxManager.DXTemplateNotificationListener templateListener;
    private String templateName;
    private JSONObject renderData;
    private CNDxManager manager;
    private Context mContext;
    private String TAG = getClass().getSimpleName();
    private String moduleName;

    public CNDxView(@NonNull Context context) {
        this(context, null);
    }

    public CNDxView(@NonNull Context context, DXRootView dxRootView) {
        super(context);
        this.mContext = context;
        setDxRootView(dxRootView);
    }

    public void setDxRootView(DXRootView dxRootView) {
        this.dxRootView = dxRootView;
        // Children are removed before the null check, so passing null leaves the frame empty.
        this.removeAllViews();
        if (null == dxRootView) {
            return;
        }
        // A view can have only one parent, and addView throws for a child that still has one, so
        // it is first detached from wherever it was.
        ViewParent viewParent = dxRootView.getParent();
        if (viewParent instanceof ViewGroup){
            ((ViewGroup)viewParent).removeView(dxRootView);
        }
        this.addView(dxRootView);
    }

    public void setTemplateName(String name) {
        this.templateName = name;
    }

    public void setRenderData(JSONObject data) {
        this.renderData = data;
    }

    public DXRootView getDxRootView() {
        return dxRootView;
    }

    public void setModuleName(String name) {
        this.moduleName = name;
    }

    /**
     * Set the template name before calling this, since registration reads it and is skipped when
     * it is empty.
     */
    public void setCNDxManager(CNDxManager manager) {
        this.manager = manager;
        registerTemplateListener();
    }

    public String getModuleName() {
        return moduleName;
    }

    private void registerTemplateListener() {
        if (manager == null || TextUtils.isEmpty(templateName)) {
            Log.w(TAG, "register update error");
            return;
        }
        // Removing the previous listener keeps one registration per view when the manager is set
        // again.
        if (templateListener != null) {
            manager.removeTemplateNotificationListener(templateListener);
        }
        templateListener = new CNDxManager.DXTemplateNotificationListener() {

            @Override
            public void onNotificationFinishedListener(DXTemplateItem templateItem) {
                // Renders renderData, the value from setRenderData, not the data last passed to
                // render.
                setDxRootView(manager.createDxRootView(mContext, templateItem));
                render(renderData);
            }
        };
        this.manager.addTemplateNotificationListener(templateName, templateListener);
    }

    /**
     * The data is handed to the manager but not stored, so later refreshes and template updates
     * still use the setRenderData value.
     */
    public void render(JSONObject jsonObject) {
        if (null == manager) {
            return;
        }
        manager.renderDxView(this, jsonObject);
    }

    public void refresh() {
        if (null == manager) {
            return;
        }
        manager.renderDxView(this, renderData);
    }

    /**
     * Only detaches from the manager; the listener field keeps its old value.
     */
    public void unregisterTemplateListener() {
        if (this.templateListener != null) {
            manager.removeTemplateNotificationListener(this.templateListener);
        }
    }
}
