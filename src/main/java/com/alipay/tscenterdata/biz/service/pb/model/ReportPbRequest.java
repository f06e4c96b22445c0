/*
 * Plain request payload for the edge data upload: public fields for the report contents, a list of
 * biz strings, and device, app, SDK and location details, each null until set.
 */
package com.alipay.tscenterdata.biz.service.pb.model;

import java.util.List;

public class ReportPbRequest {
    public String extData;
    public String edgeRisk;
    public String behavior;
    public List<String> biz;
    public String scene; // 场景
    public String apdid;
    public String apdidToken;
    public String brand;
    public String model;
    public String os;
    public String appName;
    public String appVersion;
    public String sdkVersion;
    public String lbs;
    public String tid;
}
