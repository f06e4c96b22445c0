/*
 * Static helpers for waybill numbers. Two regular-expression checks test a number's format, and a
 * small table maps server return codes to user-facing Chinese messages for getErrorMessage.
 * CheckCpMailNoResultCallback is the shape used to hand a CpInfo, or null, back to callers.
 */
package com.milavan.wireless.ocr.manager.api;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.MtopResponse;

public class QueryCpByMailNoApi {

    /**
     * Keyed by the MtopResponse return code, filled once in the static block below, and only read
     * afterwards by getErrorMessage.
     */
    private static Map<String, String> ERROR_MESSAGES = new HashMap<String, String>();
    /**
     * Minimum length used by isLongAlphanumeric; the isValidMailNo pattern has its own literal
     * lower bound of 7.
     */
    public static final int MIN_LENGTH = 7;

    static {
        ERROR_MESSAGES.put("PARAM_REMARK_LENGTH_OVER_LIMIT", "亲，备注内容不能超过16字哦~");
        ERROR_MESSAGES.put("PARAM_REMARK_CONTAINS_SENSITIVE_WORDS", "亲，不要输入敏感词汇哦~");
        ERROR_MESSAGES.put("PARAM_MAILNO_ILLEGAL", "亲，请检查运单号输入是否正确");
    }
    public static boolean isValidMailNo(String mailNo) {
        if (!TextUtils.isEmpty(mailNo)) {
            // The whole trimmed string must be 7 to 26 letters, digits or hyphens. For example "
            // AB-1234567 " trims to 10 characters and passes, while "AB_1234" fails on the
            // underscore. The pattern is compiled again on each call.
            String ruleStr = "[A-Za-z0-9-]{7,26}";
            Pattern pattern = Pattern.compile(ruleStr, Pattern.CASE_INSENSITIVE);
            return pattern.matcher(mailNo.trim()).matches();
        }
        return false;
    }

    public static boolean isLongAlphanumeric(String text) {
        // Length is checked before trimming, so "  abc12  " (9 characters) passes even though it
        // trims to 5. The pattern then needs only one letter or digit anywhere, so "------a" also
        // passes.
        if (!TextUtils.isEmpty(text) && text.length() >= MIN_LENGTH) {
            Pattern patt = Pattern.compile(".*[a-z0-9A-Z]+.*", Pattern.CASE_INSENSITIVE);
            return patt.matcher(text.trim()).matches();
        }
        return false;
    }

    public interface CheckCpMailNoResultCallback{
        public void onResult(CpInfo cpInfo);
    }

    public static void checkCpMailNo(final Context context, String mailNo, final CheckCpMailNoResultCallback callback){
        // A null callback makes the call return at once; an empty mailNo is reported to the
        // callback as null.
        if(callback == null){
            return;
        }
        if(TextUtils.isEmpty(mailNo)){
            callback.onResult(null);
        }
    }

    public static void queryCpByMailNo(final Context context, String mailNo, IRemoteListener listener) {

    }

    public static void saveRemark(String info, String mailNo, RemarkInfo remarkInfo, IRemoteListener listener) {
        saveRemarkWithType(info, mailNo, remarkInfo, null, listener);
    }

    public static void saveRemarkWithType(String info, String mailNo, RemarkInfo remarkInfo, String moduleType, IRemoteListener listener) {

    }

    public static String getErrorMessage(MtopResponse response) {
        // A null response and an unknown code both fall back to the generic network-error text. A
        // known code such as PARAM_MAILNO_ILLEGAL returns its mapped message.
        if (response == null || !ERROR_MESSAGES.containsKey(response.getRetCode())) {
            return "网络异常，请稍后重试";
        } else {
            return ERROR_MESSAGES.get(response.getRetCode());
        }
    }

    public static void queryCpByMailNoWithContext(String name, String mailNo, IRemoteListener listener) {

    }

    public static void queryCpByMailNoWithCode(String mailNo, String code, String context, IRemoteListener listener) {

    }

}
