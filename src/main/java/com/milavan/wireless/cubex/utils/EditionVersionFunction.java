/*
 * Expression function that ignores its arguments and returns the current edition version stored in
 * SharedPreUtils.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class EditionVersionFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {
    public static final long EXPRESSION_ID = -2088767152583757780L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        return SharedPreUtils.getInstance().getCurrentEditionVersion();
    }
}
