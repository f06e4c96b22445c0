/*
 * Expression function that ignores its arguments and returns the app's version name, read through
 * AppUtils from the application singleton at each evaluation.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class AppVersionFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {
    public static final long EXPRESSION_ID = -2967818624125620476L;

    @Override
    public Object evalWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        return AppUtils.getAppVerName(MilavanApplication.getInstance());
    }
}
