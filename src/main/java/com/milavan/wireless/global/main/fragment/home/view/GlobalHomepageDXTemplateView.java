/*
 * Hosts a single dynamic card rendered from a template that DynamicCellInfo describes. setItemInfo
 * turns the render protocol into a template item and reuses the current card when its template
 * identifier matches; otherwise it creates a card through the presenter's card manager. It then
 * places the card as the container's only child and renders the cell data into it. A new card
 * whose template does not match triggers a template download. setPresenter must be called before
 * the first setItemInfo, because creation and attachment both go through the presenter.
 */
package com.milavan.wireless.global.main.fragment.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.cnintl.biz_global.R;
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

public class GlobalHomepageDXTemplateView extends GlobalBaseHomepageView {
    private static final String TAG = "PackageDXTemplateViewV2";

    private LinearLayout container;

    public GlobalHomepageDXTemplateView(Context context) {
        super(context);
    }

    public GlobalHomepageDXTemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalHomepageDXTemplateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.global_package_dx_template_container, this, true);
        container = view.findViewById(R.id.layout_root);
    }

    @Override
    public void setItemInfo(BaseHomepageModel item) {
        // Other model types are ignored and the current card stays as it is.
        if (!(item instanceof DynamicCellInfo))
            return;

        DynamicCellInfo viewInfo = (DynamicCellInfo) item;
        CNDxView dxView = null;
        if (viewInfo.render != null) {
            DXTemplateItem templateItem = buildTemplateItem(viewInfo.render.protocol);
            dxView = reuseOrCreateView(templateItem);
        }

        // A missing render protocol, presenter or card manager all end here and leave the previous
        // card in place.
        if (dxView == null)
            return;

        prepareLayout();

        attachRootView(dxView);
        // Passing -1 requests a wrap-content height.
        addCardView(dxView, -1);
        // The data is never null here; missing data renders as an empty JSON object.
        dxView.render(extractData(viewInfo));
    }

    private void prepareLayout() {
    }

    @Nullable
    private DXTemplateItem buildTemplateItem(DynamicCellRenderProtocol renderProtocol) {
        if (renderProtocol == null) {
            return null;
        }
        DXTemplateItem dxTemplateItem = new DXTemplateItem();
        dxTemplateItem.name = renderProtocol.componentType;
        dxTemplateItem.version = i.c_4(renderProtocol.version);
        dxTemplateItem.templateUrl = renderProtocol.templateUrl;
        return dxTemplateItem;
    }

    /**
     * The card manager is read now, but the engine call is posted to run after the current
     * message, so the root view has already been added to the container.
     */
    private void attachRootView(CNDxView cardView) {
        if (cardView == null) {
            return;
        }

        final DXRootView rootView = cardView.getDxRootView();
        if (rootView != null) {
            final CNDxManager cardManager = mPresenter.getDxCardManger();
            post(new Runnable() {
                @Override
                public void run() {
                    if (cardManager != null && cardManager.getEngine() != null) {
                        cardManager.getEngine().k(rootView);
                    }
                }
            });
        }

    }

    private void addCardView(CNDxView cardView, int height) {
        // Clears any earlier card, including a reused one, which is then added back; the container
        // therefore holds at most one card.
        container.removeAllViews();
        int heightViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Heights are in dp: for example, 100 becomes DensityUtil.dp2px(mContext, 100) pixels,
        // while -1 keeps WRAP_CONTENT.
        if (height > -1) {
            heightViewHeight = DensityUtil.dp2px(mContext, height);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightViewHeight);
        container.addView(cardView, layoutParams);
    }

    private JSONObject extractData(DynamicCellInfo viewInfo) {
        JSONObject data = viewInfo != null ? viewInfo.data : null;
        if (data == null) {
            return new JSONObject();
        }

        return data;
    }

    /**
     * Only the container's first child is considered for reuse.
     */
    private CNDxView reuseOrCreateView(DXTemplateItem templateItem) {
        if (templateItem == null) {
            return null;
        }
        View child = container.getChildAt(0);
        if (child instanceof CNDxView) {
            CNDxView cardView = (CNDxView) child;
            if (isSameTemplate(cardView, templateItem)) {
                return cardView;
            }
        }
        return createCardView(templateItem);
    }

    /**
     * Cards match by template identifier. Any null along the way, including an old item without an
     * identifier, counts as a different template.
     */
    private boolean isSameTemplate(CNDxView cardView, DXTemplateItem templateItem) {
        if (cardView == null || templateItem == null) {
            return false;
        }
        DXRootView rootView = cardView.getDxRootView();
        if (rootView != null) {
            DXTemplateItem oldItem = rootView.getDxTemplateItem();
            if (oldItem != null) {
                String oldIdentifier = oldItem.getIdentifier();
                if (oldIdentifier != null) {
                    String newIdentifier = templateItem.getIdentifier();
                    return oldIdentifier.equals(newIdentifier);
                }
            }
        }

        return false;
    }

    @Nullable
    private CNDxView createCardView(DXTemplateItem templateItem) {
        if (templateItem == null || mPresenter == null) {
            return null;
        }
        CNDxManager cardManager = mPresenter.getDxCardManger();
        if (cardManager == null) {
            return null;
        }

        DinamicXJsModel jsModel = new DinamicXJsModel();
        jsModel.name = templateItem.name;
        jsModel.version = templateItem.version;
        jsModel.url = templateItem.templateUrl;

        // If the returned view does not already carry this template, the manager is asked to
        // download it. The view is returned either way, and the caller renders it.
        CNDxView cardView = cardManager.createDxView(mContext, jsModel);
        if (!isSameTemplate(cardView, templateItem)) {
            cardManager.downloadTemplate(templateItem);
        }

        return cardView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
