package com.milavan.wireless.utils.res;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;

/** Looks up the app's resources by name (as pages and templates name them). */
public class ResUtil {

    /** The kinds of resource looked up by name. */
    public enum ResType {
        String("string"),
        Drawable("drawable"),
        Dimen("dimen"),
        Color("color");

        /**
         * The type name that Resources.getIdentifier takes, such as "drawable".
         */
        private final String typeName;

        ResType(String typeName) {
            this.typeName = typeName;
        }
    }

    /** The id of the app's resource of this kind and name, or 0 when it has none. */
    public static int getResourceId(ResType type, String name) {
        MilavanApplication app = MilavanApplication.getInstance();
        if (app == null || type == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        // Looked up only in the app's own package; getIdentifier also returns 0 when nothing
        // matches.
        return app.getResources().getIdentifier(name, type.typeName, app.getPackageName());
    }
}
