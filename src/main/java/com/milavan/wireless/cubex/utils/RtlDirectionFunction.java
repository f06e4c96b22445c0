/*
 * Returns the current layout direction from RTLManager to DinamicX template expressions, and gives
 * the same value whatever arguments are passed.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.utils.RTLManager;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * 返回当前的RTL方向
 */
public class RtlDirectionFunction extends DXAbsDinamicDataParser {

    public static final long EXPRESSION_ID = 4954174740420430182L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {

        // The value comes only from RTLManager. Args and context are ignored.
        return RTLManager.INSTANCE.getRTLDirection();
    }
}
