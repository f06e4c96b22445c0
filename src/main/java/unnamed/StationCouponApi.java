/*
 * Copies a coupon entity's fields into a GetStationCouponRequest and sends it through
 * MtopProxy.sendWithAsac, with the result going to the supplied listener. The class-wide asacCode
 * is both set on the request and passed to sendWithAsac.
 */
package unnamed;

import com.milavan.wireless.cubex.biz.mtop.GetStationCouponRequest;
import com.milavan.wireless.cubex.biz.mtop.GetStationCouponResponse;
import com.milavan.wireless.cubex.biz.mtop.entity.GetStationCouponEntity;
import com.milavan.wireless.mvp.model.impl.mtop.common.MtopProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class StationCouponApi {

    private static String asacCode = "YOUR_ASAC_CODE";
    public static void requestStationCoupon(GetStationCouponEntity entity, IRemoteBaseListener listener){
        // entity must not be null, because its fields are read directly with no checks.
        GetStationCouponRequest request = new GetStationCouponRequest();
        request.setChannel(entity.channel);
        request.setRuleCode(entity.ruleCode);
        request.setActivityCode(entity.activityCode);
        request.setSchemeCode(entity.schemeCode);
        request.setRewardPoolCode(entity.rewardPoolCode);
        request.setBusinessId(entity.businessId);
        request.setBusinessType(entity.businessType);
        request.setAsac(asacCode);
        request.setPeriodStart(entity.periodStart);
        request.setPeriodValue(entity.periodValue);
        request.setPeriodEnd(entity.periodEnd);
        // The response is parsed as GetStationCouponResponse, and the caller hears the outcome
        // through the listener.
        MtopProxy.sendWithAsac(request, asacCode, GetStationCouponResponse.class,listener);
    }
}
