/*
 * Renders a list of dynamic cells into a parent view group through the DinamicX engine held by a
 * CNDxManager. renderCells clears and hides the parent, then for each cell createCellView checks
 * for the "DX" render type and builds a template item from the render protocol. inflateCellView
 * then gets a root view from the manager and measures and renders it with the cell's data.
 * addCellView wraps each rendered view in a new FrameLayout that is added to the parent, and
 * applyLayoutInfo sets its size, margin, padding, background colour, corner radii and gravity from
 * the cell's layout info. When the manager has no root view, or the rendered template differs from
 * the requested one, the manager is asked to download the template.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutMarginInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutPaddingInfo;
import com.milavan.wireless.data.dynamic.DynamicCellLayoutRadiusInfo;
import com.milavan.wireless.data.dynamic.DynamicCellRenderProtocol;
import com.taobao.android.dinamicx.DXResult;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.List;

public class DynamicLayoutUtils {

    public static final String TAG = "DxViewInflateUtil";

    /**
     * 尺寸转换
     * 按照规则：-1 -> match_parent, -2 -> wrap_content, 正值 -> 按 dp 转为像素, 其余 -> 默认值
     *
     * @param size         输入尺寸（单位：dp）
     * @param defaultValue 默认值
     * @return 返回为像素值
     */
    public static int convertSize(float size, int defaultValue) {
        // Exact float comparison maps -1 and -2 to the layout constants; for example 16f becomes
        // dipToPx(16), while 0f or -3f fall through to defaultValue.
        if (Float.compare(size, ViewGroup.LayoutParams.MATCH_PARENT) == 0) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (Float.compare(size, ViewGroup.LayoutParams.WRAP_CONTENT) == 0) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (size > 0) {
            return dipToPx(size);
        } else {
            return defaultValue;
        }
    }

    public static int dipToPx(float dip) {
        // Takes the density from the application returned by the ServiceLocator environment.
        return DensityUtils.dip2px(ServiceLocator.INSTANCE.getEnv().getApplication(), dip);
    }

    /**
     * 数据渲染，并返回当前是否渲染成功并添加到 viewGroup 中
     *
     * @param view       模板渲染后的 view
     * @param cellInfo   模板内容数据
     * @param viewGroup  模板的父容器
     * @param screenWide 容器的宽度
     * @return 返回是否已添加到 viewGroup 中
     */
    public static boolean addCellView(DXRootView view, DynamicCellInfo cellInfo, ViewGroup viewGroup, int screenWide, CNDxManager dxManager) {
        if (view == null)
            return false;
        // A fresh FrameLayout wraps each rendered view, so the layout info is applied to the
        // wrapper and not to the template view itself.
        FrameLayout container = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(screenWide, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The wrapper is added first so that it gets layout params from the parent, which
        // applyLayoutInfo then reads and overwrites. The margin and gravity steps only take effect
        // when those params are of the matching richer types, as they are with a FrameLayout
        // parent.
        viewGroup.addView(container, lp);
        container.addView(view);
        applyLayoutInfo(cellInfo.getLayout(), container, viewGroup);
        dxManager.getEngine().k(view);
        return true;
    }

    /**
     * 设置模版的布局背景样式
     *
     * @param cellLayout  模版布局信息
     * @param flContainer 模版的容器
     * @param parent      模版的父容器（即整个中间区域的 container）
     */
    public static void applyLayoutInfo(DynamicCellLayoutInfo cellLayout, FrameLayout flContainer, ViewGroup parent) {
        // Returns with no change when either view is missing. A null cellLayout is replaced by a
        // newly constructed DynamicCellLayoutInfo, so the steps below still run.
        if (flContainer == null || parent == null) {
            return;
        }
        if (cellLayout == null) {
            cellLayout = new DynamicCellLayoutInfo();
        }
        // Sizes other than -1, -2 or a positive dp value default to WRAP_CONTENT; for example
        // width 0 gives wrap_content and width 100 gives dipToPx(100) pixels.
        int width = convertSize(cellLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = convertSize(cellLayout.getHeight(), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置容器布局的属性
        ViewGroup.LayoutParams cLayoutParams = flContainer.getLayoutParams();
        cLayoutParams.width = width;
        cLayoutParams.height = height;
        flContainer.setLayoutParams(cLayoutParams);

        // Margins are set only when the params support them; a null margin sets all four sides to
        // zero.
        if (flContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) flContainer.getLayoutParams();
            DynamicCellLayoutMarginInfo marginInfo = cellLayout.getMargin();
            if (cellLayout.getMargin() != null) {
                lp.setMargins(dipToPx(marginInfo.getLeft()), dipToPx(marginInfo.getTop()),
                        dipToPx(marginInfo.getRight()), dipToPx(marginInfo.getBottom()));
            } else {
                lp.setMargins(0, 0, 0, 0);
            }
            flContainer.setLayoutParams(lp);
        }
        // Padding likewise falls back to zero on every side when no padding info is given.
        if (cellLayout.getPadding() != null) {
            DynamicCellLayoutPaddingInfo paddingInfo = cellLayout.getPadding();
            flContainer.setPadding(dipToPx(paddingInfo.getLeft()),
                    dipToPx(paddingInfo.getTop()),
                    dipToPx(paddingInfo.getRight()),
                    dipToPx(paddingInfo.getBottom()));
        } else {
            flContainer.setPadding(0, 0, 0, 0);
        }
        // This one colour is passed as both colour arguments of createRoundDrawable. It stays
        // transparent when no colour is given or when parsing fails.
        int strokeColor = Color.TRANSPARENT;
        if (cellLayout.getBackground() != null && !TextUtils.isEmpty(cellLayout.getBackground().getColor())) {
            // Accepts a 0x prefix by rewriting it to #, so "0xFF0000" becomes "#FF0000" for
            // Color.parseColor; a string that cannot be parsed is only logged.
            String color = cellLayout.getBackground().getColor().replace("0x", "#");
            try {
                if (!TextUtils.isEmpty(cellLayout.getBackground().getColor())) {
                    strokeColor = Color.parseColor(color);
                }
            } catch (Exception e) {
                MilavanLogger.e(TAG, "parse color error");
            }
        }

        // Radii are given in dp and converted per corner in the order left-top, right-top,
        // right-bottom, left-bottom; without radius info every corner is 0.
        float[] cornerRadius = new float[]{0, 0, 0, 0};
        if (cellLayout.getCornerRadius() != null) {
            DynamicCellLayoutRadiusInfo radiusInfo = cellLayout.getCornerRadius();
            cornerRadius = new float[]{dipToPx(radiusInfo.getLeftTop()), dipToPx(radiusInfo.getRightTop()),
                    dipToPx(radiusInfo.getRightBottom()), dipToPx(radiusInfo.getLeftBottom())};
        }
        Drawable drawable = DrawableUtil.createRoundDrawable(strokeColor, strokeColor, 0, cornerRadius);
        flContainer.setBackground(drawable);
        applyGravity(cellLayout, flContainer, parent);
    }

    /**
     * 设置用于定位的属性
     *
     * @param lp     模版布局信息
     * @param view   模版容器布局（FrameLayout）
     * @param parent FrameLayout 的父容器
     */
    private static void applyGravity(DynamicCellLayoutInfo lp, View view, ViewGroup parent) {
        // Gravity is a field of FrameLayout params only, so with any other params type the view is
        // left untouched.
        if (view == null || !(view.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        int gravity;
        // A null or empty gravity string means top-start. An unknown string maps to START alone,
        // with no vertical bit.
        if (lp == null || TextUtils.isEmpty(lp.getGravity())) {
            gravity = Gravity.TOP | Gravity.START;
        } else {
            switch (lp.getGravity()) {
                case "leftTop":
                    gravity = Gravity.TOP | Gravity.START;
                    break;
                case "centerTop":
                    gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
                case "rightTop":
                    gravity = Gravity.TOP | Gravity.END;
                    break;
                case "leftCenter":
                    gravity = Gravity.CENTER_VERTICAL | Gravity.START;
                    break;
                case "rightCenter":
                    gravity = Gravity.CENTER_VERTICAL | Gravity.END;
                    break;
                case "leftBottom":
                    gravity = Gravity.BOTTOM | Gravity.START;
                    break;
                case "centerBottom":
                    gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
                case "rightBottom":
                    gravity = Gravity.BOTTOM | Gravity.END;
                    break;
                case "center":
                    gravity = Gravity.CENTER;
                    break;
                default:
                    gravity = Gravity.START;
                    break;
            }
        }

        // The computed gravity is written only when the parent itself is a FrameLayout; with any
        // other parent it is dropped.
        if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams currentLp = (FrameLayout.LayoutParams) view.getLayoutParams();
            currentLp.gravity = gravity;
            view.setLayoutParams(currentLp);
        }
    }

    /**
     * 将 bean 转化为 templateItem
     *
     * @param protocol 动态化组件协议
     * @return 模板信息
     */
    @Nullable
    public static DXTemplateItem buildTemplateItem(DynamicCellRenderProtocol protocol) {
        // A null protocol gives null so that createCellView can stop early.
        if (protocol == null) {
            return null;
        }
        DXTemplateItem templateItem = new DXTemplateItem();
        templateItem.name = protocol.getComponentType();
        templateItem.version = com.taobao.android.dinamic.expressionv2.i.c_4(protocol.getVersion());
        templateItem.templateUrl = protocol.getTemplateUrl();
        return templateItem;
    }

    /**
     * 渲染模版
     *
     * @param cells      模版数据列表
     * @param flParent   外部父容器
     * @param screenWide 容器的宽度
     * @param barWide    中间容器的宽度
     * @param dxManager  动态化管理器
     */
    public static void renderCells(List<DynamicCellInfo> cells, ViewGroup flParent, int screenWide, int barWide, CNDxManager dxManager) {
        if (flParent == null) {
            return;
        }
        // 重新设置数据的时候，移除之前已有的视图
        flParent.removeAllViews();
        // The parent stays GONE while it is being filled and is shown only after the loop, so a
        // null or empty list leaves it cleared and hidden.
        flParent.setVisibility(View.GONE);
        if (cells == null || cells.isEmpty()) {
            return;
        }
        DXRootView view;
        for (DynamicCellInfo cell : cells) {
            view = createCellView(cell, flParent, screenWide, barWide, dxManager);
            // A cell whose type is unsupported or whose template is not available yet yields null
            // and is skipped. The parent can therefore become visible with fewer children than
            // cells, or with none.
            if (view != null) {
                addCellView(view, cell, flParent, screenWide, dxManager);
            }
        }
        flParent.setVisibility(View.VISIBLE);
    }

    /**
     * 创建 dx模版 view
     *
     * @param cell      当前位子模版数据
     * @param viewGroup 中间容器
     * @param screenW   容器宽度
     * @param barW      中间容器宽度
     * @return 返回当前模版渲染的 view
     */
    @Nullable
    public static DXRootView createCellView(DynamicCellInfo cell, ViewGroup viewGroup, int screenW, int barW, CNDxManager dxManager) {
        // Returns null for a missing render, a null protocol or any type other than "DX"; the last
        // case also logs an error.
        if (cell.getRender() == null) {
            return null;
        }
        DXTemplateItem templateItem = buildTemplateItem(cell.getRender().getProtocol());
        if (templateItem == null) {
            return null;
        }
        if (TextUtils.equals("DX", cell.getRender().getType())) {
            return createViewFromItem(templateItem, viewGroup, cell, screenW, barW, dxManager);
        } else {
            MilavanLogger.e(TAG, "not support native ui current");
            return null;
        }
    }

    /**
     * 获取 DX 中间容器
     *
     * @param item       模版信息
     * @param viewGroup  FrameLayout 的 parent
     * @param cell       FrameLayout 包含单个模版的数据
     * @param screenW    当前模版的宽度
     * @param barW       Bar 的宽度
     * @param dynamicXLm 动态化管理器
     * @return 返回当前的 DX 模版 view
     */
    @Nullable
    public static DXRootView createViewFromItem(DXTemplateItem item, ViewGroup viewGroup,
                                                DynamicCellInfo cell, int screenW, int barW, CNDxManager dynamicXLm) {
        if (item == null) {
            return null;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
        }
        return inflateCellView(viewGroup.getContext(), item, cell, screenW, barW, dynamicXLm);
    }

    /**
     * 渲染模版，并返回模版依附的 view
     *
     * @param context    模版渲染上下文
     * @param item       数据模型
     * @param cell       数据源
     * @param screenW    父容器宽度
     * @param barW       中间容器宽度
     * @param dynamicXLm 动态化管理器
     * @return 返回当前模版渲染后的 view
     */
    @Nullable
    public static DXRootView inflateCellView(Context context, DXTemplateItem item, DynamicCellInfo cell, int screenW,
                                             int barW, CNDxManager dynamicXLm) {
        if (item == null) {
            return null;
        }
        if (cell == null) {
            return null;
        }

        // An empty JSONObject replaces missing data, so the render call below receives an object
        // instead of null.
        if (cell.getData() == null) {
            cell.setData(new JSONObject());
        }
        DinamicXJsModel dinamicXJsModel = new DinamicXJsModel();
        dinamicXJsModel.name = item.name;
        dinamicXJsModel.version = item.version;
        dinamicXJsModel.url = item.templateUrl;
        DXRootView rootView = dynamicXLm.getDxRootView(context, dinamicXJsModel);
        // When the manager has no root view for this name, version and URL, a template download is
        // started and the cell is skipped for now.
        if (rootView == null) {
            dynamicXLm.downloadTemplate(item);
            return null;
        }

        // The width spec is EXACTLY screenW when screenW is positive and otherwise the
        // DensityUtils default; for example screenW 1080 gives an exact 1080 px width.
        int measureWidth = DensityUtils.getDefaultWidthSpec();
        if (screenW > 0) {
            measureWidth = DXWidgetNode.DXMeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.EXACTLY);
        }

        // barW bounds the height in the same way, and a value of 0 or less keeps the default
        // height spec.
        int measureHeight = DensityUtils.getDefaultHeightSpec();
        if (barW > 0) {
            measureHeight = DXWidgetNode.DXMeasureSpec.makeMeasureSpec(barW, View.MeasureSpec.EXACTLY);
        }
        DXResult renderResult = dynamicXLm.getEngine().a(context, cell.getData(),
                rootView, measureWidth, measureHeight, null);

        // If the returned view carries a template with a different identifier, the requested
        // template is downloaded, but the returned view is still used.
        if (!isSameTemplate((DXRootView) renderResult.result, item)) {
            dynamicXLm.downloadTemplate(item);
        }
        return (DXRootView) renderResult.result;
    }

    /**
     * 判断两个模版是否一致
     *
     * @param view 需要判断是否一致的第一个模版
     * @param t    需要判断是否一致的第二个模版（也是目标模版）
     * @return 返回是否一致的结果
     */
    public static boolean isSameTemplate(DXRootView view, DXTemplateItem t) {
        // A missing view or item counts as the same, so no download follows. Otherwise both
        // identifiers must be non-null and equal.
        if (view == null || t == null) {
            return true;
        }
        boolean isSame = false;
        DXTemplateItem itemView = view.getDxTemplateItem();
        if (itemView != null) {
            String identifier = itemView.getIdentifier();
            if (identifier != null && identifier.equals(t.getIdentifier())) {
                isSame = true;
            }
        }
        return isSame;
    }
}
