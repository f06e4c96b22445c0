/*
 * A monitoring strategy entry for one module and point. It holds an enable flag and four switches
 * that choose which collectors receive the data. getMonitorKey uses the same module_point format
 * as CNMonitorDataItem. getCollectorsFromNode turns the switches into a list of
 * CNMonitorCollectorProtocolEnum values. The node extends BaseAdsBean and can travel through a
 * Parcel. The base fields go first, then the two strings, then the five flags, each stored as one
 * byte.
 */
package com.milavan.wireless.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNMonitorStrategyNode extends BaseAdsBean implements Parcelable, IMTOPDataObject {

    public String module;
    public String point;
    public boolean enable;

    public boolean useUT;
    public boolean useDP2;
    public boolean useTlog;
    public boolean useSLS;

    /**
     * Sets every field directly. No fields are checked or given defaults.
     */
    public CNMonitorStrategyNode(String module, String point, boolean enable, boolean useUT, boolean useDP2, boolean useTlog, boolean useSLS) {
        this.module = module;
        this.point = point;
        this.enable = enable;
        this.useUT = useUT;
        this.useDP2 = useDP2;
        this.useTlog = useTlog;
        this.useSLS = useSLS;
    }

    public CNMonitorStrategyNode() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: base fields, module, point, then
     * enable, useUT, useDP2, useTlog and useSLS. Any nonzero byte reads back as true.
     */
    protected CNMonitorStrategyNode(Parcel in) {
        super(in);
        module = in.readString();
        point = in.readString();
        enable = in.readByte() != 0;
        useUT = in.readByte() != 0;
        useDP2 = in.readByte() != 0;
        useTlog = in.readByte() != 0;
        useSLS = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(module);
        dest.writeString(point);
        // Each flag is written as the byte 1 for true and 0 for false.
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (useUT ? 1 : 0));
        dest.writeByte((byte) (useDP2 ? 1 : 0));
        dest.writeByte((byte) (useTlog ? 1 : 0));
        dest.writeByte((byte) (useSLS ? 1 : 0));
    }

    public static final Creator<CNMonitorStrategyNode> CREATOR = new Creator<CNMonitorStrategyNode>() {
        @Override
        public CNMonitorStrategyNode createFromParcel(Parcel in) {
            return new CNMonitorStrategyNode(in);
        }

        @Override
        public CNMonitorStrategyNode[] newArray(int size) {
            return new CNMonitorStrategyNode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Gives the same module_point string as CNMonitorDataItem.getMonitorKey. For example, "login"
     * and "submit" become "login_submit".
     */
    public String getMonitorKey() {
        return module + "_" + point;
    }


    /**
     * Builds a new list on each call in the fixed order UT, DP2, Tlog, SLS. For example, useUT and
     * useSLS set gives [UT, SLS]. All switches off gives an empty list. The enable flag is not
     * consulted here.
     */
    public List<CNMonitorCollectorProtocolEnum> getCollectorsFromNode() {
        List<CNMonitorCollectorProtocolEnum> collectors = new ArrayList<>();

        if (useUT) {
            collectors.add(CNMonitorCollectorProtocolEnum.UT);
        }

        if (useDP2) {
            collectors.add(CNMonitorCollectorProtocolEnum.DP2);
        }

        if (useTlog) {
            collectors.add(CNMonitorCollectorProtocolEnum.Tlog);
        }

        if (useSLS) {
            collectors.add(CNMonitorCollectorProtocolEnum.SLS);
        }

        return collectors;
    }
}
