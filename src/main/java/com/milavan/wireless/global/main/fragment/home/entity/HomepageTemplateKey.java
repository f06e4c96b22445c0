/*
 * Key for one homepage template cell, combining its grid row and column, a DinamicX template item
 * and its fastjson data. Its equals and hashCode let it be used as a hash key. The references are
 * final, but the JSONObject itself can still change, and changing it after insertion changes the
 * key's hash.
 */
package com.milavan.wireless.global.main.fragment.home.entity;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class HomepageTemplateKey {
    public final int rowIndex;
    public final int colIndex;
    public final DXTemplateItem templateItem;
    public final JSONObject templateData;

    public HomepageTemplateKey(int rowIndex,int colIndex,DXTemplateItem templateItem,JSONObject templateData) {
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
        this.templateItem = templateItem;
        this.templateData = templateData;
    }

    /**
     * equals and hashCode compare the grid position, template identifier and data.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        // Object.equals is identity, which already failed above, so any other type gives false.
        if (!(obj instanceof HomepageTemplateKey)) return super.equals(obj);

        HomepageTemplateKey otherKey = (HomepageTemplateKey) obj;
        // Two distinct keys are equal only when both have a template item and this key has data.
        // Keys whose nulls match therefore still differ. Identifiers are compared by character
        // content.
        return otherKey.rowIndex == this.rowIndex
                && otherKey.colIndex == this.colIndex
                && this.templateItem != null
                && otherKey.templateItem != null
                && TextUtils.equals(otherKey.templateItem.getIdentifier(), this.templateItem.getIdentifier())
                && this.templateData != null
                && this.templateData.equals(otherKey.templateData);
    }

    @Override
    public int hashCode() {
        // Starts from the position, then folds in the identifier's String hash and the data's
        // hash. This matches the content comparison in equals. Example: row 2, column 3 with no
        // item or data gives 31*2+3=65, then 65*31=2015, then 2015*31=62465.
        int result = 31 * rowIndex + colIndex;
        CharSequence identifier = templateItem != null ? templateItem.getIdentifier() : null;
        result = 31 * result + (identifier != null ? identifier.toString().hashCode() : 0);
        result = 31 * result + (templateData != null ? templateData.hashCode() : 0);
        return result;
    }
}
