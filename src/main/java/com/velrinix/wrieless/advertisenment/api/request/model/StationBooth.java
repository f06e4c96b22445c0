/*
 * Parcelable pair of two long ids, boothId and pitId, written and read back in that order. CREATOR
 * rebuilds a booth from a Parcel through the protected constructor.
 */
package com.velrinix.wrieless.advertisenment.api.request.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StationBooth implements Parcelable {
    // 广告位ID
    public long boothId;
    public long pitId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads boothId and then pitId, so swapping these two writes would
        // silently swap the ids on the receiving side.
        dest.writeLong(this.boothId);
        dest.writeLong(this.pitId);
    }

    public StationBooth() {
    }

    protected StationBooth(Parcel in) {
        this.boothId = in.readLong();
        this.pitId = in.readLong();
    }

    /**
     * Found by reflection when a booth is read back, including when it is an element of
     * StationOption's list.
     */
    public static final Parcelable.Creator<StationBooth> CREATOR = new Parcelable.Creator<StationBooth>() {

        public StationBooth unpackStationBooth(Parcel source) {
            return new StationBooth(source);
        }

        public StationBooth[] allocStationBoothArray(int size) {
            return new StationBooth[size];
        }

        @Override
        public StationBooth createFromParcel(Parcel source) {
            return unpackStationBooth(source);
        }

        @Override
        public StationBooth[] newArray(int size) {
            return allocStationBoothArray(size);
        }
    };
}
