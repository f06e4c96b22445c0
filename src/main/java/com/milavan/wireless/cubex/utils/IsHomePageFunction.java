/*
 * DinamicX expression function that checks the activity ActivityTracker reports as current. Its
 * answer therefore reflects that activity at evaluation time, which need not be the screen hosting
 * the card.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.ActivityTracker;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class IsHomePageFunction extends DXAbsDinamicDataParser {
    //所有自定义算法的UniqueID
    public static final long EXPRESSION_ID = -229902720084163066L;

    // 表达式的实现：当前页面是否为首页
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        // No args gives null, although args are never read beyond this check. Otherwise the result
        // is the string "true" or "false", not a boolean.
        if (args == null || args.length == 0) {
            return null ;
        }
        // Only the simple class name is compared, so a HomePageActivity in any package matches.
        if(ActivityTracker.getInstance().getCurrentActivity()!=null
                && ActivityTracker.getInstance().getCurrentActivity().getClass().getSimpleName().equals("HomePageActivity")){
            // Templates must compare the result against the string "true", not against a boolean.
            return "true";
        }
        return "false";
    }
}
