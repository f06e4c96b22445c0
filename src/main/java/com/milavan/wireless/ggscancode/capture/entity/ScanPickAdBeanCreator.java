package com.milavan.wireless.ggscancode.capture.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds ScanPickAdBean from a Parcel. */
class ScanPickAdBeanCreator implements Parcelable.Creator<ScanPickAdBean> {
    @Override
    public ScanPickAdBean createFromParcel(Parcel in) {
        // The bean's Parcel constructor must read the fields in the order the bean writes them.
        return new ScanPickAdBean(in);
    }

    @Override
    public ScanPickAdBean[] newArray(int size) {
        return new ScanPickAdBean[size];
    }
}
