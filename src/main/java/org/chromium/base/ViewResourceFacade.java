/*
 * Static entry points that hand raw resource bytes, view lookups, drawable decoding and dimension
 * strings to UCRawDataResources, DynamicInflater and DimensionParser.
 */
package org.chromium.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.chromium.base.dynamiclayoutinflator.DimensionParser;
import org.chromium.base.dynamiclayoutinflator.DynamicInflater;

public abstract class ViewResourceFacade {
    public static byte[] getRawData(int id) {
        return UCRawDataResources.getRawData(id);
    }

    public static View findView(View view, String name) {
        return DynamicInflater.findViewByName(view, name);
    }

    /**
     * The layout is fetched as raw bytes by id, and DynamicInflater builds the view from those
     * bytes.
     */
    public static View inflateLayout(Context context, int id) {
        return DynamicInflater.inflate(context, UCRawDataResources.getRawData(id));
    }

    public static Drawable decodeDrawable(ContextThemeWrapper contextThemeWrapper, byte[] data) {
        return DynamicInflater.inflateDrawable(contextThemeWrapper, data);
    }

    /**
     * Converts a dimension string to whole pixels using the given display metrics.
     */
    public static int toPixels(String value, DisplayMetrics displayMetrics) {
        return DimensionParser.parse(value, displayMetrics);
    }
}
