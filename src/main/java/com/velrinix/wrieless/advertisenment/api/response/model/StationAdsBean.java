/*
 * Container of three station ad lists, a total time limit and an advertiser id, parcelled in that
 * order. The lists are raw Lists, so writeTypedList needs every element to be a Parcelable.
 * Reading rebuilds each element through BaseStationAdsBean.CREATOR, so elements come back as
 * BaseStationAdsBean whatever T is.
 */
package com.velrinix.wrieless.advertisenment.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StationAdsBean<T extends BaseStationAdsBean> implements Parcelable{

    public List adsShowDTOList;
    public List backupAdsShowDTOList;
    public List whiteAdsShowDTOList;
    /**
     * A long here, unlike the String field of the same name on each BaseStationAdsBean.
     */
    public long adsTotalMillisecondLimit;
    public String advertiserId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 count, and createTypedArrayList then returns null, so
        // null survives the round trip.
        dest.writeTypedList(this.adsShowDTOList);
        dest.writeTypedList(this.backupAdsShowDTOList);
        dest.writeTypedList(this.whiteAdsShowDTOList);
        dest.writeLong(this.adsTotalMillisecondLimit);
        dest.writeString(this.advertiserId);
    }

    public StationAdsBean() {
    }

    protected StationAdsBean(Parcel in) {
        this.adsShowDTOList = in.createTypedArrayList(BaseStationAdsBean.CREATOR);
        this.backupAdsShowDTOList = in.createTypedArrayList(BaseStationAdsBean.CREATOR);
        this.whiteAdsShowDTOList = in.createTypedArrayList(BaseStationAdsBean.CREATOR);
        this.adsTotalMillisecondLimit = in.readLong();
        this.advertiserId = in.readString();
    }

    public static final Parcelable.Creator<StationAdsBean> CREATOR = new Parcelable.Creator<StationAdsBean>() {
        @Override
        public StationAdsBean createFromParcel(Parcel source) {
            return new StationAdsBean(source);
        }

        @Override
        public StationAdsBean[] newArray(int size) {
            return new StationAdsBean[size];
        }
    };
}
