/*
 * DinamicX expression parser, identified by EXPRESSION_ID, that returns the Boolean false rather
 * than a string on every evaluation.
 */
package com.milavan.wireless.cubex.utils;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class AlwaysFalseFunction extends DXAbsDinamicDataParser {

    public static final long EXPRESSION_ID = 6427102637537483541L;

    /**
     * Always evaluates to false. Args and context are ignored.
     */
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        return false;
    }
}
