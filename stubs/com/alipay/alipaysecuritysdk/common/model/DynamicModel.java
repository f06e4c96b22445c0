// Stand-in for the Alipay security SDK's dynamic-detection command (com.alipay.alipaysecuritysdk), as the server
// sends it in JSON: os, cmd, switch, interval, dynamicCheck and the trace fields.
package com.alipay.alipaysecuritysdk.common.model;

public class DynamicModel {
    public String dynamicTrace;
    public String dynamicCmd;
    public String dynamicNum;
    public String dynamicData;
    private String os = "";
    private int cmd;
    private int switchValue;
    private int interval;
    private boolean dynamicCheck;

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getSwitch() {
        return switchValue;
    }

    public void setSwitch(int switchValue) {
        this.switchValue = switchValue;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean isDynamicCheck() {
        return dynamicCheck;
    }

    public void setDynamicCheck(boolean dynamicCheck) {
        this.dynamicCheck = dynamicCheck;
    }
}
