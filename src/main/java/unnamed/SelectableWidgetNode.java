/*
 * DinamicX widget node that keeps a selected flag on top of its superclass's behaviour. The flag
 * is set from the property with id PROP_SELECTED_ID, copied when another SelectableWidgetNode is
 * passed to a(DXWidgetNode, boolean), and read through isSelected. Both the node's build method
 * and the nested builder create fresh instances, and the remaining overrides only forward to the
 * superclass.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class SelectableWidgetNode extends com.taobao.android.dinamicx.widget.l {
    public static final String NORMAL_STATE = "normal";
    public static final String SELECTED_STATE = "selected";
    public static final long PROP_NORMAL_ID = 4171026242059638573L;
    public static final long PROP_SELECTED_ID = 6456471229575806289L;

    private boolean selected = false;

    @Override
    public DXWidgetNode build(Object o) {
        return new SelectableWidgetNode();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean b) {
        // Nodes of any other type are ignored entirely, including the superclass call, so only
        // same-class sources are copied.
        if (dxWidgetNode != null && (dxWidgetNode instanceof SelectableWidgetNode)) {
            super.a(dxWidgetNode, b);
            this.selected = ((SelectableWidgetNode) dxWidgetNode).selected;
        }
    }

    @Override
    protected View d(Context context) {
        return super.d(context);
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
    }

    @Override
    protected void a(Context context, View view, long eventId) {
        super.a(context, view, eventId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void d(long propName, int propValue) {
        if (propName == PROP_SELECTED_ID) {
            // Only 1 counts as selected, and values such as 0, 2 or -1 clear the flag. Every other
            // property id goes to the superclass.
            this.selected = propValue == 1;
        } else {
            super.d(propName, propValue);
        }
    }

    public boolean isSelected() {
        return this.selected;
    }

    public static class SelectableWidgetBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new SelectableWidgetNode();
        }
    }
}
