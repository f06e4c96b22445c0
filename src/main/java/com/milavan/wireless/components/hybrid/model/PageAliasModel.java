package com.milavan.wireless.components.hybrid.model;

/** Parameters of the page alias calls. */
public class PageAliasModel {
    /**
     * goBack reads only aliasName; an empty one closes the current page.
     */
    public String aliasName;
    public String spmcnt;
}
