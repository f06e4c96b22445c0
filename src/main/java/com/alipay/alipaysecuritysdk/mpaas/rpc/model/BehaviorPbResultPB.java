/*
 * Wire protobuf response carrying a success flag under tag 1, a result code under tag 2 and a
 * nested MapStringString of configuration entries under tag 3. It has the same copy constructor,
 * field-by-field equals, cached hashCode and tag-driven fillTagValue as the request type.
 */
package com.alipay.alipaysecuritysdk.mpaas.rpc.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BehaviorPbResultPB extends Message {
    public static final Boolean DEFAULT_SUCCESS = Boolean.valueOf(false);
    public static final String DEFAULT_RESULTCODE = "";
    public static final int TAG_SUCCESS = 1;
    public static final int TAG_RESULTCODE = 2;
    public static final int TAG_CONF = 3;

    @ProtoField(type = Message.Datatype.BOOL, tag = 1)
    public Boolean success;
    @ProtoField(type = Message.Datatype.STRING, tag = 2)
    public String resultCode;
    @ProtoField(tag = 3)
    public MapStringString conf;

    public BehaviorPbResultPB() {
    }

    /**
     * Copies references only, so the copy and the source share one conf instance; a null argument
     * leaves all three fields null.
     */
    public BehaviorPbResultPB(BehaviorPbResultPB builder) {
        super();
        if (builder != null) {
            this.success = builder.success;
            this.resultCode = builder.resultCode;
            this.conf = builder.conf;
        }
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BehaviorPbResultPB)) {
            return false;
        }
        BehaviorPbResultPB myObj = (BehaviorPbResultPB) obj;
        return equals(this.success, myObj.success)
                && equals(this.resultCode, myObj.resultCode)
                && equals(this.conf, myObj.conf);
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Combines the fields with multiplier 37; with success false and the other two null this
        // gives 1237 times 1369, that is 1693453, which is then cached.
        result = (((((this.success != null ? this.success.hashCode() : 0) * 37)
                + (this.resultCode != null ? this.resultCode.hashCode() : 0)) * 37)
                + (this.conf != null ? this.conf.hashCode() : 0));
        this.hashCode = result;
        return result;
    }

    /**
     * Casts the value by tag to Boolean, String or MapStringString; other tags are ignored and the
     * instance is returned for chaining.
     */
    public BehaviorPbResultPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case TAG_SUCCESS /*1*/:
                this.success = (Boolean) value;
                break;
            case TAG_RESULTCODE /*2*/:
                this.resultCode = (String) value;
                break;
            case TAG_CONF /*3*/:
                this.conf = (MapStringString) value;
                break;
        }
        return this;
    }
}
