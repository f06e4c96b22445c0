package com.milavan.wireless.adapter.share;

/** One entry of the share board: its target, name, the target app's id and its icons. */
public class ShareItem {
    /**
     * The only field set directly rather than through an accessor.
     */
    public String iconUrl;
    private ShareType shareType;
    private String name;
    private String appId;
    /**
     * Until set, both icon ids are 0, which is never a valid Android resource id.
     */
    private int availabeResourceId;
    private int unavailabeResourceId;

    public ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** The icon shown when the target app is installed. */
    public int getAvailabeResourceId() {
        return availabeResourceId;
    }

    public void setAvailabeResourceId(int availabeResourceId) {
        this.availabeResourceId = availabeResourceId;
    }

    /** The icon shown when the target app is missing. */
    public int getUnavailabeResourceId() {
        return unavailabeResourceId;
    }

    public void setUnavailabeResourceId(int unavailabeResourceId) {
        this.unavailabeResourceId = unavailabeResourceId;
    }
}
