/*
 * Represents a string map as a repeated list of EntryStringString messages under tag 1, compared
 * and hashed through that list alone.
 */
package com.alipay.alipaysecuritysdk.mpaas.rpc.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MapStringString extends Message {
    public static final int TAG_ENTRIES = 1;
    public static final List<EntryStringString> DEFAULT_ENTRIES = Collections.emptyList();

    @ProtoField(label = Label.REPEATED, tag = 1)
    public List<EntryStringString> entries;

    public MapStringString() {
    }

    public MapStringString(MapStringString builder) {
        super();
        if (builder != null) {
            // The copy constructor goes through copyOf, whereas fillTagValue below stores the list
            // through immutableCopyOf.
            this.entries = copyOf(builder.entries);
        }
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return obj instanceof MapStringString ? equals(this.entries, ((MapStringString) obj).entries) : false;
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // A null list hashes to 1, the same value as an empty list, so both are cached as nonzero
        // and a missing map and an empty map hash alike.
        result = this.entries != null ? this.entries.hashCode() : 1;
        this.hashCode = result;
        return result;
    }

    public MapStringString fillTagValue(int tag, Object value) {
        if (tag == 1) {
            this.entries = immutableCopyOf((List) value);
        }
        return this;
    }
}
