/*
 * Parcelable request pairing a device id with a StationOption, which holds the booth list.
 * writeToParcel and the Parcel constructor handle the two fields in the same order. The nested
 * option is written together with its class name so it can be rebuilt.
 */
package com.velrinix.wrieless.advertisenment.api.request.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StationRequest implements Parcelable {

    // 设备唯一标识
    public String deviceId;
    // 详见StationOption
    public StationOption option;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceId);
        // writeParcelable also accepts a null option, and readParcelable then returns null, so
        // option may be null after unparceling.
        dest.writeParcelable(this.option, flags);
    }

    public StationRequest() {
    }

    protected StationRequest(Parcel in) {
        this.deviceId = in.readString();
        this.option = in.readParcelable(StationOption.class.getClassLoader());
    }

    public static final Creator<StationRequest> CREATOR = new Creator<StationRequest>() {

        public StationRequest unpackStationRequest(Parcel source) {
            return new StationRequest(source);
        }

        public StationRequest[] allocStationRequestArray(int size) {
            return new StationRequest[size];
        }

        @Override
        public StationRequest createFromParcel(Parcel source) {
            return unpackStationRequest(source);
        }

        @Override
        public StationRequest[] newArray(int size) {
            return allocStationRequestArray(size);
        }
    };
}
