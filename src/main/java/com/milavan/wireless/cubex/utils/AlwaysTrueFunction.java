/*
 * Expression function that ignores its arguments and runtime context and always evaluates to
 * Boolean true, for templates needing a constant.
 */
package com.milavan.wireless.cubex.utils;

import com.taobao.android.dinamicx.DXRuntimeContext;

public class AlwaysTrueFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {

    public static final long EXPRESSION_ID = 2490509845186932068L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        return true;
    }
}
