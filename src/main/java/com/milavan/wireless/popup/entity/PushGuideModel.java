/*
 * Push-guide ad bean holding three Strings with its own Parcelable support: writeToParcel writes
 * mkt_Url, pictureUrl and link_url in that order, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.milavan.wireless.popup.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class PushGuideModel extends BaseAdsBean {
    public String mkt_Url;
    public String pictureUrl;
    public String link_url;
    public PushGuideModel()
    {
    }

    /**
     * Reads must follow the exact order of writeToParcel; a new field has to go in at the same
     * position in both, or values shift into the wrong fields.
     */
    protected PushGuideModel(Parcel in) {
        mkt_Url = in.readString();
        pictureUrl = in.readString();
        link_url = in.readString();
    }

    /**
     * createFromParcel and newArray only delegate to the fromParcel and newArrayOf helpers.
     */
    public static final Parcelable.Creator<PushGuideModel> CREATOR = new Parcelable.Creator<PushGuideModel>() {
        public PushGuideModel fromParcel(Parcel source) {
            return new PushGuideModel(source);
        }

        public PushGuideModel[] newArrayOf(int size) {
            return new PushGuideModel[size];
        }

        @Override
        public PushGuideModel createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public PushGuideModel[] newArray(int size) {
            return newArrayOf(size);
        }

    };

    @Override
    public void writeToParcel(Parcel out,int flags) {
        out.writeString(mkt_Url);
        out.writeString(pictureUrl);
        out.writeString(link_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
