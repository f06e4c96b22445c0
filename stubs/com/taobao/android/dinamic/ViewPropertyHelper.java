// Stand-in for Dinamic v2's view-property lookup (com.taobao.android.dinamic.ViewPropertyHelper):
// the properties a rendered view carries under DinamicConstants.PROPERTY_TAG_ID; a view without
// them has an empty set.
package com.taobao.android.dinamic;

import android.view.View;

import com.taobao.android.dinamic.property.DinamicProperty;

public class ViewPropertyHelper {
    public static DinamicProperty getProperty(View view) {
        Object property = view.getTag(DinamicConstants.PROPERTY_TAG_ID);
        return property instanceof DinamicProperty ? (DinamicProperty) property : new DinamicProperty();
    }
}
