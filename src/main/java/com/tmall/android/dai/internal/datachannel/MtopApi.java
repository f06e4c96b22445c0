/*
 * Describes one mtop call: API name, version, session and encoding needs, params, HTTP method,
 * login-UI and wua flags, and the class the response body is parsed into. DataUploadMgr reads
 * these fields to configure MtopRequest and RemoteBusiness, and getMtopMethod translates the local
 * HttpMethod into mtop's MethodEnum. Instances can be built field by field, copied from another
 * instance, or derived from an MtopRequest or an input data object.
 */
package com.tmall.android.dai.internal.datachannel;

import com.tmall.android.dai.internal.util.JsonUtil;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.MtopConvert;

public class MtopApi {
    private String apiName;

    private String version;

    private Map<String, String> params;

    private boolean needSession;

    /**
     * Defaults when nothing else is set: login UI shown, GET method, no wua.
     */
    private boolean showLoginUI = true;

    private boolean needEcode;

    private HttpMethod httpMethod = HttpMethod.GET;

    private boolean useWua = false;

    public MtopApi() {
    }

    /**
     * Copy constructor; the params map is shared by reference, so a change made through one
     * instance shows in the other.
     */
    public MtopApi(MtopApi mtopApi) {
        this.apiName = mtopApi.apiName;
        this.version = mtopApi.version;
        this.needSession = mtopApi.needSession;
        this.needEcode = mtopApi.needEcode;
        this.params = mtopApi.params;
        this.httpMethod = mtopApi.httpMethod;
        this.showLoginUI = mtopApi.showLoginUI;
        this.useWua = mtopApi.useWua;
    }

    public MtopApi(String apiName, String version,
                   boolean needEcode, boolean needSession, Map<String, String> params,
                   Class<?> responseClass, HttpMethod method) {
        this.apiName = apiName;
        this.version = version;
        this.needEcode = needEcode;
        this.setNeedSession(needSession);
        this.params = params;
        this.responseClass = responseClass;
        this.httpMethod = method;
    }

    /**
     * Converts the data object to an MtopRequest first, then takes its fields as the next
     * constructor does.
     */
    public MtopApi(IMTOPDataObject inputDO) {
        this(MtopConvert.inputDoToMtopRequest(inputDO));
    }

    /**
     * Takes dataParams as params and passes no response class; the six-argument constructor then
     * sets GET as the method.
     */
    public MtopApi(MtopRequest mtopRequest) {
        this(mtopRequest.getApiName(), mtopRequest.getVersion(),
                mtopRequest.isNeedEcode(), mtopRequest.isNeedSession(), mtopRequest.dataParams, null);
    }

    public MtopApi(String apiName, String version,
                   boolean needEcode, boolean needSession, Map<String, String> params,
                   Class<?> responseClass) {
        this(apiName, version, needEcode, needSession, params, responseClass, HttpMethod.GET);
    }

    public String getApiName() {
        return this.apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Returns null when no params are set; otherwise JsonUtil serializes the map.
     */
    public String getParamsJsonString() {
        if (getParams() != null) {
            return JsonUtil.toJson(getParams());
        }
        return null;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(HttpMethod method) {
        this.httpMethod = method;
    }

    /**
     * A null method, or any constant not listed, maps to GET.
     */
    public MethodEnum getMtopMethod() {
        if(httpMethod == null){
            return MethodEnum.GET;
        }
        switch (httpMethod) {
            case GET:
                return MethodEnum.GET;
            case POST:
                return MethodEnum.POST;
            case HEAD:
                return MethodEnum.HEAD;
            case PATCH:
                return MethodEnum.PATCH;
            default:
                return MethodEnum.GET;
        }
    }


    public boolean isShowLoginUI() {
        return showLoginUI;
    }

    public void setShowLoginUI(boolean showLoginUI) {
        this.showLoginUI = showLoginUI;
    }

    public boolean isUseWua() {
        return useWua;
    }

    public void setUseWua(boolean useWua) {
        this.useWua = useWua;
    }

    /**
     * Passed to startRequest, which parses the response into this class; DataUploadMgr casts that
     * result to ReadDataResponse.
     */
    private Class<?> responseClass;

    public Class<?> getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(Class<?> responseClass) {
        this.responseClass = responseClass;
    }
}
