/*
 * Parcelable wrapper around a list of StationBooth entries, carried inside StationRequest. The
 * list is written with Parcel.writeList and read back with readList into a fresh ArrayList.
 */
package com.velrinix.wrieless.advertisenment.api.request.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StationOption implements Parcelable {

    public List<StationBooth> boothList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each booth as a tagged generic value, so readList can rebuild it
        // through StationBooth's CREATOR.
        dest.writeList(this.boothList);
    }

    public StationOption() {
    }

    protected StationOption(Parcel in) {
        // Always starts from a new ArrayList, so a list written as null is read back empty rather
        // than null.
        this.boothList = new ArrayList<StationBooth>();
        // The class loader passed here is what lets readList resolve StationBooth when rebuilding
        // each element.
        in.readList(this.boothList, StationBooth.class.getClassLoader());
    }

    public static final Parcelable.Creator<StationOption> CREATOR = new Parcelable.Creator<StationOption>() {

        public StationOption unpackStationOption(Parcel source) {
            return new StationOption(source);
        }

        public StationOption[] allocStationOptionArray(int size) {
            return new StationOption[size];
        }

        @Override
        public StationOption createFromParcel(Parcel source) {
            return unpackStationOption(source);
        }

        @Override
        public StationOption[] newArray(int size) {
            return allocStationOptionArray(size);
        }
    };
}
