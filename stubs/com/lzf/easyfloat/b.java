// Stand-in for EasyFloat's entry (com.lzf.easyfloat.b in the shrunk library, EasyFloat): a float is a
// view laid over its activity's content, found again by its tag. a_2 is its builder: the layout and
// the hook that fills it, the tag, the place (a gravity, or x/y from the top left), the callbacks.
// Dragging and edge snapping are not rebuilt.
package com.lzf.easyfloat;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.Map;
import java.util.WeakHashMap;

public class b {
    private static final String DEFAULT_TAG = "default";
    private static final Map<View, OnFloatCallbacks> CALLBACKS = new WeakHashMap<>();

    /** The float with this tag over the activity, or null. */
    public static View a(Activity activity, String tag) {
        return content(activity).findViewWithTag(floatTag(tag));
    }

    /** Starts a float over the activity. */
    public static a_2 a(Activity activity) {
        return new a_2(activity);
    }

    /** Removes the float with this tag from the activity. */
    public static void a_9(Activity activity, String tag) {
        View view = a(activity, tag);
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            OnFloatCallbacks callbacks = CALLBACKS.remove(view);
            if (callbacks != null) {
                callbacks.dismiss();
            }
        }
    }

    private static ViewGroup content(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private static String floatTag(String tag) {
        return "easyfloat:" + (tag == null ? DEFAULT_TAG : tag);
    }

    public static class a_2 {
        private final Activity activity;
        private int layoutId;
        private OnInvokeView invokeView;
        private String tag;
        private int gravity = Gravity.TOP | Gravity.START;
        private int x;
        private int y;
        private OnFloatCallbacks callbacks;

        a_2(Activity activity) {
            this.activity = activity;
        }

        public a_2 a(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public a_2 a(ShowPattern showPattern) {
            return this;
        }

        /**
         * The animator is ignored in this stub, so no enter or exit animation runs. EasyFloat
         * plays the animator's animations when a float appears and when it is dismissed.
         */
        public a_2 a(OnFloatAnimator animator) {
            return this;
        }

        public a_2 a(SidePattern sidePattern) {
            return this;
        }

        public a_2 a(String tag) {
            this.tag = tag;
            return this;
        }

        /** Places the float by gravity. */
        public a_2 b(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Places the float at x/y from the content's top left. */
        public a_2 b(int x, int y) {
            this.gravity = Gravity.TOP | Gravity.START;
            this.x = x;
            this.y = y;
            return this;
        }

        public a_2 a(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public void show() {
            ViewGroup content = content(activity);
            View view = LayoutInflater.from(activity).inflate(layoutId, content, false);
            view.setTag(floatTag(tag));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            params.leftMargin = x;
            params.topMargin = y;
            content.addView(view, params);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            if (callbacks != null) {
                CALLBACKS.put(view, callbacks);
                callbacks.createdResult(true, null, view);
                callbacks.show(view);
            }
        }
    }
}
