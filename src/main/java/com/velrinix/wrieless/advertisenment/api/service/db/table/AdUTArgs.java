package com.velrinix.wrieless.advertisenment.api.service.db.table;

import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Property;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Table;

/** An exposure report (its adUtArgs) kept until it is sent; timestamp is when it was stored. */
@Table(name = "adUTArgs")
public class AdUTArgs {
    /**
     * 0 on a new record, so SqlBuilder leaves it out of the INSERT and SQLite assigns it.
     */
    @Id
    public long id;
    @Property
    public String adUtArgs;
    /**
     * Set from AdUtils.getServerTime, not the device clock.
     */
    @Property
    public long timestamp;
}
