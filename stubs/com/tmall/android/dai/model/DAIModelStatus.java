// Stand-in for the DAI edge-computing SDK's last-run status of a model (com.tmall.android.dai.model).
package com.tmall.android.dai.model;

import java.util.Map;

public class DAIModelStatus {
    public boolean success;
    public int errorCode;
    public String errorMsg;
    public long scheduleTime;
    public long prepareTime;
    public long executeTime;
    public long postProcessTime;
    public long totalRunTime;
    public Map<String, Object> input;
    public Map<String, Object> output;
    public String vmErrorMsg;
    public String lastRunTime;
}
