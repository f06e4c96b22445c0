/*
 * Static entry points for listing, binding, unbinding and annotating phone numbers. Each public
 * method fills one MTOP request object with its arguments and sends it through one of three
 * private helpers, passing the caller's listener along. Nothing is validated here: values,
 * including null, go into the request as given. Each helper builds a new MtopBusiness, registers
 * the listener, then starts the request, with or without a response class; the list query also
 * turns on useWua first. The methods return nothing and keep no state, so results reach the caller
 * only through the listener.
 */
package unnamed;

import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.relation.phone.manager.api.data.MtopMilavanGlobalUicMobileModifyRemarkCnResponse;
import com.milavan.wireless.relation.phone.manager.api.request.GetUserMobilesRequest;
import com.milavan.wireless.relation.phone.manager.api.request.MtopMilavanGlobalUicMobileModifyRemarkCnRequest;
import com.milavan.wireless.relation.phone.manager.api.request.MtopMilavanGuoguoMobileBindAllUserRequest;
import com.milavan.wireless.relation.phone.manager.api.request.MtopMilavanGuoguoMobileUnbindRelationMeCheckRequest;
import com.milavan.wireless.relation.phone.manager.api.request.MtopMilavanGuoguoMobileUnbindRelationMeRequest;
import com.milavan.wireless.relation.phone.manager.api.request.MtopMilavanGuoguouserMobileBindingRequest;
import com.milavan.wireless.relation.phone.manager.api.request.MtopMilavanGuoguouserMobileSendsmscheckbytypeRequest;
import com.milavan.wireless.relation.phone.manager.api.request.MtopMilavanGuoguouserUsualmobileAddRequest;
import com.milavan.wireless.relation.phone.manager.api.request.MtopMilavanGuoguouserUsualmobileAddRequestV2;
import com.milavan.wireless.relation.phone.manager.api.request.MtopMilavanGuoguouserUsualmobileDelRequest;
import com.milavan.wireless.relation.phone.manager.api.response.BindMobileResponse;
import com.milavan.wireless.relation.phone.manager.api.response.MtopMilavanGuoguoMobileBindAllUserResponse;
import com.milavan.wireless.relation.phone.manager.api.response.MtopMilavanGuoguoMobileUnbindRelationMeCheckResponse;
import com.milavan.wireless.relation.phone.manager.api.response.MtopMilavanGuoguoMobileUnbindRelationMeResponse;
import com.milavan.wireless.relation.phone.manager.api.response.MtopMilavanGuoguouserMobileBindingResponse;
import com.milavan.wireless.relation.phone.manager.api.response.MtopMilavanGuoguouserUsualmobileAddResponse;
import com.milavan.wireless.relation.phone.manager.api.response.MtopMilavanGuoguouserUsualmobileDelResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PhoneRelationApi {

    /**
     * 手机列表查询
     */
    public static void queryUserMobiles(IRemoteBaseListener iRemoteBaseListener) {
        // The request gets no values from the caller; only the listener is supplied.
        GetUserMobilesRequest request = new GetUserMobilesRequest();
        // This is the only call sent through startMtopRequest4Wua, and its result is parsed into
        // BindMobileResponse.
        startMtopRequest4Wua(request, iRemoteBaseListener, BindMobileResponse.class);
    }

    /**
     * 判断手机号是否是别人的常用手机号
     */
    public static void checkUnbindRelation(String countryCode, String mobile, String unbindUserId, String verifyToken, IRemoteBaseListener iRemoteBaseListener) {
        // Sends country code, mobile, the user id to unbind and a verification token.
        // unbindRelation sends the same fields without the token.
        MtopMilavanGuoguoMobileUnbindRelationMeCheckRequest request = new MtopMilavanGuoguoMobileUnbindRelationMeCheckRequest();
        request.setCountryCode(countryCode);
        request.setMobile(mobile);
        request.setUnbindUserId(unbindUserId);
        request.setVerifyToken(verifyToken);
        startMtopRequest(request, iRemoteBaseListener, MtopMilavanGuoguoMobileUnbindRelationMeCheckResponse.class);
    }

    /**
     * 将别人的手机号从自己账号中下线
     */
    public static void unbindRelation(String countryCode, String mobile, String unbindUserId, IRemoteBaseListener iRemoteBaseListener) {
        // Uses the same country code, mobile and user id as the check call, but a different
        // request and response type.
        MtopMilavanGuoguoMobileUnbindRelationMeRequest request = new MtopMilavanGuoguoMobileUnbindRelationMeRequest();
        request.setCountryCode(countryCode);
        request.setMobile(mobile);
        request.setUnbindUserId(unbindUserId);
        startMtopRequest(request, iRemoteBaseListener, MtopMilavanGuoguoMobileUnbindRelationMeResponse.class);
    }

    /**
     * 发送短信（解绑）
     */
    public static void sendUnbindSmsCode(String countryCode, String mobile, IRemoteBaseListener iRemoteBaseListener) {
        // Shares sendSmsCheckByType with sendBindSmsCode; only the type value differs, 4 here and
        // 1 there.
        sendSmsCheckByType(countryCode, mobile, 4, iRemoteBaseListener);
    }

    /**
     * 发送短信（绑定）
     */
    public static void sendBindSmsCode(String countryCode, String mobile, IRemoteBaseListener iRemoteBaseListener) {
        sendSmsCheckByType(countryCode, mobile, 1, iRemoteBaseListener);
    }

    // 发送短信验证码
    private static void sendSmsCheckByType(String countryCode, String mobile, int type, IRemoteBaseListener iRemoteBaseListener) {
        // The type is forwarded unchanged. This uses the two-argument helper, so no response class
        // is given to startRequest.
        MtopMilavanGuoguouserMobileSendsmscheckbytypeRequest request = new MtopMilavanGuoguouserMobileSendsmscheckbytypeRequest();
        request.setCountryCode(countryCode);
        request.setMobile(mobile);
        request.setType(type);
        startMtopRequest(request, iRemoteBaseListener);
    }

    /**
     * 广发授权
     */
    public static void bindAllUsers(String countryCode, final String mobile, IRemoteBaseListener iRemoteBaseListener) {
        // Sends just country code and mobile, and the result is parsed into the bind-all response
        // type.
        MtopMilavanGuoguoMobileBindAllUserRequest request = new MtopMilavanGuoguoMobileBindAllUserRequest();
        request.setCountryCode(countryCode);
        request.setMobile(mobile);
        startMtopRequest(request, iRemoteBaseListener, MtopMilavanGuoguoMobileBindAllUserResponse.class);
    }

    /**
     * 自己的常用手机号下线
     */
    public static void deleteUsualMobile(String countryCode,String mobile, IRemoteBaseListener iRemoteBaseListener){
        // Removes one of the user's own usual numbers, identified by country code and mobile
        // alone.
        MtopMilavanGuoguouserUsualmobileDelRequest request = new MtopMilavanGuoguouserUsualmobileDelRequest();
        request.setCountryCode(countryCode);
        request.setMobile(mobile);
        startMtopRequest(request, iRemoteBaseListener, MtopMilavanGuoguouserUsualmobileDelResponse.class);
    }

    /**
     * 新未绑定过的手机号绑定
     *
     * @param mobile   手机号
     * @param contCode 验证码
     */
    public static void bindMobile(String countryCode, String mobile, String contCode, IRemoteBaseListener iRemoteBaseListener) {
        // contCode is the SMS check code and goes into the request's checkCode field.
        MtopMilavanGuoguouserMobileBindingRequest request = new MtopMilavanGuoguouserMobileBindingRequest();
        request.setCountryCode(countryCode);
        request.setMobile(mobile);
        request.setCheckCode(contCode);
        startMtopRequest(request, iRemoteBaseListener, MtopMilavanGuoguouserMobileBindingResponse.class);
    }

    /**
     * add usual mobile
     *
     * @param mobile       phone number
     * @param checkCode sms check code
     */
    public static void addUsualMobile(String countryCode, String mobile, String checkCode, IRemoteBaseListener iRemoteBaseListener) {
        // Sends the SMS check code along with the number; addUsualMobileV2 also sends a remark.
        MtopMilavanGuoguouserUsualmobileAddRequest request = new MtopMilavanGuoguouserUsualmobileAddRequest();
        request.setCountryCode(countryCode);
        request.setMobile(mobile);
        request.setCheckCode(checkCode);
        startMtopRequest(request, iRemoteBaseListener, MtopMilavanGuoguouserUsualmobileAddResponse.class);
    }

    /**
     * add usual mobile
     *
     * @param mobile       phone number
     * @param checkCode sms check code
     * @param userRemark   user remark
     */
    public static void addUsualMobileV2(String countryCode, String mobile, String checkCode, String userRemark, IRemoteBaseListener iRemoteBaseListener) {
        // Same as addUsualMobile plus userRemark, and the result is parsed into the same response
        // class.
        MtopMilavanGuoguouserUsualmobileAddRequestV2 request = new MtopMilavanGuoguouserUsualmobileAddRequestV2();
        request.setCountryCode(countryCode);
        request.setMobile(mobile);
        request.setCheckCode(checkCode);
        request.setUserRemark(userRemark);
        startMtopRequest(request, iRemoteBaseListener, MtopMilavanGuoguouserUsualmobileAddResponse.class);
    }

    /**
     * 设置该手机号的备注名
     *
     * @param mobile   phone number
     * @param userRemark 备注
     */
    public static void modifyMobileRemark(String countryCode, String mobile, String userRemark, IRemoteBaseListener iRemoteBaseListener) {
        // Changes only the remark stored for the given number; no check code is sent.
        MtopMilavanGlobalUicMobileModifyRemarkCnRequest request = new MtopMilavanGlobalUicMobileModifyRemarkCnRequest();
        request.setCountryCode(countryCode);
        request.setMobile(mobile);
        request.setUserRemark(userRemark);
        startMtopRequest(request, iRemoteBaseListener, MtopMilavanGlobalUicMobileModifyRemarkCnResponse.class);
    }

    private static void startMtopRequest(IMTOPDataObject data, IRemoteBaseListener listener) {
        // The listener is registered before startRequest, so it is attached when the request goes
        // out. Each call builds its own MtopBusiness, so no listener carries over between calls.
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.buildBusiness(data);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest();
    }

    private static void startMtopRequest(IMTOPDataObject data, IRemoteBaseListener listener, Class<?> clz) {
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.buildBusiness(data);
        mtopBusiness.registerListener(listener);
        // Passing clz tells startRequest which class to turn the response into.
        mtopBusiness.startRequest(clz);
    }

    private static void startMtopRequest4Wua(IMTOPDataObject data, IRemoteBaseListener listener, Class<?> clz) {
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.buildBusiness(data);
        mtopBusiness.registerListener(listener);
        // useWua is set before startRequest so it applies to this request; otherwise this matches
        // the helper above.
        mtopBusiness.useWua();
        mtopBusiness.startRequest(clz);
    }
}
