/*
 * Serializable data object for a package search result: package details, titles, jump link, mail
 * number, an optional query note and tip, and a few extra strings. getLpcCoreData is its only
 * logic and reduces the package details to a small JSON string.
 */
package com.milavan.wireless.ocr.manager.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchPackageInfoData implements Serializable, IMTOPDataObject {
    public PackageInfo packageInfo;
    public String subTitle;
    public String jumpUrl;
    public String mailNo;

    public String title;
    public QueryNote queryNote;

    public String tipInfo;
    public QueryNoteTip queryNoteTip;

    public String customer_original_mailno_string;


    /**
     * Returns an empty string when packageInfo is null. Otherwise it copies status, modified time
     * and last detail into a fresh LpcCoreData, each only when non-empty, and serialises it with
     * fastjson; an empty source field leaves its target null rather than copying the empty string.
     */
    public String getLpcCoreData(){
        if(packageInfo != null){
            LpcCoreData lpcCoreData = new LpcCoreData();
            if(!TextUtils.isEmpty(packageInfo.logisticsStatus)){
                lpcCoreData.status = packageInfo.logisticsStatus;
            }
            if(!TextUtils.isEmpty(packageInfo.logisticsGmtModified)){
                lpcCoreData.logisticsGmtModified = packageInfo.logisticsGmtModified;
            }
            if(!TextUtils.isEmpty(packageInfo.lastLogisticDetail)){
                lpcCoreData.lastLogisticDetail = packageInfo.lastLogisticDetail;
            }
            return JSON.toJSONString(lpcCoreData);
        }
        return "";
    }
    /**
     * Holds the three fields getLpcCoreData serialises; status takes its value from
     * PackageInfo.logisticsStatus, not from a field of the same name.
     */
    public static class LpcCoreData implements IMTOPDataObject {
        public String status;
        public String logisticsGmtModified;
        public String lastLogisticDetail;

    }
    public static class QueryNote implements Serializable, IMTOPDataObject {
        public Integer noteType;
        public String imageUrl;
        public String title;
        public String message;
    }

    public static final int QUERY_NOTE_TYPE_TIPS = 1;
    public static final int QUERY_NOTE_TYPE_ALERT = 2;
    public static final int QUERY_NOTE_TYPE_TIPS_RULES = 3;

    public static class QueryNoteTip implements Serializable, IMTOPDataObject{
        public String message;
        public String clickUrl;
        public String highlightText;
    }

    public static class PackageInfo implements Serializable, IMTOPDataObject {
        public String partnerCode;
        public String partnerName;
        public String remarkTag;
        public String logisticsGmtModified;
        public String lastLogisticDetail;
        public String userRemark;
        public String partnerLogoUrl;
        public String packageId;
        public String logisticsStatus;
        public String forwardTag;
        public String remarkTemplateId;
        public String remarkBackgroundImageURL;
        public String remarkPictureURL;
        public String remarkPictureText;
        /**
         * Primitive, so it defaults to false, unlike the String fields, which default to null.
         */
        public boolean inPackageList;
    }
}
