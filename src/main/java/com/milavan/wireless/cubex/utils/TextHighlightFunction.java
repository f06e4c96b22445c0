/*
 * Splits text into styled runs for a template. args[0] is the text and args[1] a keyword or
 * keyword array; args[2] is the highlight colour, while args[3] and args[4] are string flags for
 * bold and for the multiple-highlight cut-off. splitByKeywords joins the quoted keywords into one
 * alternation regex and walks its matches into Segment runs. evalWithArgs turns each run into a
 * JSON object holding text and, for keyword runs, textColor and isBold.
 */
package com.milavan.wireless.cubex.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlightFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {
    public static final long EXPRESSION_ID = 2548517423286542712L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return null;
        }
        // A non-String text throws ClassCastException; a null text passes the early return below
        // but makes the matcher throw in splitByKeywords.
        String resultString = (String)args[0];

        JSONArray result = new JSONArray();
        // A single keyword string is wrapped in a one-element array, written back into the
        // caller's args array.
        if (args.length > 1 && args[1] instanceof String){
            JSONArray list = new JSONArray();
            list.add(args[1]);
            args[1] = list;
        }
        // With no usable keywords, the whole text comes back as one unstyled run.
        if (args.length == 1 || args[1] == null ||!(args[1] instanceof JSONArray) || ((JSONArray) args[1]).size() == 0) {
            JSONObject resultStringJsonObject = new JSONObject();
            resultStringJsonObject.put("text", resultString);
            result.add(resultStringJsonObject);
            return result;
        }
        List<String> keywordList = ((JSONArray) args[1]).toJavaList(String.class);

        String textColor = "";
        if (args.length >= 3) {
            textColor = (String)args[2];
        }
        boolean isBold = false;
        if (args.length >= 4) {
            // parseBoolean is true only for "true" in any letter case; anything else, including
            // null, gives false.
            isBold = Boolean.parseBoolean((String) args[3]);
        }
        boolean multipleHighlight = false;
        if (args.length >= 5) {
            multipleHighlight = Boolean.parseBoolean((String) args[4]);
        }

        List<Segment> segments = splitByKeywords(resultString, keywordList, multipleHighlight);
        for (int x = 0;x<segments.size();x++){
            Segment segment = segments.get(x);
            JSONObject entity = new JSONObject();
            entity.put("text",  segment.text);
            if (segment.highlighted){
                entity.put("textColor",textColor);
                entity.put("isBold",isBold);
            }
            result.add(entity);
        }

        return result;
    }


    public static List<Segment> splitByKeywords(String text, List<String> keywords, boolean multipleHighlight) {
        List<Segment> result = new ArrayList<>();

        StringBuilder patternBuilder = new StringBuilder();
        for (String keyword : keywords) {// 构建正则表达式的匹配模式
            if (patternBuilder.length() > 0) {
                patternBuilder.append("|");
            }
            patternBuilder.append(Pattern.quote(keyword));
        }

        // Alternatives are tried in list order at each position, so with keywords ["ab", "abc"]
        // the text "abcd" matches "ab", not "abc".
        Pattern pattern = Pattern.compile("(" + patternBuilder.toString() + ")");
        Matcher matcher = pattern.matcher(text);

        int lastIndex = 0;
        while (matcher.find()) {
            if (matcher.start() > lastIndex) { // 匹配前的非关键词部分
                String segment = text.substring(lastIndex, matcher.start());
                result.add(new Segment(segment, false));
                // With multipleHighlight on, splitting stops at the first plain run before a
                // match, dropping the rest. Example: for "ab-ab" with keyword "ab", the result is
                // [ab*, -], and the second "ab" is lost; with the flag off it is [ab*, -, ab*].
                if (multipleHighlight) { // 开关打开时，遇到非关键词部分直接返回
                    return result;
                }
            }
            String keyword = matcher.group(); // 匹配到的关键词部分
            result.add(new Segment(keyword, true));
            lastIndex = matcher.end();
        }

        // Text after the last match becomes a plain run. With no match the whole text is one plain
        // run, and an empty text gives an empty list.
        if (lastIndex < text.length()) { // 处理剩余的非关键词部分
            String segment = text.substring(lastIndex);
            result.add(new Segment(segment, false));
        }

        return result;
    }

    /**
     * One run of the split text; highlighted marks a keyword match.
     */
    static class Segment {
        String text;
        boolean highlighted;

        Segment(String text, boolean highlighted) {
            this.text = text;
            this.highlighted = highlighted;
        }
    }
}
