package com.velrinix.wrieless.advertisenment.api.service.db.table;

import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Property;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Table;

/** Which mtop API (name, version) serves a pit or booth id of a given id type; see MtopRouterBean. */
@Table(name = "mtopRouter")
public class MtopRouter {
    /**
     * 0 until the row is stored or read back; a zero id is left out of the INSERT.
     */
    @Id
    public long id;
    @Property
    public long parameterId;
    /**
     * Stored as INTEGER, like parameterId.
     */
    @Property
    public int parameterIdType;
    @Property
    public String mtopApiName;
    @Property
    public String mtopApiVersion;
}
