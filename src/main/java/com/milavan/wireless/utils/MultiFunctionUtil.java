/*
 * Keeps a link URL whose operationList and selfList query parameters carry Base64-encoded,
 * comma-separated icon lists, and reads or extends those lists. The two string readers parse
 * centerLinkUrl and decode one parameter each, and the list methods split that text on commas.
 * obtainHomeIconList puts self entries before operation entries, and hasIcon looks for an exact
 * entry there. addIcon appends to the self list and rebuilds centerLinkUrl, so later reads see the
 * new entry. All state is the one static field, shared by every caller.
 */
package com.milavan.wireless.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiFunctionUtil {
    private static String TAG = "queryIconListUtil";
    /**
     * 全部icon地址，未赋值时为空值
     */
    public static String centerLinkUrl;

    /**
     * 从全部icon地址中，获取运营端icon列表的解码字符串
     *
     * @return 运营icon列表字符串
     */
    public static String obtainOperationIconListStr(){
        if (TextUtils.isEmpty(centerLinkUrl)) {
            return "";
        }
        Uri uri = Uri.parse(centerLinkUrl);
        String operationListStr = uri.getQueryParameter("operationList");
        if (TextUtils.isEmpty(operationListStr)) {
            return "";
        }
        Log.d(TAG, "obtainOperationIconListStr:origin: " + operationListStr);
        // Invalid Base64 makes Base64.decode throw IllegalArgumentException out to the caller; the
        // bytes become text through the platform default charset.
        byte[] bytes = Base64.decode(operationListStr, Base64.DEFAULT);
        String decodedList = new String(bytes);
        Log.d(TAG, "obtainOperationIconListStr:decode: " + decodedList);
        return decodedList;
    }

    /**
     * Same steps as obtainOperationIconListStr but for the selfList parameter; returns an empty
     * string when the URL or the parameter is missing.
     */
    public static String obtainSelfIconListStr(){
        if (TextUtils.isEmpty(centerLinkUrl)) {
            return "";
        }
        Uri uri = Uri.parse(centerLinkUrl);
        String selfListStr = uri.getQueryParameter("selfList");
        if (TextUtils.isEmpty(selfListStr)) {
            return "";
        }
        Log.d(TAG, "obtainSelfIconListStr:origin: " + selfListStr);
        byte[] bytes = Base64.decode(selfListStr, Base64.DEFAULT);
        String decodedList = new String(bytes);
        Log.d(TAG, "obtainSelfIconListStr:decode: " + decodedList);
        return decodedList;
    }

    public static List<String> obtainSelfIconList() {
        String selfIconListStr = obtainSelfIconListStr();
        // split drops trailing empty strings, so the trailing comma addIcon writes adds no blank
        // entry, but empty input still yields a list holding one empty string; Arrays.asList gives
        // a fixed-size list.
        return Arrays.asList(selfIconListStr.split(","));
    }

    public static List<String> obtainOperationIconList(){
        String oIconListStr = obtainOperationIconListStr();
        return Arrays.asList(oIconListStr.split(","));
    }

    public static List<String> obtainHomeIconList(){
        List<String> homeIconList = new ArrayList<>();
        homeIconList.addAll(obtainSelfIconList());
        homeIconList.addAll(obtainOperationIconList());
        return homeIconList;
    }

    public static void addIcon(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        String selfListStrTmp = obtainSelfIconListStr();
        String operationListStrTmp = obtainOperationIconListStr();
        // Each new entry ends with a comma, e.g. self text "a," plus "b" becomes "a,b,"; no
        // duplicate check is made here.
        selfListStrTmp = selfListStrTmp + params +",";
        byte[] selfBytes = selfListStrTmp.getBytes();
        byte[] operationBytes = operationListStrTmp.getBytes();
        String base64ForSelfList = Base64.encodeToString(selfBytes, Base64.DEFAULT);
        String base64ForOPList = Base64.encodeToString(operationBytes, Base64.DEFAULT);
        // The operation list is re-encoded unchanged; any other query parameters of the previous
        // URL are not kept.
        centerLinkUrl = "guoguo://go/app_centre?operationList=" +base64ForOPList +"&selfList=" +base64ForSelfList;
    }

    public static boolean hasIcon(String params) {
        if (TextUtils.isEmpty(params)) {
            return false;
        }
        List<String> iconList = obtainHomeIconList();
        // Exact, case-sensitive match against the combined self and operation entries.
        if (iconList.contains(params)) {
            return true;
        }
        return false;
    }
}
