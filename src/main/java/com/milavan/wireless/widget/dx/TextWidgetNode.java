/*
 * A DinamicX text node that adds three string attributes to x: a font file path in assets, a font
 * name and a color key. The strings arrive through b(long, String), and a(DXWidgetNode, boolean)
 * copies them from another node of this type. After the base binding, a(Context, View) applies a
 * typeface loaded from assets and a color from ColorResolver to the TextView.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.x;

import unnamed.ColorResolver;

public class TextWidgetNode extends x {
    /**
     * 字体文件在 assets 中的路径
     */
    public static final long fontPathKey = 1490190305623305316L;
    public static final long fontNameKey = -7003363838099480864L;
    private String fontAssetPath;
    private String fontName;
    public static final long colorKey = -4588268928380998766L;
    /**
     * Passed to ColorResolver.resolveColor on every bind; the text color changes only when
     * resolution reports success.
     */
    private String colorResourceKey;




    public static final long NODE_TYPE_ID = -770787291774866981L;
    @Override
    public DXWidgetNode build(Object o) {
        return new TextWidgetNode();
    }

    @Override
    public void a(com.taobao.android.dinamicx.widget.DXWidgetNode destWidgetNode, boolean enhanceRead) {
        // A null node or a node of another type is ignored, and super is skipped too.
        if (destWidgetNode == null || !(destWidgetNode instanceof TextWidgetNode)) {
            return;
        }

        // must call the super
        super.a(destWidgetNode, enhanceRead);

        // All three string fields of this node take their values from the passed node after super
        // has copied the base state.
        final TextWidgetNode textViewWidgetNode = (TextWidgetNode) destWidgetNode;

        // add custom logic code here
        fontAssetPath = textViewWidgetNode.fontAssetPath;
        fontName= textViewWidgetNode.fontName;
        colorResourceKey=textViewWidgetNode.colorResourceKey;
    }



    @Override
    protected View d(Context context) {
        return super.d(context);
    }

    @Override
    protected void a(Context context, View view) {
        // must call the super
        super.a(context, view);
        // The base binding runs first, so the typeface and color set below replace what it
        // applied; views that are not TextViews get nothing more.
        if(!(view instanceof TextView)){
            return;
        }
        TextView textView=(TextView)view;
        if (!TextUtils.isEmpty(fontAssetPath)) {
            // The font is loaded from the assets of d().getContext() on every bind, and
            // Typeface.createFromAsset throws if the path is not found in assets.
            Typeface iconfont = Typeface.createFromAsset(d().getContext().getAssets(), fontAssetPath);
            textView.setTypeface(iconfont);
        }
        ColorResolver.ColorResult fontColorResult = ColorResolver.resolveColor(colorResourceKey);
        // A null result or a false success flag keeps the color from the base binding.
        if(fontColorResult !=null&&fontColorResult.success){
            textView.setTextColor(fontColorResult.res);
        }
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
    protected void b(long field, String fieldString) {

        // Only these three keys are kept here; every other string attribute is passed on to
        // super.b.
        if (field == fontPathKey) {
            fontAssetPath = fieldString;
        }else if (field == fontNameKey) {
            fontName = fieldString;
        }else if(field == colorKey){
            colorResourceKey= fieldString;
        }else{
            super.b(field, fieldString);
        }
    }



    /**
     * Creates a new node on each call and ignores its argument.
     */
    public static class TextNodeBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object userContext) {
            return new TextWidgetNode();
        }
    }
}
