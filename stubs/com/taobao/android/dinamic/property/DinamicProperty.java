// Stand-in for Dinamic v2's view properties (com.taobao.android.dinamic.property.DinamicProperty):
// a view's module and its expression, fixed and sub-template properties, empty until the
// (not rebuilt) renderer fills them.
package com.taobao.android.dinamic.property;

import java.util.HashMap;
import java.util.Map;

public class DinamicProperty {
    public String module;
    public Map<String, String> expressionProperties = new HashMap<>();
    public Map<String, Object> fixedProperties = new HashMap<>();
    public Map<String, String> subDataProperties = new HashMap<>();
}
