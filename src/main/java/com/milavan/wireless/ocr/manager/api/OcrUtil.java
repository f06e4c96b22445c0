/*
 * Checks text against a mail-number shape and starts remote recognition of one picture. The remote
 * call builds a request and hands it to the business builder. It then registers the caller's
 * listener and starts the request typed to MtopOcrMailNoResponse, so results arrive only through
 * that listener.
 */
package com.milavan.wireless.ocr.manager.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class OcrUtil {
    /**
     * Whole-string match of 7 to 26 letters, digits or hyphens, applied after trim: " AB-12345 "
     * passes with 8 allowed characters, "AB 12345" fails on the space, and null or empty input is
     * false.
     */
    static private Pattern pattern  = Pattern.compile("[A-Za-z0-9-]{7,26}", Pattern.CASE_INSENSITIVE);

    public static boolean isMailNo(String mailNo) {
        if (!TextUtils.isEmpty(mailNo))
            return pattern.matcher(mailNo.trim()).matches();
        else {
            return false;
        }
    }

    /** Whether text read from a picture may be a mail number: the same rule as isMailNo. */
    public static boolean isPossibleMailNo(String text) {
        return isMailNo(text);
    }

    public static void recognizeMailNo(String picUrl, IRemoteListener listener) {
        MtopOcrMailNoRequest ocrRequest = new MtopOcrMailNoRequest();
        List<String> picUrlList = new ArrayList<>();
        picUrlList.add(picUrl);
        ocrRequest.setPicUrlList(JSON.toJSONString(picUrlList));
        ocrRequest.setAppName("MILAVAN");

        MtopBusiness mtopBusiness = CNMtopBusinessUtils.buildBusiness(ocrRequest);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopOcrMailNoResponse.class);
    }
}
