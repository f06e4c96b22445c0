package com.milavan.cnloginsdk.customer.x;

import android.content.Context;

import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.customer.x.domain.CnmEmployeeInfo;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.requestData.MtopCNUpdateAvatarData;
import com.milavan.cnloginsdk.network.responseData.CompanyInfo;
import com.milavan.cnloginsdk.network.responseData.OssStsInfo;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import unnamed.MtopInstanceFactory;

/**
 * The member's services over the login SDK's mtop calls: the user centre (avatar upload
 * credentials, avatar change) and the employee identities of the account.
 */
public class CnMemberServices {

    public interface UserCenterService {
        void getAvatarByUrl(String fileName, RpcCallback<OssStsInfo> callback);

        void updateAvatar(String fileUrl, RpcCallback<String> callback);
    }

    public interface EmployeeService {
        void listEmployees(RpcCallback<List<CnmEmployeeInfo>> callback);
    }

    /**
     * Adapts the login SDK's callback; failures carry the int code as text, so -1 becomes "-1".
     */
    private static <T> CNCommonCallBack<T> answer(final RpcCallback<T> callback) {
        return new CNCommonCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                callback.onCompletion(ResponseResult.success(result));
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                callback.onCompletion(ResponseResult.<T>failure(String.valueOf(errorCode), errorMessage));
            }
        };
    }

    /**
     * Read on every call, so the context is whatever AccountManager holds at that moment.
     */
    private static Context context() {
        return AccountManager.getInstance().getContext();
    }

    /**
     * Each call returns a new object holding no state; the session and app key are read per
     * request.
     */
    public static UserCenterService getUserCenterService() {
        return new UserCenterService() {
            @Override
            public void getAvatarByUrl(String fileName, RpcCallback<OssStsInfo> callback) {
                MtopCNRequest.getStsToken(context(), AccountManager.getInstance().getCnSid(),
                        AccountManager.getInstance().getAppKey(), fileName, answer(callback));
            }

            @Override
            public void updateAvatar(final String fileUrl, final RpcCallback<String> callback) {
                MtopCNUpdateAvatarData data = new MtopCNUpdateAvatarData();
                data.setSessionId(AccountManager.getInstance().getCnSid());
                data.setAppKey(AccountManager.getInstance().getAppKey());
                data.setFileName(fileUrl);
                MtopBusiness business = MtopBusiness.build(MtopInstanceFactory.instance(context()), data, null);
                business.registerListener(new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int type, MtopResponse response, BaseOutDo outDo, Object ctx) {
                        // Success answers the fileUrl passed in; nothing is read from the reply.
                        callback.onCompletion(ResponseResult.success(fileUrl));
                    }

                    @Override
                    public void onError(int type, MtopResponse response, Object ctx) {
                        // Business and system errors both answer with mtop's retCode and retMsg.
                        callback.onCompletion(ResponseResult.<String>failure(response.getRetCode(), response.getRetMsg()));
                    }

                    @Override
                    public void onSystemError(int type, MtopResponse response, Object ctx) {
                        callback.onCompletion(ResponseResult.<String>failure(response.getRetCode(), response.getRetMsg()));
                    }
                });
                business.startRequest();
            }
        };
    }

    public static EmployeeService getEmployeeService() {
        return new EmployeeService() {
            @Override
            public void listEmployees(final RpcCallback<List<CnmEmployeeInfo>> callback) {
                // The session used is AccountManager's cnSid at call time, as in the user-centre
                // calls.
                MtopCNRequest.getCompanyList(context(), AccountManager.getInstance().getCnSid(),
                        AccountManager.getInstance().getAppKey(), new CNCommonCallBack<List<CompanyInfo>>() {
                            @Override
                            public void onSuccess(List<CompanyInfo> companies) {
                                // A null company list answers success with an empty list, never a
                                // failure.
                                List<CnmEmployeeInfo> employees = new ArrayList<>();
                                if (companies != null) {
                                    for (CompanyInfo company : companies) {
                                        CnmEmployeeInfo employee = new CnmEmployeeInfo();
                                        // Only these three fields are copied from each
                                        // CompanyInfo.
                                        employee.setEmployeeId(company.getEmployeeId());
                                        employee.setName(company.getName());
                                        employee.setEnterpriseName(company.getEnterpriseName());
                                        employees.add(employee);
                                    }
                                }
                                callback.onCompletion(ResponseResult.success(employees));
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                callback.onCompletion(ResponseResult.<List<CnmEmployeeInfo>>failure(String.valueOf(errorCode), errorMessage));
                            }
                        });
            }
        };
    }
}
