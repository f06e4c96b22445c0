/*
 * Ad record that is at once an MTOP data object, a Parcelable and a row described by the project's
 * db annotations with table name adsInfo. Its fields are public and are also exposed through plain
 * getters and setters, so callers may use either. Identity rests only on materialContentMapperMD5,
 * since equals and hashCode both read that field alone. The Parcel constructor and writeToParcel
 * must keep the same field order for a bean to come through a parcel intact.
 */
package com.velrinix.wrieless.advertisenment.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Property;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Table;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Table(name = "adsInfo")
public  class BaseAdsBean implements Parcelable,IMTOPDataObject {

    @Id
    public long id;


    //pitId	广告位ID
    @Property
    public long pitId;

    @Property
    public String pitTypeName;
    //materialId	数据源ID
    @Property
    public long materialId;


    @Property
    public  String utLdArgs;

    @Property
    public String adUtArgs;
    /**
     * Digest string compared by equals and hashCode. It must be set before a bean is hashed or
     * compared, since both methods dereference it.
     */
    @Property
    public String materialContentMapperMD5;

    @Property
    public  String materialContentMapper;

    //广告结束时间
    @Property
    public long endTimestamp;

    //广告开始时间
    @Property
    public long startTimestamp;

    // 当前时间
    @Property
    public long currTimestamp;

    //位置
    @Property
    public  String showPos;

    @Property
    public String newVer;

    @Property
    public  String reportId;



    @Property
    public String adsBizParameter;

    @Property
    public int sequence; //权重
    public BaseAdsBean() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. adsBizParameter sits right after
     * adUtArgs here although it is declared later, so any new field must go at the same position
     * in both methods.
     */
    protected BaseAdsBean(Parcel in) {
        id = in.readLong();
        pitId = in.readLong();
        pitTypeName = in.readString();
        materialId = in.readLong();
        utLdArgs = in.readString();
        adUtArgs = in.readString();
        adsBizParameter = in.readString();
        materialContentMapperMD5 = in.readString();
        materialContentMapper = in.readString();
        endTimestamp = in.readLong();
        startTimestamp = in.readLong();
        currTimestamp = in.readLong();
        showPos = in.readString();
        newVer = in.readString();
        reportId = in.readString();
        sequence = in.readInt();
    }

    /**
     * Adds a fixed seed to the digest's hash: 17 * 31 is 527, so a digest whose hashCode is 100
     * yields 627, and int overflow simply wraps. Throws NullPointerException when the digest is
     * null.
     */
    @Override
    public int hashCode() {
        return 17 * 31 +  materialContentMapperMD5.hashCode();
    }

    /**
     * Two beans are equal when they are the same class and share a digest, even if their id,
     * timestamps or sequence differ. A HashSet therefore keeps one bean per digest.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof keeps a subclass instance from ever equalling a
        // plain BaseAdsBean.
        if (o == null || getClass() != o.getClass()) return false;

        BaseAdsBean that = (BaseAdsBean) o;

        return materialContentMapperMD5.equals(that.materialContentMapperMD5);

    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPitId() {
        return pitId;
    }

    public void setPitId(long pitId) {
        this.pitId = pitId;
    }

    public String getPitTypeName() {
        return pitTypeName;
    }

    public void setPitTypeName(String pitTypeName) {
        this.pitTypeName = pitTypeName;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public String getUtLdArgs() {
        return utLdArgs;
    }

    public void setUtLdArgs(String utLdArgs) {
        this.utLdArgs = utLdArgs;
    }

    public String getAdUtArgs() {
        return adUtArgs;
    }

    public void setAdUtArgs(String adUtArgs) {
        this.adUtArgs = adUtArgs;
    }

    public String getAdsBizParameter() {
        return adsBizParameter;
    }

    public void setAdsBizParameter(String adsBizParameter) {
        this.adsBizParameter = adsBizParameter;
    }

    public String getMaterialContentMapperMD5() {
        return materialContentMapperMD5;
    }

    public void setMaterialContentMapperMD5(String materialContentMapperMD5) {
        this.materialContentMapperMD5 = materialContentMapperMD5;
    }

    public String getMaterialContentMapper() {
        return materialContentMapper;
    }

    public void setMaterialContentMapper(String materialContentMapper) {
        this.materialContentMapper = materialContentMapper;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getCurrTimestamp() {
        return currTimestamp;
    }

    public void setCurrTimestamp(long currTimestamp) {
        this.currTimestamp = currTimestamp;
    }

    public String getShowPos() {
        return showPos;
    }

    public void setShowPos(String showPos) {
        this.showPos = showPos;
    }

    public String getNewVer() {
        return newVer;
    }

    public void setNewVer(String newVer) {
        this.newVer = newVer;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six longs, nine strings and one int in the order the Parcel constructor reads them;
     * flags are not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(id);
        dest.writeLong(pitId);
        dest.writeString(pitTypeName);
        dest.writeLong(materialId);
        dest.writeString(utLdArgs);
        dest.writeString(adUtArgs);
        dest.writeString(adsBizParameter);
        dest.writeString(materialContentMapperMD5);
        dest.writeString(materialContentMapper);
        dest.writeLong(endTimestamp);
        dest.writeLong(startTimestamp);
        dest.writeLong(currTimestamp);
        dest.writeString(showPos);
        dest.writeString(newVer);
        dest.writeString(reportId);
        dest.writeInt(sequence);
    }
}
