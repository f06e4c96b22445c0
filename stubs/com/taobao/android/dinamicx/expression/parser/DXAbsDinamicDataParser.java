// Stand-in for DinamicX's expression function base (com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser).
package com.taobao.android.dinamicx.expression.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;

public abstract class DXAbsDinamicDataParser {
    public abstract Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext);
}
