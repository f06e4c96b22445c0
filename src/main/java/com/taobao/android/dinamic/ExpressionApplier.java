/*
 * Evaluates a view's stored expressions against the DinamicContext, merges in its fixed properties
 * and passes them to the view constructor chosen by the module. When sub-data properties exist, it
 * then attaches the current data to the view and binds the subtree.
 */
package com.taobao.android.dinamic;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;
import com.taobao.android.dinamic.log.DinamicLog;

import unnamed.DinamicContext;
import unnamed.ExpressionEvaluator;

/**
 * 类文件描述：表达式及子树应用类
 */
final class ExpressionApplier {

    static void applyExpressions(View view, DinamicContext dinamicContext) {
        com.taobao.android.dinamic.property.DinamicProperty dinamicProperty = ViewPropertyHelper.getProperty(view);
        @SuppressWarnings("rawtypes")
        Map expressions = dinamicProperty.expressionProperties;
        Map<String, String> subData = dinamicProperty.subDataProperties;
        DinamicViewConstructor dinamic = DinamicDataParser.getViewConstructor(dinamicProperty.module);
        // 应用表达式
        if (!expressions.isEmpty()) {
            Map<String, Object> nameValues = new HashMap<>();
            ArrayList<String> keys = new ArrayList<>(10);
            for ( Object keyObject : expressions.keySet() ) {
                String key = (String) keyObject;
                Object value = ExpressionEvaluator.evaluate((String) (expressions.get(key)), dinamicProperty.module, dinamicContext);
                nameValues.put(key, value);
                if(value==null && DinamicDataParser.isDebugable()) {
                    DinamicLog.d("Dinamic",String.format("表达式 %s=%s 解析出来的结果为null",key,expressions.get(key)));
                }
            }
            // keys is filled before the fixed properties are merged in, so it lists only
            // expression names; a fixed property with the same name overwrites the evaluated
            // value, e.g. expression text→"a" and fixed text→"b" bind "b" while keys still holds
            // "text".
            keys.addAll(nameValues.keySet());
            nameValues.putAll(dinamicProperty.fixedProperties);
            dinamic.bindAttributes(view, nameValues, keys, dinamicContext);
        }

        // 应用模板子树
        if (!subData.isEmpty()) {
            // Stored before bindSubData so the current data is already on the view under
            // SUB_DATA_ID when the subtree is bound.
            view.setTag(DinamicConstants.SUB_DATA_ID, dinamicContext.getCurrentData());
            dinamic.bindSubData(view, dinamicContext);
        }

    }

}
