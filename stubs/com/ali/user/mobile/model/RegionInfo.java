// Stand-in for the AliUser login SDK's region model (com.ali.user.mobile.model.RegionInfo): one
// country or area with its dialling code and the pattern a phone number there must match.
package com.ali.user.mobile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RegionInfo implements Parcelable {
    public String name;
    public String code;
    public String domain;
    public String checkPattern;
    public String pinyin;
    public String character;
    public boolean isDisplayLetter;

    public RegionInfo() {
    }

    private RegionInfo(Parcel in) {
        name = in.readString();
        code = in.readString();
        domain = in.readString();
        checkPattern = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(code);
        out.writeString(domain);
        out.writeString(checkPattern);
    }

    public static final Creator<RegionInfo> CREATOR = new Creator<RegionInfo>() {
        @Override
        public RegionInfo createFromParcel(Parcel in) {
            return new RegionInfo(in);
        }

        @Override
        public RegionInfo[] newArray(int size) {
            return new RegionInfo[size];
        }
    };
}
