/*
 * Turns a bound TextView into an icon followed by its text. After the superclass binds the view,
 * the icon URL is loaded; when the image arrives, the text is rebuilt as a span with the bitmap in
 * front and an optional fixed-width gap. A static weak map holds one token per view, so only the
 * most recent load for that view may write to it. Measuring caps the line count through reflection
 * on a layout held by DynamicLayout and restores it afterwards. Icon size, gap width and URL come
 * from the attribute setters and are copied from another node of this type.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.DynamicLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.view.View;
import android.widget.TextView;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.widget.view.VerticalCenterImageSpan;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.x;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;

public class IconTextNode extends x {
    public static final long NODE_TYPE_ID = -4925262037051294872L;
    public static final long spaceWidthKeyId = -8793255852568612344L;
    public static final long iconHeightKeyId = 7735295455280851724L;
    public static final long iconUrlKeyId = 4951885508200836195L;
    public static final long iconWidthKeyId = 2996192074059827378L;

    private static final String TAG = "IconTextView";
    /**
     * Weak keys let views be collected without removing entries; each value is the token of the
     * latest load started for that view.
     */
    private static final Map<View, Object> PENDING_LOADS = new WeakHashMap<>();
    private int spaceWidth;
    private int iconHeight;
    private String iconUrl;
    private int iconWidth;

    static public class IconTextBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new IconTextNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new IconTextNode();
    }

    @Override
    public void a(DXWidgetNode node, boolean flag) {
        if (node == null || (!(node instanceof IconTextNode))) {
            return;
        }
        super.a(node, flag);
        IconTextNode n = (IconTextNode) node;
        spaceWidth = n.spaceWidth;
        iconHeight = n.iconHeight;
        iconUrl = n.iconUrl;
        iconWidth = n.iconWidth;
    }

    @Override
    protected View d(Context context) {
        return super.d(context);
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
        if (!(view instanceof TextView)) {
            return;
        }
        final TextView textView = (TextView) view;
        // The plain text is captured now because the callback replaces the view's text and the
        // failure path must restore it.
        final String text = textView.getText().toString();
        final Object loadToken = new Object();
        PENDING_LOADS.put(textView, loadToken);
        ImageLoaderSupport.getInstance().loadImage(iconUrl, new ILoadCallback() {
            @Override
            public void onCompleted(Bitmap bitmap, String s) {
                // A rebind before this callback put a newer token in the map, so a stale result is
                // dropped instead of overwriting newer content.
                if (PENDING_LOADS.get(textView) != loadToken) {
                    return;
                }
                textView.setText("");

                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                // The first character is a placeholder for the icon and the optional second one
                // for the gap; for text "Sale" with spaceWidth 8 the string is "  Sale", with the
                // icon on 0 to 1 and the gap on 1 to 2.
                StringBuffer sb = new StringBuffer(" ");

                if (spaceWidth > 0) {
                    sb.append(" ");
                }
                sb.append(text);
                SpannableString span = new SpannableString(sb);
                // A positive iconWidth or iconHeight overrides the bitmap's intrinsic size on that
                // axis, so 0 keeps the natural dimension.
                drawable.setBounds(0, 0, iconWidth > 0 ? iconWidth : drawable.getIntrinsicWidth(), iconHeight > 0 ? iconHeight : drawable.getIntrinsicHeight());

                span.setSpan(new VerticalCenterImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // spacer between the icon and the text
                if (spaceWidth > 0) {
                    ColorDrawable cdraw = new ColorDrawable();
                    // The gap is an empty ColorDrawable spaceWidth pixels wide and 2 high, so it
                    // mainly adds horizontal space.
                    cdraw.setBounds(0, 0, spaceWidth, 2);
                    span.setSpan(new VerticalCenterImageSpan(cdraw), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(span);
            }

            @Override
            public void onFailed(Throwable e) {
                if (PENDING_LOADS.get(textView) != loadToken) {
                    return;
                }
                textView.setText(text);
                MilavanLogger.i(TAG, e.getMessage());
            }
        });
    }

    @Override
    protected void a(Context context, View view, long id) {
        super.a(context, view, id);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * StaticLayout判断是否超出最大行数，超出最大行数则不绘制后续内容
         * !!! 请确保调用全局唯一，方法结束后会恢复mMaximumVisibleLineCount !!!
         * */
        StaticLayout sStaticLayout = null;
        Field mMaximumVisibleLineCountFiled = null;

        try {
            Field sStaticLayoutFiled = DynamicLayout.class.getDeclaredField("sStaticLayout");
            sStaticLayoutFiled.setAccessible(true);
            // The field is static, so the object argument passed to get is not used.
            sStaticLayout = (StaticLayout) sStaticLayoutFiled.get(DynamicLayout.class);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (sStaticLayout != null) {
            try {
                mMaximumVisibleLineCountFiled = StaticLayout.class.getDeclaredField("mMaximumVisibleLineCount");
                mMaximumVisibleLineCountFiled.setAccessible(true);
                // The cap is set only when the layout was found; if either reflective lookup
                // fails, measurement still runs without a line cap.
                mMaximumVisibleLineCountFiled.setInt(sStaticLayout, dM());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Restoring Integer.MAX_VALUE lifts the cap for every other user of that layout after this
        // measure.
        if (sStaticLayout != null && mMaximumVisibleLineCountFiled != null) {
            try {
                mMaximumVisibleLineCountFiled.setInt(sStaticLayout, Integer.MAX_VALUE);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void b(long key, String value) {
        if (key == iconUrlKeyId) {
            this.iconUrl = value;
        } else {
            super.b(key, value);
        }
    }

    @Override
    public void d(long key, int value) {
        if (key == spaceWidthKeyId) {
            this.spaceWidth = value;
        } else if (key == iconHeightKeyId) {
            this.iconHeight = value;
        } else if (key == iconWidthKeyId) {
            this.iconWidth = value;
        } else {
            super.d(key, value);
        }
    }

    

}
