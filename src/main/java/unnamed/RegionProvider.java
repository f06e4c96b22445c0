/*
 * Supplies the login SDK's app settings. The current region is matched against a JSON list from
 * remote config, and the site id depends on the domestic flag set through setDomestic, which is
 * false until set. The two register options are fixed.
 */
package unnamed;

import android.text.TextUtils;

import com.ali.user.mobile.model.RegionInfo;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcDefaultAppProvider;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.constants.AreaCodeConstants;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.mtop.response.data.AreaChoseEntity;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.JsonSaveUtil;

import java.util.List;

public class RegionProvider extends CnmcDefaultAppProvider {
    private boolean domestic;
    /**
     * Read from the bundled file once per instance and used only as the fallback value for the
     * remote config lookup.
     */
    private final String defaultRegionConfig = JsonSaveUtil.getJsonFromFile("default_region_config.json");

    public void setDomestic(boolean domestic) {
        this.domestic = domestic;
    }

    @Override
    public RegionInfo getCurrentRegion() {
        // The code comes from the selected area's regionCode, else from its areaCode mapped
        // through AREA_CODE_TO_COUNTRY, else HK, so it is never empty by the time it is compared
        // below.
        String regionCode = null;
        if (AreaLanguageUtil.getInstance().getCurrentAreaLangInfo()!= null && AreaLanguageUtil.getInstance().getCurrentAreaLangInfo().areaInfo != null) {
            AreaChoseEntity currentArea = AreaLanguageUtil.getInstance().getCurrentAreaLangInfo().areaInfo;
            regionCode = currentArea.regionCode;
            if (TextUtils.isEmpty(regionCode) && !TextUtils.isEmpty(currentArea.areaCode)) {//regionCode不存在，则尝试从areaCode转
                regionCode = AreaCodeConstants.AREA_CODE_TO_COUNTRY.get(currentArea.areaCode);
            }
        }

        if (TextUtils.isEmpty(regionCode)) {//都没有则默认使用香港
            regionCode = "HK";
        }

        String regionConfig = ServiceLocator.getConfig().getString("common", "region_code", defaultRegionConfig);

        List<RegionInfo> regionInfos = null;
        // A parse failure is logged and leaves the list null, which leads to the fallback below.
        try {
            regionInfos = JSONObject.parseArray(regionConfig, RegionInfo.class);
        } catch (Exception e) {
            MilavanLogger.e("CustomerAppProvider", "getCurrentRegion error", e);
        }

        RegionInfo result = null;
        if (regionInfos != null && !regionInfos.isEmpty()) {
            // Takes the first entry whose domain equals the code exactly, case-sensitive. With no
            // match (e.g. the code JP absent from the list), a new RegionInfo carrying only
            // domain=JP is returned.
            for (RegionInfo regionInfo : regionInfos) {
                if (regionCode.equals(regionInfo.domain)) {
                    result = regionInfo;
                    break;
                }
            }
        }

        if (result == null) {
            result = new RegionInfo();
            result.domain = regionCode;
        }

        return result;
    }

    @Override
    public int getSite() {
        return (domestic ? CnmTenantEnum.MILAVAN_C : CnmTenantEnum.MILAVAN_C_OVERSEA).getTenantId();
    }

    @Override
    public boolean useRegionFragment() {
        return super.useRegionFragment();
    }

    @Override
    public boolean enableRegPwdCheck() {
        return true;
    }

    @Override
    public boolean supportTwoStepMobileRegister() {
        return false;
    }
}
