/*
 * An ad bean that adds an image URL to the fields inherited from BaseAdsBean, and can be sent
 * through an Android Parcel. The Parcel constructor reads the base fields first, through super,
 * and then imageUrl. This mirrors writeToParcel, so both methods must keep the same order.
 */
package com.milavan.wireless.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserGuideAdEntity extends BaseAdsBean implements IMTOPDataObject{

    public String imageUrl;

    public UserGuideAdEntity() {
    }

    protected UserGuideAdEntity(Parcel in) {
        super(in);
        imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel-based constructor is protected, so the platform rebuilds instances through this
     * Creator. The Creator is also how it makes typed arrays.
     */
    public static final Creator<UserGuideAdEntity> CREATOR = new Creator<UserGuideAdEntity>() {
        @Override
        public UserGuideAdEntity createFromParcel(Parcel in) {
            return new UserGuideAdEntity(in);
        }

        @Override
        public UserGuideAdEntity[] newArray(int size) {
            return new UserGuideAdEntity[size];
        }
    };
}
