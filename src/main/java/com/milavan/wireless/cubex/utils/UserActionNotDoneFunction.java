/*
 * Lets a DinamicX template ask whether the logged-in user has not yet done an action, by reading a
 * per-user boolean flag from SharedPreUtils.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.login4android.Login;

public class UserActionNotDoneFunction extends DXAbsDinamicDataParser {
    //所有自定义算法的UniqueID
    public static final long EXPRESSION_ID = -4242617723038128990L;

    // 表达式的实现
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        // Returns true until a true flag is stored under "<userId>_<actionId>", so each user is
        // tracked separately. A missing, empty or non-string first arg gives false.
        if (args != null && args.length != 0 && args[0] instanceof String) {
            String actionId = (String) args[0];
            // 确保 actionId 不为空且不为空字符串
            if (!TextUtils.isEmpty(actionId)) {
                // 使用用户ID和actionId生成唯一键
                // 获取布尔类型存储，默认值为false
                boolean storage = SharedPreUtils.getInstance().getBooleanStorage(Login.getUserId() + "_" + actionId, false);
                return !storage;
            }
        }
        return false;
    }
}
