package com.milavan.wireless.bifrost_dx_ext.entity;

import java.io.Serializable;

/** A DinamicX template as JS names it: its name, version and download URL. */
public class DinamicXJsModel implements Serializable {
    public String name;
    /**
     * A long, copied as is into DXTemplateItem.version.
     */
    public long version;
    public String url;
}
