/*
 * A DinamicX widget node that draws a row of indicator dots as an IndicatorView and moves the
 * highlighted position when a page-change event arrives. Integer attributes from the template
 * reach the fields through d(long, int), and eu(long) supplies each attribute's default.
 * a(DXWidgetNode, boolean) carries the fields over from another node of this type. At bind time
 * a(Context, View) pushes every field into the view and refreshes it, while onMeasure sizes the
 * node from the same fields. a(TouchEventData) updates only the view's current position and leaves
 * the currentIndicator field unchanged.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.milavan.wireless.widget.view.IndicatorView;
import com.taobao.android.dinamicx.ae;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import unnamed.DensityUtils;
import unnamed.PageChangeEvent;
import unnamed.TouchEventData;

public class IndicatorWidgetNode extends DXWidgetNode {

    /**
     * 指示器颜色 整型数值
     */
    private int currentIndicatorColor = 0xFF5EBFF9;
    /**
     * Each key constant is matched in d(long, int) to store its field and in eu(long) to return a
     * default, and that default must stay equal to the field's initializer.
     */
    public static final long currentIndicatorColorKey = -3601912729152109900L;

    /**
     * 当前page 整型数值
     */
    private int currentIndicator = DensityUtils.dip2px(ae.getApplicationContext(), 0.0F);
    /**
     * Highlighted index given to IndicatorView.setCurrentIndicator at bind time; page-change
     * events later change the view's value but never this field.
     */
    public static final long currentIndicatorKey = -3547056833633501779L;

    /**
     * 指示器的长度 整型数值
     */
    private int currentIndicatorLength = DensityUtils.dip2px(ae.getApplicationContext(), 30.0F);
    /**
     * In onMeasure this length is added on top of one full dot diameter, forming the span of the
     * highlighted indicator.
     */
    public static final long currentIndicatorLengthKey = 7439705734355618328L;

    /**
     * 指示器颜色 整型数值
     */
    private int indicatorColor = 0xFF5EAEF8;
    public static final long indicatorColorKey = -5151416374116397110L;

    /**
     * 指示器间隔 整型数值
     */
    private int indicatorGap = DensityUtils.dip2px(ae.getApplicationContext(), 12.0F);
    /**
     * Space between neighbouring dots; onMeasure counts it indicatorNum - 1 times.
     */
    public static final long indicatorGapKey = 2507390880549142497l;

    /**
     * 指示器的个数 整型数值
     */
    private int indicatorNum = DensityUtils.dip2px(ae.getApplicationContext(), 0.0F);
    /**
     * With zero or fewer dots, page-change events are consumed without touching the view, and in
     * onMeasure (indicatorNum - 1) goes negative. For example, 0 dots with length 90, radius 18
     * and gap 36 give 90 + 36 - 36 - 36 = 54.
     */
    public static final long indicatorNumKey = 2507390882464408057l;

    /**
     * 指示器半径 整型数值
     */
    private int indicatorRadius = DensityUtils.dip2px(ae.getApplicationContext(), 6.0F);
    /**
     * onMeasure uses twice this radius for every dot and as the base of the height.
     */
    public static final long indicatorRadiusKey = -3394712782565958860L;

    public static final long NODE_TYPE_ID = 3444787664400059783L;

    @Override
    public com.taobao.android.dinamicx.widget.DXWidgetNode build(java.lang.Object o) {
        // Ignores its argument and returns a new node whose fields hold their initial defaults.
        return new IndicatorWidgetNode();
    }

    /**
     * 自定义控件复制函数，当控件对象确认后，需要复制生成副本对象参与布局，这只为复制函数
     *
     * @param destWidgetNode
     * @param enhanceRead
     */
    @Override
    public void a(DXWidgetNode destWidgetNode, boolean enhanceRead) {

        // A null node or a node of another type leaves this node untouched, and super is not
        // called either.
        if (destWidgetNode == null || !(destWidgetNode instanceof IndicatorWidgetNode)) {
            return;
        }

        // 拷贝父类方法，不能为空
        super.a(destWidgetNode, enhanceRead);

        final IndicatorWidgetNode quoteWidgetNode = (IndicatorWidgetNode) destWidgetNode;

        // After super has copied the base state, all seven fields of this node are overwritten
        // with the values held by destWidgetNode.
        currentIndicatorColor = quoteWidgetNode.currentIndicatorColor;
        currentIndicator = quoteWidgetNode.currentIndicator;
        currentIndicatorLength = quoteWidgetNode.currentIndicatorLength;
        indicatorColor = quoteWidgetNode.indicatorColor;
        indicatorGap = quoteWidgetNode.indicatorGap;
        indicatorNum = quoteWidgetNode.indicatorNum;
        indicatorRadius = quoteWidgetNode.indicatorRadius;
    }

    /**
     * 控制创建什么样的View额函数
     *
     * @param context
     * @return
     */
    @Override
    protected View d(Context context) {
        // a(Context, View) later casts this view to IndicatorView, so both places must keep using
        // the same type.
        return new IndicatorView(context);
    }

    /**
     * 控件绑定数据，在ui现场执行，所以通常情况下不要做重量级操作
     *
     * @param context
     * @param view
     */
    @Override
    protected void a(Context context, View view) {

        // With no view there is nothing to bind, and the fields are not applied.
        if (view == null) {
            return;
        }

        // 继续实现自己的布局绑定，注意确保拿到的view需要与构建的view保持一致
        IndicatorView indicatorView = (IndicatorView) view;

        // 属性赋值
        indicatorView.setCurrentIndicator(currentIndicator);
        indicatorView.setCurrentIndicatorColor(currentIndicatorColor);
        indicatorView.setIndicatorColor(indicatorColor);
        indicatorView.setIndicatorGap(indicatorGap);
        indicatorView.setIndicatorNum(indicatorNum);
        indicatorView.setIndicatorRadius(indicatorRadius);
        indicatorView.setCurrentIndicatorLength(currentIndicatorLength);
        // Called once, after all seven setters, so the refresh sees the complete set of values.
        indicatorView.refresh();
    }

    @Override
    protected void a(Context context, View view, long dxEventId) {
        // Only delegates; this node binds no extra events.
        super.a(context, view, dxEventId);
        // 绑定事件，加入其他响应事件，适用于不需要alldata数据的情况，所有操作都必须是快操作，不能有任何耗时计算
    }

    /**
     * 测量函数，有view的自定义控件可以在这里设置宽高，用于约束最终xml里面的位置和大小,虚构的view可以不考虑
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int height;
        int width;

        // For example, radius 18, gap 36, length 90 and 3 dots give 90 + 36 + 2*36 + 2*36 = 270.
        // That is the highlighted span plus one diameter, plus a gap and a diameter for each of
        // the two other dots.
        width = currentIndicatorLength + indicatorRadius * 2 + (indicatorNum - 1) * indicatorGap + (indicatorNum - 1) * indicatorRadius * 2;

        // One diameter plus 10 pixels, so a radius of 18 gives 46.
        height = indicatorRadius * 2 + 10;
        // Only dimensions in AT_MOST mode take the computed sizes. When neither mode is AT_MOST,
        // no branch runs and the size set by super.onMeasure stands.
        if (widthMode == View.MeasureSpec.AT_MOST && heightMode == View.MeasureSpec.AT_MOST) {
            //If the width and height are in wrap_content, the overall specs

            setMeasuredDimension(width, height);
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            //If only the width is wrap_content and height is match_parent
            setMeasuredDimension(width, heightSize);

        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            //If only the height is wrap_content and width is match_parent
            setMeasuredDimension(widthSize, height);

        }


    }


    /**
     * 设置值函数，对应xml中写的属性，这里接收Long也接收具体的值
     *
     * @param key
     * @param value
     */
    @Override
    protected void d(long key, int value) {
        // Each known key stores the raw int in its field. Any other key goes to super, so the keys
        // handled here never reach the base class.
        if (key == currentIndicatorColorKey) {
            currentIndicatorColor = value;
        } else if (key == currentIndicatorKey) {
            currentIndicator = value;
        } else if (key == currentIndicatorLengthKey) {
            currentIndicatorLength = value;
        } else if (key == indicatorColorKey) {
            indicatorColor = value;
        } else if (key == indicatorGapKey) {
            indicatorGap = value;
        } else if (key == indicatorNumKey) {
            indicatorNum = value;
        } else if (key == indicatorRadiusKey) {
            indicatorRadius = value;
        } else {
            super.d(key, value);
        }
    }

    @Override
    public int eu(long key) {

        // These defaults mirror the field initializers one for one, so changing a default means
        // changing both places.
        if (key == currentIndicatorColorKey) {

            return 0xFF5EBFF9;
        } else if (key == currentIndicatorKey) {
            return DensityUtils.dip2px(ae.getApplicationContext(), 0.0F);
        } else if (key == currentIndicatorLengthKey) {
            return DensityUtils.dip2px(ae.getApplicationContext(), 30.0F);
        } else if (key == indicatorColorKey) {
            return 0xFF5EAEF8;
        } else if (key == indicatorGapKey) {
            return DensityUtils.dip2px(ae.getApplicationContext(), 12.0F);
        } else if (key == indicatorNumKey) {
            return DensityUtils.dip2px(ae.getApplicationContext(), 0.0F);
        } else if (key == indicatorRadiusKey) {
            return DensityUtils.dip2px(ae.getApplicationContext(), 6.0F);
        }
        return super.eu(key);
    }

    @Override
    protected boolean a(TouchEventData touchEventData) {
        // If the base class already handled the event, it is reported as consumed with no further
        // work.
        if (super.a(touchEventData)) {
            return true;
        }

        // 翻页事件
        if (touchEventData.getEventId() == -8975195222378757716L) {
            // The id tested above has the same value as
            // ScrollerLayoutWidgetNode.onPageChangeEventKey. With no dots the event still counts
            // as consumed, but nothing is updated.
            if (indicatorNum <= 0) {
                return true;
            }
            // The cast assumes every event with this id is a PageChangeEvent; any other subtype
            // throws ClassCastException here.
            PageChangeEvent pageChangeEvent = (PageChangeEvent) touchEventData;
            View view = d().o();
            // Without a view the event is reported as not handled.
            if (null == view) {
                return false;
            }
            IndicatorView indicatorView = (IndicatorView) view;
            if (indicatorView != null) {
                // Only the view changes; a later bind calls setCurrentIndicator with the unchanged
                // field and resets the view to the template value.
                indicatorView.setCurrentIndicator(pageChangeEvent.pageIndex);
                indicatorView.refresh();
            }
            return true;
        }
        // Events with any other id are not consumed.
        return false;
    }

    /**
     * Creates a new node on each call and ignores its tag argument.
     */
    public static class IndicatorNodeBuilder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object tag) {
            return new IndicatorWidgetNode();
        }
    }
}
