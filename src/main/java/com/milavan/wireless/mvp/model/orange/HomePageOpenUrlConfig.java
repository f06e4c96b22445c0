package com.milavan.wireless.mvp.model.orange;

import java.io.Serializable;
import java.util.List;

/**
 * Which outside links the app opens (the "homepage_openurl_config" config): the schemes it
 * takes, and the last two host labels it trusts (for "a.b.com": "com" in firstDomainList, "b" in
 * secoundDomainList).
 */
public class HomePageOpenUrlConfig implements Serializable {
    /**
     * The lists stay null unless the config sets them; nothing here gives empty defaults.
     */
    public List<String> scheme;
    public List<String> firstDomainList;
    public List<String> secoundDomainList;
}
