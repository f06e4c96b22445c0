package com.uc.base.process_launcher;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * A file descriptor handed to a child process, with the id it is known by there and the region of
 * the file it covers.
 */
public final class FileDescriptorInfo implements Parcelable {
    public final int id;
    public final ParcelFileDescriptor fd;
    public final long offset;
    public final long size;

    public FileDescriptorInfo(int id, ParcelFileDescriptor fd, long offset, long size) {
        this.id = id;
        this.fd = fd;
        this.offset = offset;
        this.size = size;
    }

    /**
     * Reads in the order writeToParcel writes: id, fd, offset, size. Changing one side alone
     * misreads every later field.
     */
    FileDescriptorInfo(Parcel in) {
        this.id = in.readInt();
        this.fd = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        this.offset = in.readLong();
        this.size = in.readLong();
    }

    @Override
    public int describeContents() {
        // Marks the parcel as carrying a file descriptor.
        return CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE: ParcelFileDescriptor closes this side's
        // descriptor once it is written.
        out.writeParcelable(fd, 1);
        out.writeLong(offset);
        out.writeLong(size);
    }

    public static final Parcelable.Creator CREATOR = new FileDescriptorInfoCreator();
}
