/*
 * Mutable pair naming a config group (namespace) and a key within it, whose value the pre-download
 * manager reads as a download URL when the group changes.
 */
package com.milavan.bifrost.jsbridge.predownload;

public class PreDownloadOrangeInfo {

    private String orangeGroup;
    private String orangeKey;

    public PreDownloadOrangeInfo(String orangeGroup, String orangeKey){
        this.orangeGroup = orangeGroup;
        this.orangeKey = orangeKey;
    }

    public String getOrangeGroup() {
        return orangeGroup;
    }

    public void setOrangeGroup(String orangeGroup) {
        this.orangeGroup = orangeGroup;
    }

    public String getOrangeKey() {
        return orangeKey;
    }

    public void setOrangeKey(String orangeKey) {
        this.orangeKey = orangeKey;
    }
}
