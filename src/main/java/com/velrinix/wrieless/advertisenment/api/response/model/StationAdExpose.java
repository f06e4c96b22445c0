/*
 * Six longs for booth, material, pit and plan ids and a serve start and end time, carried between
 * components as a Parcelable with no other behaviour.
 */
package com.velrinix.wrieless.advertisenment.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 驿站广告实际曝光信息
 */
public class StationAdExpose implements Parcelable{

    public long boothId;
    public long materialId;
    public long pitId;
    public long planId;
    public long serveStartTime;
    public long serveEndTime;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six longs in declaration order, and the Parcel constructor reads them in the same
     * order. Because all six are longs, a mismatch would not fail but would assign values to the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.boothId);
        dest.writeLong(this.materialId);
        dest.writeLong(this.pitId);
        dest.writeLong(this.planId);
        dest.writeLong(this.serveStartTime);
        dest.writeLong(this.serveEndTime);
    }

    public StationAdExpose() {
    }

    protected StationAdExpose(Parcel in) {
        this.boothId = in.readLong();
        this.materialId = in.readLong();
        this.pitId = in.readLong();
        this.planId = in.readLong();
        this.serveStartTime = in.readLong();
        this.serveEndTime = in.readLong();
    }

    /**
     * Creator Android uses to unparcel; newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<StationAdExpose> CREATOR = new Parcelable.Creator<StationAdExpose>() {
        @Override
        public StationAdExpose createFromParcel(Parcel source) {
            return new StationAdExpose(source);
        }

        @Override
        public StationAdExpose[] newArray(int size) {
            return new StationAdExpose[size];
        }
    };
}
