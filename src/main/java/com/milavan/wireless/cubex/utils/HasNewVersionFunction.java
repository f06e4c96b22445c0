/*
 * DinamicX expression function, identified by EXPRESSION_ID, that reads the new-version flag from
 * SharedPreUtils afresh on each evaluation, so a card gets the flag as it stands when rendered.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * 是否有新版本
 */
public class HasNewVersionFunction extends DXAbsDinamicDataParser {

    public static final long EXPRESSION_ID = 8447860134213707725L;
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {


        // The result comes only from the stored new-version flag. Args and context are ignored.
        return SharedPreUtils.getInstance().hasNewVersion();
    }
}
