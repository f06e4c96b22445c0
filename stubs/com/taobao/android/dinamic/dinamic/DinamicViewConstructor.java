// Stand-in for Dinamic v2's view constructor (com.taobao.android.dinamic.dinamic.DinamicViewConstructor):
// the base that binds evaluated attributes and sub-template data to a view. The renderer's
// attribute binders are not rebuilt: the base binds nothing.
package com.taobao.android.dinamic.dinamic;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import unnamed.DinamicContext;

public class DinamicViewConstructor {
    public void bindAttributes(View view, Map<String, Object> attributes, ArrayList<String> changed, DinamicContext context) {
    }

    public void bindSubData(View view, DinamicContext context) {
    }
}
