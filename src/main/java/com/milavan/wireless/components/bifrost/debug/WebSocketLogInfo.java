/*
 * Holds one log line, split into a bracketed tag and the remaining text, plus a numeric level.
 */
package com.milavan.wireless.components.bifrost.debug;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebSocketLogInfo implements Serializable {

    //[bb]
    public static String regex = "\\[(.*?)\\]";

    public static Pattern pattern = Pattern.compile(regex);

    public String tag ;

    public String content ;

    public int level ;

    /**
     * Example: "[net] timeout" gives tag "net" and content " timeout". Only the first, shortest
     * bracket pair becomes the tag, but every copy of it is removed from content. Lines without
     * brackets leave both fields unchanged.
     */
    public void transformLogContent(String line){
        if(!TextUtils.isEmpty(line)) {
            Matcher m = pattern.matcher(line);
            // 判断是否匹配
            if (m.find()) {
                this.tag = m.group(1);
                this.content = line.replace(m.group(0), "");
            }
        }
    }


}
