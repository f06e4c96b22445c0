/*
 * Builds a JSON scene-risk result: getSceneRisk fetches the device token through APDID, signs the
 * token joined with the risk code and sign factor through APSign.getColorInfo, and stores token,
 * code, signature and signed string under the four KEY constants. initSceneRisk starts token
 * initialisation through APDID.initToken with a listener that discards the result, so success or
 * failure is not reported back to its caller.
 */
package com.alipay.alipaysecuritysdk.face;

import com.alipay.alipaysecuritysdk.common.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.common.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.model.TokenResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class APSceneRisk {
    public static final String KEY_TOKEN = "apdidToken";
    public static final String KEY_SCENE = "solutionRiskCode";
    public static final String KEY_SIGN = "signature";
    public static final String KEY_SIGN_FACTOR = "signFactor";

    /**
     * 场景风控初始化入口
     * 
     * @throws Exception
     */
    public static void initSceneRisk(String appKey, Map<String, String> extra)
            throws Exception {
        APDID.initToken(appKey, extra, new InitResultListener() {
            @Override
            public final void onResult(Boolean success,
                    TokenResult tokenResult, String errorMsg) {
            }
        });
    }

    /**
     * 获取带签名的Token，colorType默认为0
     * 
     * @throws Exception
     */
    public static String getSceneRisk(String appKey, int solutionRiskCode,
            String signStore, String signFactor, Map<String, String> extra)
            throws Exception {
        // colorType 0 is passed as the default colour type for signing.
        return getSceneRisk(0, appKey, solutionRiskCode, signStore, signFactor,
                extra);
    }

    /**
     * 获取带签名的Token，colorType请参考{@link APSign}
     * 
     * @throws Exception
     */
    public static String getSceneRisk(int colorType, String appKey,
            int solutionRiskCode, String signStore, String signFactor,
            Map<String, String> extra) throws Exception {
        JSONObject jsonObject = new JSONObject();

        String token = "";
        try {
            // Exceptions from the token lookup propagate unchanged; a null token is replaced by an
            // empty string so the concatenation below does not insert the text "null".
            token = APDID.getApdidToken(appKey);
        } catch (Exception e) {
            throw e;
        }
        if (token == null) {
            token = "";
        }
        // For token "abc", code 12 and factor "xyz" the prefix is "abc12xyz"; a null signFactor
        // would append "null". The same string is signed and returned under KEY_SIGN_FACTOR, so
        // the result carries exactly what was signed.
        String prefix = token + solutionRiskCode + signFactor;

        String sign = "";
        try {
            sign = APSign.getColorInfo(colorType, signStore, prefix, extra);
        } catch (Exception e) {
            throw e;
        }
        // Replacing a null signature with an empty string keeps the KEY_SIGN entry present, since
        // org.json drops a key whose value is null.
        if (sign == null) {
            sign = "";
        }

        try {
            jsonObject.put(KEY_TOKEN, token);
            jsonObject.put(KEY_SCENE, solutionRiskCode);
            jsonObject.put(KEY_SIGN, sign);
            jsonObject.put(KEY_SIGN_FACTOR, prefix);
        } catch (JSONException e) {
            // A JSON failure is reported as SCENE_RISK_BUILD_RESULT_ERR rather than as a raw
            // JSONException.
            throw new APSecException(
                    APSecExceptionEnums.SCENE_RISK_BUILD_RESULT_ERR);
        }

        return jsonObject.toString();
    }
}
