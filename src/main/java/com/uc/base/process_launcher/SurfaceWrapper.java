package com.uc.base.process_launcher;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Surface;

/**
 * A Surface sent to a child process (setSurface).
 */
public final class SurfaceWrapper implements Parcelable {
    public final Surface surface;

    public SurfaceWrapper(Surface surface) {
        this.surface = surface;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes only the surface, which createFromParcel reads back with Surface.CREATOR. surface
        // must not be null here.
        surface.writeToParcel(out, 0);
    }

    public static final Parcelable.Creator<SurfaceWrapper> CREATOR = new Parcelable.Creator<SurfaceWrapper>() {
        @Override
        public SurfaceWrapper createFromParcel(Parcel in) {
            // Builds a new Surface from the parcel, not the sender's object.
            return new SurfaceWrapper(Surface.CREATOR.createFromParcel(in));
        }

        @Override
        public SurfaceWrapper[] newArray(int size) {
            return new SurfaceWrapper[size];
        }
    };
}
