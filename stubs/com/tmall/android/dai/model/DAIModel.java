// Stand-in for the DAI edge-computing SDK's model description (com.tmall.android.dai.model): what the config
// says of one model, where its file is, its resources and triggers, and its last run status.
package com.tmall.android.dai.model;

import com.tmall.android.dai.compute.DAIComputeService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DAIModel {
    private String name;
    private String fileUrl;
    private String fileMd5;
    private String clsName;
    private String filePath;
    private String extendArg1;
    private int uploadPriority;
    private DAIComputeService.TaskPriority runingPriority = DAIComputeService.TaskPriority.NORMAL;
    private boolean callBackonAayncThread;
    private boolean oldRes;
    private long timeout;
    private Map<String, String> inputMock;
    private Map<String, String> outputMock;
    private final List<DAIModelResource> resource = new ArrayList<>();
    private final List<DAIModelTrigger> triggers = new ArrayList<>();
    private DAIModelStatus status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getExtendArg1() {
        return extendArg1;
    }

    public void setExtendArg1(String extendArg1) {
        this.extendArg1 = extendArg1;
    }

    public void setUploadPriority(int uploadPriority) {
        this.uploadPriority = uploadPriority;
    }

    public DAIComputeService.TaskPriority getRuningPriority() {
        return runingPriority;
    }

    public void setRuningPriority(DAIComputeService.TaskPriority runingPriority) {
        if (runingPriority != null) {
            this.runingPriority = runingPriority;
        }
    }

    public void setCallBackonAayncThread(boolean async) {
        this.callBackonAayncThread = async;
    }

    public void setOldRes(boolean oldRes) {
        this.oldRes = oldRes;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setInputMock(Map<String, String> inputMock) {
        this.inputMock = inputMock;
    }

    public void setOutputMock(Map<String, String> outputMock) {
        this.outputMock = outputMock;
    }

    public List<DAIModelResource> getResource() {
        return resource;
    }

    public void setResource(DAIModelResource modelResource) {
        resource.add(modelResource);
    }

    public List<DAIModelTrigger> getTriggers() {
        return triggers;
    }

    public void addTrigger(DAIModelTrigger trigger) {
        triggers.add(trigger);
    }

    public void setStatus(DAIModelStatus status) {
        this.status = status;
    }
}
