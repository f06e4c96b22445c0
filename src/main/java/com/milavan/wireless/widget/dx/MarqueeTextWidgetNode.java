/*
 * Extends the text node x with three string attributes: one turns on a scrolling single-line
 * marquee, one picks a semi-bold or regular font, and one names a dimen resource for the text
 * size. b stores the strings by attribute id, and d_4 returns "false" as the default for the two
 * flags. The a(DXWidgetNode, boolean) override first rewrites private fields of x on the passed
 * node through reflection, setting the font when the language code is "en" and the size from the
 * resource. It then calls super and copies the three strings. The a(Context, View) override
 * applies the marquee settings to the TextView after super has run.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.res.ResUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.x;

import java.lang.reflect.Field;

/**
 * 跑马灯
 */
public class MarqueeTextWidgetNode extends x {

    public static final long NODE_TYPE_ID = 7657468819738750547L;
    public static final long marqueeEnabledId = 4657134460464034677L;
    public static final long semiBoldId = 6751005145443423054L;
    public static final long textSizeResId = -6906709588374784787L;

    /**
     * Flags are kept as strings and compared with "true" exactly, so any other value, including
     * "TRUE", counts as off.
     */
    private String marqueeEnabled = "false";

    private String semiBold = "false";

    private String textSizeRes;

    @Override
    public DXWidgetNode build(Object tag) {
        return new MarqueeTextWidgetNode();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean flag) {
        if (dxWidgetNode != null && dxWidgetNode instanceof MarqueeTextWidgetNode) {

            MarqueeTextWidgetNode attrs = (MarqueeTextWidgetNode) dxWidgetNode;

            // 英文版时，需要统一字库
            if (TextUtils.equals("en", AreaLanguageUtil.getInstance().getCurrentLangCode())) {
                try {
                    String openSans;
                    // attrs is the passed node itself, so that node's own semiBold decides which
                    // font file is used.
                    if (TextUtils.equals("true", attrs.semiBold)) {
                        openSans = "OpenSans-SemiBold.ttf";
                    } else {
                        openSans = "OpenSans-Regular.ttf";
                    }
                    // The private field "acZ" of x is looked up by name and set on the passed
                    // node; if the lookup or the write fails, the exception is printed and the
                    // field keeps its old value.
                    Field field = x.class.getDeclaredField("acZ");
                    field.setAccessible(true);
                    field.set(dxWidgetNode, openSans);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(attrs.textSizeRes)) {
                // A resource id of 0 or less means the name did not resolve, and the text size is
                // left unchanged.
                int textSizeStyle = ResUtil.getResourceId(ResUtil.ResType.Dimen, attrs.textSizeRes);
                if (textSizeStyle > 0) {
                    float size = dxWidgetNode.d().getContext().getResources().getDimension(textSizeStyle);
                    // Converts pixels to dp, then scales by screen width over 375. For example, 42
                    // px at density 3 is 14 dp, and on a 1080 px wide screen 14 × 1080 / 375 =
                    // 40.32, which the int cast cuts to 40.
                    float textSize = (int)((size / DensityUtil.getScreenMetrics().density * DensityUtil.getScreenMetrics().widthPixels)/375f);
                    try {
                        Field field = x.class.getDeclaredField("textSize");
                        field.setAccessible(true);

                        // With "en" the raw pixel size from the resource is written instead of the
                        // width-scaled value.
                        if (TextUtils.equals("en", AreaLanguageUtil.getInstance().getCurrentLangCode())) {
                            field.set(dxWidgetNode, size);
                        } else {
                            field.set(dxWidgetNode, textSize);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // super.a runs only after the reflective writes on the passed node, and the three
            // strings are copied after it.
            super.a(dxWidgetNode, flag);
            marqueeEnabled = attrs.marqueeEnabled;
            semiBold = attrs.semiBold;
            textSizeRes = attrs.textSizeRes;
        }
    }

    @Override
    protected View d(Context context) {
        return super.d(context);
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
        if (view instanceof TextView){
            TextView textView = (TextView) view;
            // A TextView marquee needs single line, MARQUEE ellipsize and the selected state;
            // setSelected lets it scroll without holding focus.
            if (TextUtils.equals(marqueeEnabled, "true")){
                textView.setFocusable(true);

                //设置左右位移，默认false
                textView.setHorizontallyScrolling(true);

                //跑马灯效果，设置单行显示
                textView.setSingleLine();

                //走马灯指定获得焦点
                textView.setSelected(true);
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                // -1 repeats the marquee without limit.
                textView.setMarqueeRepeatLimit(-1);

                textView.requestFocus();

                // Focusable, single line and selected are set again one second after the bind, on
                // the view's message queue; the posted runnable is not cancelled by a later bind.
                textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textView.setFocusable(true);
                        textView.setSingleLine();
                        textView.setSelected(true);
                    }
                },1000);
            }
        }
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
    protected void b(long key, String value) {
        // String attributes other than these three go to super.b.
        if (key == marqueeEnabledId){
            marqueeEnabled = value;
        }else if (key == semiBoldId){
            semiBold = value;
        }else if (key == textSizeResId){
            textSizeRes = value;
        }
        else{
            super.b(key, value);
        }
    }

    @Override
    public String d_4(long key) {
        // Both flags default to "false"; other keys get the super class default.
        if (key == marqueeEnabledId){
            return "false";
        }else if (key == semiBoldId){
            return "false";
        }
        return super.d_4(key);
    }

    public static class MarqueeTextBuilder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object tag) {

            return new MarqueeTextWidgetNode();
        }
    }

}
