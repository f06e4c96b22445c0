/*
 * Routing descriptor naming an MTOP API name and version, plus a list of parameter ids and an id
 * type, passed between components as a Parcelable. writeToParcel and the Parcel constructor use
 * the same order: list, name, version, type.
 */
package com.velrinix.wrieless.advertisenment.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopRouterBean implements Parcelable, IMTOPDataObject {
    public List<Long> parameterIdList;
    public String mtopApiName;
    public String mtopApiVersion;
    public int parameterIdType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.parameterIdList);
        dest.writeString(this.mtopApiName);
        dest.writeString(this.mtopApiVersion);
        dest.writeInt(this.parameterIdType);
    }

    public MtopRouterBean() {
    }

    protected MtopRouterBean(Parcel in) {
        this.parameterIdList = new ArrayList<>();
        // Reads into a fresh ArrayList, using the Long class loader to resolve the boxed ids. A
        // list written as null comes back empty, not null.
        in.readList(this.parameterIdList, Long.class.getClassLoader());
        this.mtopApiName = in.readString();
        this.mtopApiVersion = in.readString();
        this.parameterIdType = in.readInt();
    }

    public static final Parcelable.Creator<MtopRouterBean> CREATOR = new Parcelable.Creator<MtopRouterBean>() {
        @Override
        public MtopRouterBean createFromParcel(Parcel source) {
            return new MtopRouterBean(source);
        }

        @Override
        public MtopRouterBean[] newArray(int size) {
            return new MtopRouterBean[size];
        }
    };
}
