// Stand-in for the A/B testing SDK's feature switches (com.taobao.android.ab.api). No experiment server here: a
// feature is open only when the app's "ab_features" preferences say so.
package com.taobao.android.ab.api;

import android.content.Context;

public class ABGlobal {
    public static boolean isFeatureOpened(Context context, String feature) {
        return context.getSharedPreferences("ab_features", 0).getBoolean(feature, false);
    }
}
