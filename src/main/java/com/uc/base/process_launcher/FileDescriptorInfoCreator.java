/*
 * Parcelable creator that rebuilds FileDescriptorInfo objects from a parcel and allocates typed
 * FileDescriptorInfo arrays.
 */
package com.uc.base.process_launcher;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates {@link FileDescriptorInfo} instances from a parcel.
 */
final class FileDescriptorInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new FileDescriptorInfo(parcel);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new FileDescriptorInfo[size];
	}
}
