/*
 * Station ad record that is at once an MTOP data object, a Parcelable with its own CREATOR and a
 * row described by the project's db annotations with table name stationAdsInfo. Beyond fields
 * shaped like BaseAdsBean's, it carries raw station ad JSON, plan start and end values, a booth
 * id, an ad type, a time limit and an advertiser id. StationAdsBean rebuilds its three lists
 * through CREATOR, so the Parcel constructor and writeToParcel define the wire format for all of
 * them. As in BaseAdsBean, equality rests only on materialContentMapperMD5.
 */
package com.velrinix.wrieless.advertisenment.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Property;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Table;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Table(name = "stationAdsInfo")
public class BaseStationAdsBean implements Parcelable,IMTOPDataObject{

    @Id
    public long id;

    @Property
    public long pitId;

    @Property
    public long materialId;


    @Property
    public  String utLdArgs;

    @Property
    public String adUtArgs;

    /**
     * Must be non-null before hashing or comparing; equals and hashCode use nothing else.
     */
    @Property
    public String materialContentMapperMD5;

    /**
     * Raw JSON text for the station ad, kept unparsed in this class and parcelled as a string.
     */
    @Property
    public  String stationAdJson;

    @Property
    public long endTimestamp;

    @Property
    public long startTimestamp;

    @Property
    public long currTimestamp;

    /**
     * Stored as a long; the plan end value is read and written before the plan start value.
     */
    @Property
    public long adsPlanEndHhMm;

    @Property
    public long adsPlanStartHhMm;

    @Property
    public long boothId;

    @Property
    public int stationAdType;

    /**
     * Held as a String here, while StationAdsBean carries a long field of the same name. The two
     * are parcelled separately and never converted in this code.
     */
    @Property
    public  String adsTotalMillisecondLimit;
    @Property
    public  String advertiserId;

    @Property
    public int sequence; //权重
    public BaseStationAdsBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: the three ids, the strings, the
     * timestamps, the plan times, boothId, the two ints, then adsTotalMillisecondLimit and
     * advertiserId.
     */
    protected BaseStationAdsBean(Parcel in) {
        id = in.readLong();
        pitId = in.readLong();
        materialId = in.readLong();
        utLdArgs = in.readString();
        adUtArgs = in.readString();
        materialContentMapperMD5 = in.readString();
        stationAdJson = in.readString();
        endTimestamp = in.readLong();
        startTimestamp = in.readLong();
        currTimestamp = in.readLong();
        adsPlanEndHhMm = in.readLong();
        adsPlanStartHhMm = in.readLong();
        boothId = in.readLong();
        stationAdType = in.readInt();
        sequence = in.readInt();
        adsTotalMillisecondLimit = in.readString();
        advertiserId = in.readString();
    }

    /**
     * Seeded as 17 * 31 = 527 plus the digest hash, so a digest hashing to 42 gives 569. A null
     * digest throws NullPointerException.
     */
    @Override
    public int hashCode() {
        return 17 * 31 +  materialContentMapperMD5.hashCode();
    }

    /**
     * Equal when both objects are exactly this class and share a digest, ignoring id, timestamps,
     * booth and sequence. List lookups such as contains or indexOf therefore match by digest
     * alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseStationAdsBean that = (BaseStationAdsBean) o;

        return materialContentMapperMD5.equals(that.materialContentMapperMD5);

    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getStationAdJson() {
        return stationAdJson;
    }

    public void setStationAdJson(String stationAdJson) {
        this.stationAdJson = stationAdJson;
    }

    public int getStationAdType() {
        return stationAdType;
    }

    public void setStationAdType(int stationAdType) {
        this.stationAdType = stationAdType;
    }

    public String getAdsTotalMillisecondLimit() {
        return adsTotalMillisecondLimit;
    }

    public void setAdsTotalMillisecondLimit(String adsTotalMillisecondLimit) {
        this.adsTotalMillisecondLimit = adsTotalMillisecondLimit;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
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

    public String getMaterialContentMapperMD5() {
        return materialContentMapperMD5;
    }

    public void setMaterialContentMapperMD5(String materialContentMapperMD5) {
        this.materialContentMapperMD5 = materialContentMapperMD5;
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

    public long getAdsPlanEndHhMm() {
        return adsPlanEndHhMm;
    }

    public void setAdsPlanEndHhMm(long adsPlanEndHhMm) {
        this.adsPlanEndHhMm = adsPlanEndHhMm;
    }

    public long getAdsPlanStartHhMm() {
        return adsPlanStartHhMm;
    }

    public void setAdsPlanStartHhMm(long adsPlanStartHhMm) {
        this.adsPlanStartHhMm = adsPlanStartHhMm;
    }

    public long getBoothId() {
        return boothId;
    }

    public void setBoothId(long boothId) {
        this.boothId = boothId;
    }

    /**
     * Returns 0 because nothing in the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine longs, six strings and two ints. A field added here must be read at the same
     * position in the Parcel constructor, or every later field shifts and is read as the wrong
     * type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(id);
        dest.writeLong(pitId);
        dest.writeLong(materialId);
        dest.writeString(utLdArgs);
        dest.writeString(adUtArgs);
        dest.writeString(materialContentMapperMD5);

        dest.writeString(stationAdJson);
        dest.writeLong(endTimestamp);
        dest.writeLong(startTimestamp);
        dest.writeLong(currTimestamp);

        dest.writeLong(adsPlanEndHhMm);
        dest.writeLong(adsPlanStartHhMm);
        dest.writeLong(boothId);
        dest.writeInt(stationAdType);
        // sequence follows stationAdType as an int. Reversing the two would silently swap their
        // values, since both are ints.
        dest.writeInt(sequence);
        dest.writeString(adsTotalMillisecondLimit);
        dest.writeString(advertiserId);
    }

    /**
     * Creator used by Android and by StationAdsBean's createTypedArrayList to rebuild beans;
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<BaseStationAdsBean> CREATOR = new Creator<BaseStationAdsBean>() {
        @Override
        public BaseStationAdsBean createFromParcel(Parcel in) {
            return new BaseStationAdsBean(in);
        }

        @Override
        public BaseStationAdsBean[] newArray(int size) {
            return new BaseStationAdsBean[size];
        }
    };
}
