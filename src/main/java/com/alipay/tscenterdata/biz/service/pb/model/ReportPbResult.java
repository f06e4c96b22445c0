/*
 * Upload reply holding a string map, a message, and a code that starts at 0.
 */
package com.alipay.tscenterdata.biz.service.pb.model;

import java.util.Map;

public class ReportPbResult {
    public Map<String, String> data;
    public String message;
    public int code = 0;
}
