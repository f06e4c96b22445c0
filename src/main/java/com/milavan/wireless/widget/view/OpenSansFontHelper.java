/*
 * Switches TextViews to bundled font faces when the app language is English. Text whose current
 * face is bold gets the semi-bold face, and anything else gets the regular one.
 */
package com.milavan.wireless.widget.view;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AreaLanguageUtil;

public class OpenSansFontHelper {

    public static final String FONT_FILE_BOLD = "OpenSans-Bold.ttf";
    public static final String FONT_FILE_SEMIBOLD = "OpenSans-SemiBold.ttf";
    public static final String FONT_FILE_REGULAR = "OpenSans-Regular.ttf";
    /**
     * Loaded once at class initialization from the application's assets. The application instance
     * must therefore be available before this class is first used.
     */
    public static final Typeface TYPEFACE_SEMIBOLD = Typeface.createFromAsset(MilavanApplication.getInstance().getAssets(), FONT_FILE_SEMIBOLD);
    public static final Typeface TYPEFACE_REGULAR = Typeface.createFromAsset(MilavanApplication.getInstance().getAssets(), FONT_FILE_REGULAR);

    public static void applyFont(TextView textView) {
        if (textView == null) {
            return;
        }
        // All-caps is turned off for every language; only English also changes the face.
        textView.setAllCaps(false);
        if (TextUtils.equals("en", AreaLanguageUtil.getInstance().getCurrentLangCode())) {
            if (textView.getTypeface() != null && textView.getTypeface().isBold()) {
                textView.setTypeface(TYPEFACE_SEMIBOLD);
            } else {
                textView.setTypeface(TYPEFACE_REGULAR);
            }
        }
    }
}
