/*
 * A logistics carrier record holding code, name, contact and logo image URL. It works as an MTOP
 * data object and can also be sent through an Android Parcel. The four strings travel in one fixed
 * order.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CpInfo implements Parcelable,IMTOPDataObject {
    //企业编码
    public String tpCode;
    //企业名称
    public String tpName;
    //运单联系方式
    public String tpContact;
    //物流公司图片地址
    public String cpLogUrl;

    public CpInfo() {
    }

    /**
     * Reads the strings in the same order writeToParcel writes them. Reordering either method
     * would put each value into the wrong field.
     */
    protected CpInfo(Parcel in) {
        tpCode = in.readString();
        tpName = in.readString();
        tpContact = in.readString();
        cpLogUrl = in.readString();
    }

    public static final Creator<CpInfo> CREATOR = new Creator<CpInfo>() {
        @Override
        public CpInfo createFromParcel(Parcel in) {
            return new CpInfo(in);
        }

        @Override
        public CpInfo[] newArray(int size) {
            return new CpInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field with writeString, so null values survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tpCode);
        dest.writeString(tpName);
        dest.writeString(tpContact);
        dest.writeString(cpLogUrl);
    }
}
