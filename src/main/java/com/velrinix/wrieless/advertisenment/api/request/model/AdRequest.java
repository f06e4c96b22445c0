/*
 * Carries an ad request's fields across Android process or component boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor handle the seven fields in the same order. CREATOR
 * rebuilds instances through that constructor.
 */
package com.velrinix.wrieless.advertisenment.api.request.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdRequest implements Parcelable {

    public String appName;
    public long pit;
    public long scene;
    public long account; // 账号类型
    public String condition; // 请求参数
    public String pageId;
    public String isUseMilavanAccount;

    public AdRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in AdRequest(Parcel) must match this write order exactly. Adding or
        // moving a field on only one side shifts every later value; for example, a long would be
        // read where a string was written. Null strings survive the round trip as null.
        dest.writeString(this.appName);
        dest.writeLong(this.pit);
        dest.writeLong(this.scene);
        dest.writeLong(this.account);
        dest.writeString(this.condition);
        dest.writeString(this.pageId);
        dest.writeString(this.isUseMilavanAccount);
    }

    protected AdRequest(Parcel in) {
        this.appName = in.readString();
        this.pit = in.readLong();
        this.scene = in.readLong();
        this.account = in.readLong();
        this.condition = in.readString();
        this.pageId = in.readString();
        this.isUseMilavanAccount = in.readString();
    }

    /**
     * Must stay public static final and be named CREATOR for Parcel to find it. The two overrides
     * only delegate to the helper methods above them.
     */
    public static final Parcelable.Creator<AdRequest> CREATOR = new Parcelable.Creator<AdRequest>() {

        public AdRequest unpackAdRequest(Parcel source) {
            return new AdRequest(source);
        }

        public AdRequest[] allocAdRequestArray(int size) {
            return new AdRequest[size];
        }

        @Override
        public AdRequest createFromParcel(Parcel source) {
            return unpackAdRequest(source);
        }

        @Override
        public AdRequest[] newArray(int size) {
            return allocAdRequestArray(size);
        }
    };
}
