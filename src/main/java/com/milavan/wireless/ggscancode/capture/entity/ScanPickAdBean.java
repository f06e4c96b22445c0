/*
 * Holds an ad entry that extends BaseAdsBean with one string flag, isTurn, and carries that flag
 * through Android Parcel writes and reads.
 */
package com.milavan.wireless.ggscancode.capture.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class ScanPickAdBean extends BaseAdsBean {

    public String isTurn;

    public ScanPickAdBean() {
        super();
    }


    public boolean isMatch(){
        // Only the exact string "1" gives true; null, empty, "0" or " 1" with a space all give
        // false.
        if(TextUtils.isEmpty(isTurn) || !isTurn.equals("1")){
            return false;
        }else{
            return true;
        }
    }

    public void readFromParcel(Parcel in) {
        isTurn = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isTurn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ScanPickAdBean(Parcel in) {
        // The base constructor reads its part of the parcel first, and isTurn is read from the
        // string that follows it.
        super(in);
        isTurn = in.readString();
    }

    public static final Parcelable.Creator<ScanPickAdBean> CREATOR = new ScanPickAdBeanCreator();
}
