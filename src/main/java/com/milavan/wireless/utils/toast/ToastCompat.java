package com.milavan.wireless.utils.toast;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A Toast that always carries a view, so callers can swap in their own layout and look views up
 * in it.
 */
public class ToastCompat extends Toast {

    public ToastCompat(Context context) {
        super(context);
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        ToastCompat toast = new ToastCompat(context);
        // A plain TextView as the view, so getView is never null and callers can look into or
        // replace it; the system toast's styling is not applied.
        TextView view = new TextView(context);
        view.setText(text);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }

    public static ToastCompat makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }
}
