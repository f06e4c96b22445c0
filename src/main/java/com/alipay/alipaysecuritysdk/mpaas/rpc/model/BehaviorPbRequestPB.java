/*
 * Holds the eleven string fields of a Wire protobuf request message, each tied to a tag from 1 to
 * 11 by its ProtoField annotation and mirrored by a TAG_ constant. Instances are filled either
 * through the copy constructor or one field at a time through fillTagValue. equals compares all
 * eleven fields, and hashCode combines the same fields and caches the result in the inherited
 * hashCode field, so every field should be set before the first hashCode call.
 */
package com.alipay.alipaysecuritysdk.mpaas.rpc.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BehaviorPbRequestPB extends Message {
    /**
     * Defaults named after each field, all empty strings; the fields themselves start as null and
     * are not set from these constants here.
     */
    public static final String DEFAULT_APDID = "";
    public static final String DEFAULT_APDIDTOKEN = "";
    public static final String DEFAULT_APPNAME = "";
    public static final String DEFAULT_APPVERSION = "";
    public static final String DEFAULT_BRAND = "";
    public static final String DEFAULT_FEATURES = "";
    public static final String DEFAULT_MODEL = "";
    public static final String DEFAULT_OSTYPE = "";
    public static final String DEFAULT_OSVERSION = "";
    public static final String DEFAULT_SDKVERSION = "";
    public static final String DEFAULT_USERID = "";
    /**
     * These numbers must match the ProtoField annotations and the case labels in fillTagValue, so
     * a renumbering has to change all three places.
     */
    public static final int TAG_APDID = 9;
    public static final int TAG_APDIDTOKEN = 8;
    public static final int TAG_APPNAME = 1;
    public static final int TAG_APPVERSION = 2;
    public static final int TAG_BRAND = 6;
    public static final int TAG_FEATURES = 11;
    public static final int TAG_MODEL = 7;
    public static final int TAG_OSTYPE = 4;
    public static final int TAG_OSVERSION = 5;
    public static final int TAG_SDKVERSION = 3;
    public static final int TAG_USERID = 10;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String appName;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String appVersion;
    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public String apdid;
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public String apdidToken;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public String brand;
    @ProtoField(tag = 11, type = Message.Datatype.STRING)
    public String features;
    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public String model;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public String osType;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public String osVersion;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public String sdkVersion;
    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public String userId;

    public BehaviorPbRequestPB() {
    }

    /**
     * Copies each field reference from the given instance; a null argument leaves every field
     * null, the same state as the no-argument constructor.
     */
    public BehaviorPbRequestPB(BehaviorPbRequestPB builder) {
        super();
        if (builder != null) {
            this.appName = builder.appName;
            this.appVersion = builder.appVersion;
            this.sdkVersion = builder.sdkVersion;
            this.osType = builder.osType;
            this.osVersion = builder.osVersion;
            this.brand = builder.brand;
            this.model = builder.model;
            this.apdidToken = builder.apdidToken;
            this.apdid = builder.apdid;
            this.userId = builder.userId;
            this.features = builder.features;
        }
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BehaviorPbRequestPB)) {
            return false;
        }
        BehaviorPbRequestPB myObj = (BehaviorPbRequestPB) obj;
        // Compares each field with the inherited two-argument equals helper and stops at the first
        // mismatch.
        if (equals(this.appName, myObj.appName) && equals(this.appVersion, myObj.appVersion) && equals(this.sdkVersion, myObj.sdkVersion) && equals(this.osType, myObj.osType) && equals(this.osVersion, myObj.osVersion) && equals(this.brand, myObj.brand) && equals(this.model, myObj.model) && equals(this.apdidToken, myObj.apdidToken) && equals(this.apdid, myObj.apdid) && equals(this.userId, myObj.userId) && equals(this.features, myObj.features)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // A cached value of zero means not yet computed, so the sum below is built only on a call
        // that finds zero.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int i = 0;
        // Folds fields in tag order 1 to 10 as running total times 37 plus the field hash, with
        // null counting as 0; features is added after the last multiply. With every field null the
        // total is 0, which the check above treats as uncached, so such an instance recomputes on
        // each call.
        int hashCode = (((((((((((((((((((this.appName != null ? this.appName.hashCode() : 0) * 37) + (this.appVersion != null ? this.appVersion.hashCode() : 0)) * 37) + (this.sdkVersion != null ? this.sdkVersion.hashCode() : 0)) * 37) + (this.osType != null ? this.osType.hashCode() : 0)) * 37) + (this.osVersion != null ? this.osVersion.hashCode() : 0)) * 37) + (this.brand != null ? this.brand.hashCode() : 0)) * 37) + (this.model != null ? this.model.hashCode() : 0)) * 37) + (this.apdidToken != null ? this.apdidToken.hashCode() : 0)) * 37) + (this.apdid != null ? this.apdid.hashCode() : 0)) * 37) + (this.userId != null ? this.userId.hashCode() : 0)) * 37;
        if (this.features != null) {
            i = this.features.hashCode();
        }
        result = hashCode + i;
        // Later calls return this stored value, so fields set afterwards are not reflected in it.
        this.hashCode = result;
        return result;
    }

    /**
     * Sets the field for the given tag and returns this for chaining; an unknown tag is ignored,
     * null clears the field, and a non-String value throws ClassCastException.
     */
    public BehaviorPbRequestPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.appName = (String) value;
                break;
            case 2:
                this.appVersion = (String) value;
                break;
            case 3:
                this.sdkVersion = (String) value;
                break;
            case 4:
                this.osType = (String) value;
                break;
            case 5:
                this.osVersion = (String) value;
                break;
            case 6:
                this.brand = (String) value;
                break;
            case 7:
                this.model = (String) value;
                break;
            case 8:
                this.apdidToken = (String) value;
                break;
            case 9:
                this.apdid = (String) value;
                break;
            case 10:
                this.userId = (String) value;
                break;
            case 11:
                this.features = (String) value;
                break;
        }
        return this;
    }
}
