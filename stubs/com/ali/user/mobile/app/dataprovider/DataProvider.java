// Stand-in for the AliUser login SDK's app description (com.ali.user.mobile.app.dataprovider.DataProvider):
// the values the host app hands the login SDK (ttid, app key, environment, device id, language,
// site, region) and which login modes it offers.
package com.ali.user.mobile.app.dataprovider;

import com.ali.user.mobile.model.RegionInfo;

import java.util.Locale;

public class DataProvider {
    private String ttid;
    private String appkey;
    private int envType;
    private String deviceId;
    private Locale language;
    private int site;

    public String getTTID() { return ttid; }
    public void setTTID(String ttid) { this.ttid = ttid; }
    public String getAppkey() { return appkey; }
    public void setAppkey(String appkey) { this.appkey = appkey; }
    public int getEnvType() { return envType; }
    public void setEnvType(int envType) { this.envType = envType; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public Locale getCurrentLanguage() { return language; }
    public void setLanguage(Locale language) { this.language = language; }
    public int getSite() { return site; }
    public void setSite(int site) { this.site = site; }

    public RegionInfo getCurrentRegion() { return null; }
    public boolean supportFaceLogin() { return false; }
    public boolean supportMobileLogin() { return true; }
    public boolean supportPwdLogin() { return true; }
    public boolean useRegionFragment() { return false; }
    public boolean isShowHistoryFragment() { return false; }
    public boolean isNeedAlipaySsoGuide() { return false; }
    public String getAlipaySsoDesKey() { return null; }
    public boolean enableRegPwdCheck() { return false; }
    public boolean supportTwoStepMobileRegister() { return false; }
}
