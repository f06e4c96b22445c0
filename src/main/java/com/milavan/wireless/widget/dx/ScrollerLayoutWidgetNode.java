/*
 * A DinamicX scroller layout node that adds template attributes on top of DXScrollerLayout:
 * looping, auto-scroll interval, start offset, page index, layout direction and gesture switches.
 * Integer values arrive through d(long, int), which turns flag values into booleans, and eu(long)
 * supplies each key's default. a(DXWidgetNode, boolean) copies all thirteen fields from another
 * node of this type. View creation, binding, event binding, measure and layout pass straight
 * through to DXScrollerLayout.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class ScrollerLayoutWidgetNode extends DXScrollerLayout {
    //AutoLoop是否 DXSliderLayout子类有效
    public static final long autoLoopEnabledKey = 2618773720063865426L;
    private boolean autoLoopEnabled = false;
    //auto scroll间隔时间 单位毫秒
    public static final long autoScrollIntervalKey = 5501313022839937951L;
    /**
     * Stored as the raw int received by d(long, int); 1000 is also the default that eu(long)
     * returns for its key.
     */
    private int autoScrollInterval = 1000;
    //是否避免频繁滚动
    public static final long avoidIncessantScrollKey = 6175561478597347134L;
    private boolean avoidIncessantScroll = false;
    //目标index与当前相差过大时，是否跳动
    public static final long avoidIndexDeltaKey = 4501425988663277281L;
    /**
     * Set through avoidIndexDeltaKey; the key and the field carry different names.
     */
    private boolean avoidIndexDeltaToLarge_Android = false;
    //是否按页滑动，暂时无效
    public static final long snapToPageKey = -5411074322938787347L;
    private boolean snapToPage = false;
    // scroll 初始偏移
    public static final long startOffsetKey = -3458159313298372122L;
    private int startOffset = 0;
    // 是否无限滚动
    public static final long infiniteKey = -3537170322378136036L;
    private boolean isInfinite = false;
    // 是否拦截多点触摸事件
    public static final long interceptMultipointTouchKey = -4985343460365605412L;
    /**
     * Defaults to true, matching eu(long), which returns OPTION_1 for its key.
     */
    private boolean isInterceptMultipointTouch = true;
    // 是否反向布局
    public static final long reverseLayoutKey = 3654495503800387696L;
    private boolean reverseLayout = false;
    // 是否手动切换
    public static final long manualSwitchEnabledKey = -7107533083539416402L;
    /**
     * The second flag that starts true; eu(long) likewise returns OPTION_1 for its key.
     */
    private boolean manualSwitchEnabled = true;
    // 翻页事件
    public static final long onPageChangeEventKey = -8975195222378757716L;
    public static final long onScrollEventKey = -3492248032330035060L;
    // scroll index 索引 默认为0
    public static final long pageIndexKey = 7816489696776271262L;
    /**
     * Stored from d(long, int) as a raw int; it starts at 0, which is also eu's default.
     */
    private int pageIndex = 0;
    // 页面是否能通过手势滑动 默认为0
    public static final long pageScrollEnabledKey = -7857363928666175735L;
    private boolean pageScrollEnabled = false;
    // 横向滚动视图是否能够响应 Nested Scroll事故
    public static final long nestedScrollEnabledKey = -4690072508688974883L;
    private boolean nestedScrollEnabled = false;

    /**
     * Int encodings of attribute values. d(long, int) reads OPTION_0 as false and every other
     * value as true, and eu(long) returns OPTION_0 or OPTION_1 as the boolean defaults.
     */
    public static final int OPTION_0 = 0;
    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;

    public static final long scrollerKeyBase =-3679747402113414406l;

    @Override
    public DXWidgetNode build(Object userContext) {
        // Ignores its argument and returns a node holding the initial field values.
        return new ScrollerLayoutWidgetNode();
    }




    @Override
    public void a(DXWidgetNode destWidgetNode, boolean enhanceRead) {
        // A null node or a node of another type is ignored, and super is skipped too.
        if (destWidgetNode == null || !(destWidgetNode instanceof ScrollerLayoutWidgetNode)) {
            return;
        }

        // must call the super
        super.a(destWidgetNode, enhanceRead);

        // The passed node is the source: after super copies the base state, each of the thirteen
        // fields of this node takes that node's value.
        final ScrollerLayoutWidgetNode textViewWidgetNode = (ScrollerLayoutWidgetNode) destWidgetNode;

        // add custom logic code here
        autoLoopEnabled =textViewWidgetNode.autoLoopEnabled;
        autoScrollInterval=textViewWidgetNode.autoScrollInterval;
        avoidIncessantScroll =textViewWidgetNode.avoidIncessantScroll;
        avoidIndexDeltaToLarge_Android=textViewWidgetNode.avoidIndexDeltaToLarge_Android;
        snapToPage=textViewWidgetNode.snapToPage;
        startOffset =textViewWidgetNode.startOffset;
        isInfinite=textViewWidgetNode.isInfinite;
        isInterceptMultipointTouch=textViewWidgetNode.isInterceptMultipointTouch;
        reverseLayout=textViewWidgetNode.reverseLayout;
        manualSwitchEnabled=textViewWidgetNode.manualSwitchEnabled;
        pageIndex=textViewWidgetNode.pageIndex;
        pageScrollEnabled=textViewWidgetNode.pageScrollEnabled;
        nestedScrollEnabled=textViewWidgetNode.nestedScrollEnabled;
    }



    @Override
    protected View d(Context context) {
        // Delegates entirely to DXScrollerLayout, so the created view is the base class's own.
        return super.d(context);
    }

    @Override
    protected void a(Context context, View view) {
        // must call the super
        super.a(context, view);
        // add custom logic code here
    }

    @Override
    protected void a(Context context, View view, long dxEventId) {
        super.a(context, view, dxEventId);
        // add gesture event here
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // add measure code here
    }

    @Override
    protected void onLayout(boolean isChange, int l, int t, int r, int b) {
        super.onLayout(isChange, l, t, r, b);
        // add layout code here
    }


    @Override
    public void d(long fieldLong, int value) {
        if (fieldLong == autoLoopEnabledKey) {
            // Any value other than OPTION_0 turns the flag on, so 1, 2 and even -1 all give true;
            // only 0 gives false.
            autoLoopEnabled = value== OPTION_0? false : true;
        } else if (fieldLong == autoScrollIntervalKey) {
            // Ints are stored as received, with no range applied.
            autoScrollInterval = value;
        }else if (fieldLong == avoidIncessantScrollKey) {
            avoidIncessantScroll=value== OPTION_0? false : true;
        }else if (fieldLong == avoidIndexDeltaKey) {
            avoidIndexDeltaToLarge_Android=value== OPTION_0? false : true;
        }else if (fieldLong == snapToPageKey) {
            snapToPage=value== OPTION_0? false : true;
        }
        else if (fieldLong == startOffsetKey) {
            startOffset=value;
        } else if (fieldLong == infiniteKey) {
            isInfinite=value== OPTION_0? false : true;
        }
        else if (fieldLong == interceptMultipointTouchKey) {
            isInterceptMultipointTouch=value== OPTION_0? false : true;
        }else if (fieldLong == reverseLayoutKey) {
            reverseLayout=value== OPTION_0? false : true;
        }else if (fieldLong == manualSwitchEnabledKey) {
            manualSwitchEnabled=value== OPTION_0? false : true;
        }else if(fieldLong == pageIndexKey){
            pageIndex = value;
        }
        else if(fieldLong==pageScrollEnabledKey){
            pageScrollEnabled=value== OPTION_0? false : true;
        }
        else if(fieldLong==nestedScrollEnabledKey){
            nestedScrollEnabled=value== OPTION_0? false : true;
        }
        else {
            // Unknown keys fall through to DXScrollerLayout, so its own attributes still take
            // effect.
            super.d(fieldLong, value);
        }
    }

    @Override
    public int eu(long fieldLong) {
        // Each default agrees with its field initializer: OPTION_0 for the false flags and the
        // zero ints, OPTION_1 for the two true flags, and 1000 for the interval.
        if (fieldLong == autoLoopEnabledKey) {
            return OPTION_0;
        } else if (fieldLong == autoScrollIntervalKey) {
            return 1000;
        }else if (fieldLong == avoidIncessantScrollKey) {
           return  OPTION_0;
        }else if (fieldLong == avoidIndexDeltaKey) {
            return OPTION_0;
        }else if (fieldLong == snapToPageKey) {
            return OPTION_0;
        }
        else if (fieldLong == startOffsetKey) {
            // Here OPTION_0 is used as the number 0 for the offset, not as a flag.
            return OPTION_0;
        }else if (fieldLong == infiniteKey) {
            return OPTION_0;
        }
        else if (fieldLong == interceptMultipointTouchKey) {
            return OPTION_1;
        }else if (fieldLong == reverseLayoutKey) {
            return OPTION_0;
        }else if (fieldLong == manualSwitchEnabledKey) {
            return OPTION_1;
        }else if(fieldLong == pageIndexKey){
            return OPTION_0;
        }
        else if(fieldLong==pageScrollEnabledKey){
            return OPTION_0;
        }
        else if(fieldLong==nestedScrollEnabledKey){
            return OPTION_0;
        }
       else{
            // Keys not listed here get the DXScrollerLayout default.
            return super.eu(fieldLong);
        }
    }


    /**
     * Creates a new node on each call and ignores its argument.
     */
    public static class ScrollerLayoutNodeBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object userContext) {
            return new ScrollerLayoutWidgetNode();
        }
    }
}
