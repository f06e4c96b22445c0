package com.milavan.wireless.pay;

import android.text.TextUtils;

/**
 * The pay SDK's answer, a string of "key={value}" pairs joined by ';', read into its status,
 * memo and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null or empty answer leaves status, memo and result all null.
     */
    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String pair : rawResult.split(";")) {
            int eq = pair.indexOf('=');
            // Skips pieces with no '=' and pieces whose key is empty, such as "=x".
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            // Example: "memo={ok}" gives "ok". A value without both braces is kept as it is.
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            // Other keys are ignored. A key that appears twice keeps its last value.
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
