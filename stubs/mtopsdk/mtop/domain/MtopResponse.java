// Stand-in for the mtop SDK's response (mtopsdk.mtop.domain.MtopResponse): the gateway's reply
// (ret code and message, data, raw bytes, HTTP code and headers).
package mtopsdk.mtop.domain;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.util.MtopStatistics;

import org.json.JSONObject;

public class MtopResponse {
    public static final String SUCCESS = "SUCCESS";
    public static final String NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    public static final String SESSION_INVALID = "FAIL_SYS_SESSION_EXPIRED";

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private String[] ret;
    /** The reply body as received; a request that got no reply has an empty one. */
    private byte[] bytedata = new byte[0];
    private JSONObject dataJsonObject;
    private int responseCode;
    private Map<String, List<String>> headerFields;
    private MtopStatistics mtopStat;

    public MtopResponse() {
    }

    public MtopResponse(String retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this(retCode, retMsg);
        this.api = api;
        this.v = v;
    }

    public String getApi() { return api; }

    public void setApi(String api) { this.api = api; }

    public String getV() { return v; }

    public void setV(String v) { this.v = v; }

    public String getRetCode() { return retCode; }

    public void setRetCode(String retCode) { this.retCode = retCode; }

    public String getRetMsg() { return retMsg; }

    public void setRetMsg(String retMsg) { this.retMsg = retMsg; }

    public String[] getRet() { return ret; }

    public void setRet(String[] ret) { this.ret = ret; }

    public byte[] getBytedata() { return bytedata; }

    public void setBytedata(byte[] bytedata) { this.bytedata = bytedata; }

    public JSONObject getDataJsonObject() { return dataJsonObject; }

    public void setDataJsonObject(JSONObject dataJsonObject) { this.dataJsonObject = dataJsonObject; }

    public int getResponseCode() { return responseCode; }

    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }

    public Map<String, List<String>> getHeaderFields() { return headerFields; }

    public void setHeaderFields(Map<String, List<String>> headerFields) { this.headerFields = headerFields; }

    public MtopStatistics getMtopStat() { return mtopStat; }

    public void setMtopStat(MtopStatistics mtopStat) { this.mtopStat = mtopStat; }

    public String getFullKey() { return api + "$" + v; }

    /** Where the answer came from; this client keeps no cache, so always the network. */
    public ResponseSource getSource() { return ResponseSource.NETWORK_REQUEST; }

    public enum ResponseSource { FRESH_CACHE, EXPIRED_CACHE, NETWORK_REQUEST }

    public boolean isApiSuccess() { return SUCCESS.equals(retCode); }

    public boolean isNetworkError() { return NETWORK_ERROR.equals(retCode); }

    public boolean isSessionInvalid() { return SESSION_INVALID.equals(retCode); }

    /** A fault of the transport or the gateway itself rather than of the business call. */
    public boolean isSystemError() {
        return retCode != null && (retCode.startsWith("FAIL_SYS_") || retCode.startsWith("ANDROID_SYS_")) || responseCode >= 500;
    }
}
