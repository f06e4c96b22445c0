/*
 * Shows one homepage cell rendered from a DinamicX template. setItemInfo converts the cell's
 * render protocol into a template item. If the CNDxView already in the container uses the same
 * template identifier it is reused; otherwise a new one is made through the presenter's
 * CNDxManager. The view is then made the container's only child and rendered with the cell's data.
 * Without a presenter, or without a manager from it, no new view can be created.
 */
package com.milavan.wireless.homepagev2.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz.R;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.data.dynamic.BaseHomepageModel;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.DynamicCellRenderProtocol;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.android.dinamic.expressionv2.i;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

/**
 * 首页DX模板View
 */
public class HomepageDXTemplateView extends BaseHomepageView {

    /**
     * This static constant hides the inherited per-class TAG within this class.
     */
    private static final String TAG = "PackageDXTemplateViewV2";

    /**
     * Has no initializer, so the value initViews assigns during the super constructor is kept.
     */
    private LinearLayout container;


    public HomepageDXTemplateView(Context context) {
        super(context);
    }

    public HomepageDXTemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomepageDXTemplateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // With attachToRoot true, inflate returns this view itself, and layout_root is looked up
        // inside the inflated layout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.package_dx_template_container, this, true);
        container = (LinearLayout) rootView.findViewById(R.id.layout_root);
    }

    @Override
    public void setItemInfo(BaseHomepageModel info) {
        // Input that is not a DynamicCellInfo, including null, is ignored, and whatever is already
        // displayed stays.
        if(!(info instanceof DynamicCellInfo)){
            return;
        }

        DynamicCellInfo cellInfo = (DynamicCellInfo) info;

        CNDxView dxView = null;

        if(cellInfo.render != null){
            dxView = obtainDxView(toTemplateItem(cellInfo.render.protocol));
        }

        ///上述操作都没有成功返回dxView的话
        ///这里就没有可展示的view了
        if(dxView == null){
            return;
        }

        initPlaceholder();

        // Engine registration is posted here, before the view is placed in the container. The
        // posted runnable runs only later, on this view's message queue.
        attachDxRootView(dxView);

        // -1 selects WRAP_CONTENT height.
        addViewWithHeight(dxView, -1);

        ///使用CNDxView进行数据绑定和挂载，传递模板所需要的数据
        dxView.render(extractData(cellInfo));

    }

    private void initPlaceholder(){
    }

    @Nullable
    private DXTemplateItem toTemplateItem(DynamicCellRenderProtocol protocol){
        if (protocol == null) {
            return null;
        }

        DXTemplateItem templateItem = new DXTemplateItem();
        templateItem.name = protocol.componentType;
        templateItem.version = i.c_4(protocol.version);
        templateItem.templateUrl = protocol.templateUrl;

        return templateItem;
    }

    /**
     * Reads the manager now and checks its engine only when the posted runnable runs. The root
     * view is handed to the engine's k method then, and only if both manager and engine are
     * non-null.
     */
    private void attachDxRootView(CNDxView dxView){
        if(dxView == null){
            return;
        }

        final DXRootView dxRootView = dxView.getDxRootView();
        if(dxRootView != null){
            final CNDxManager dxManager = mPresenter.getDxCardManger();

            HomepageDXTemplateView.this.post(new Runnable() {
                @Override
                public void run() {
                    if (dxManager != null && dxManager.getDxEngine() != null) {
                        dxManager.getDxEngine().k(dxRootView);
                    }
                }
            });

        }
    }

    /**
     * Clears the container first, so it always holds exactly this view; a reused view is removed
     * and added back. Heights above -1 are taken as dp, so 100 becomes dp2px(100); -1 means
     * WRAP_CONTENT.
     */
    private void addViewWithHeight(CNDxView dxView, int height){
        container.removeAllViews();
        if(height > -1){
            height = DensityUtil.dp2px(mContext, height);
        } else {
            height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);

        container.addView(dxView, lp);
    }

    private JSONObject extractData(DynamicCellInfo info){

        JSONObject data = null;

        if(info != null){
            data = info.data;
        }

        if(data == null){
            data = new JSONObject();
        }

        return data;
    }

    /**
     * Only the container's first child is checked for reuse. Any mismatch, including a null
     * template identifier, creates a new view.
     */
    private CNDxView obtainDxView(DXTemplateItem templateItem){
        if(templateItem == null){
            return null;
        }

        CNDxView dxView = null;

        View firstView = container.getChildAt(0);
        if(firstView instanceof CNDxView){
            if (isSameTemplate((CNDxView) firstView, templateItem)) {
                dxView = (CNDxView) firstView;
            }
        }

        if(dxView == null){
            dxView = createDxView(templateItem);
        }

        return dxView;
    }

    /**
     * Compares the identifier of the view's current root template with the requested one. Any null
     * along the way counts as different.
     */
    private boolean isSameTemplate(CNDxView cnDxView, DXTemplateItem templateItem){
        boolean isSame = false;

        if(cnDxView != null && templateItem != null){
            DXRootView dxRootView = cnDxView.getDxRootView();
            if(dxRootView != null) {
                DXTemplateItem oldTemplateItem = dxRootView.getDxTemplateItem();
                if(oldTemplateItem != null){
                    String oldKey = oldTemplateItem.getIdentifier();
                    if (oldKey != null && oldKey.equals(templateItem.getIdentifier())) {
                        isSame = true;
                    }
                }
            }
        }

        return isSame;
    }

    /**
     * Returns null if the template item, presenter or manager is missing. In that case setItemInfo
     * shows nothing new.
     */
    @Nullable
    private CNDxView createDxView(DXTemplateItem templateItem){
        CNDxView dxView = null;

        if(templateItem == null){
            return null;
        }

        if(mPresenter == null){
            return null;
        }

        CNDxManager dxCardManager = mPresenter.getDxCardManger();
        if(dxCardManager == null) {
            return null;
        }

        DinamicXJsModel model = new DinamicXJsModel();

        model.name = templateItem.name;
        model.version = templateItem.version;
        model.url = templateItem.templateUrl;

        dxView = dxCardManager.createDxView(mContext, model);

        // When the created view's root template does not match the requested identifier, a
        // template download is requested. The view is still returned and rendered.
        if (!isSameTemplate(dxView, templateItem)) {
            dxCardManager.downloadTemplate(templateItem);
        }

        return dxView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
