/*
 * Routes a log entry from the JS context to the native logger. The tag comes from a leading
 * bracketed label in the message when there is one, and the severity comes from the entry's level.
 */
package com.milavan.wireless.utils;

import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.dataStructure.ContextLog;
import com.milavan.log.MilavanLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JSLogFromat {

    public static void printLog(ContextLog contextLog,String kTag){
        if (contextLog == null){
            return;
        }
        if(!TextUtils.isEmpty(contextLog.message)){
            // The pattern is non-greedy, so only the first [..] pair counts: '[Net] timeout' gives
            // tag 'Net' and message ' timeout'. replace removes every copy of that bracket text,
            // and it rewrites contextLog.message in place.
            Pattern p = Pattern.compile("\\[(.*?)\\]");
            Matcher m = p.matcher(contextLog.message);
            if(m.find()){
                kTag = m.group(1);
                contextLog.message = contextLog.message.replace(m.group(0), "");
            }
        }
        // 2: info, 3: warn, 4: error, 其他: debug
        switch (contextLog.level){
            case 2:
                MilavanLogger.i(kTag,contextLog.message);
                break;
            case 3:
                MilavanLogger.w(kTag,contextLog.message);
                break;
            case 4:
                MilavanLogger.e(kTag,contextLog.message);
                break;
            default:
                MilavanLogger.d(kTag,contextLog.message);
                break;
        }
    }
}
