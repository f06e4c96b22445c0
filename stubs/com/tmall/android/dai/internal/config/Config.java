// Stand-in for the DAI edge-computing SDK's config model (com.tmall.android.dai.internal.config): the JSON the
// config service (mtop.taobao.edgecomputer.query or Orange) sends, read by fastjson.
package com.tmall.android.dai.internal.config;

import com.tmall.android.dai.compute.DAIComputeService;

import java.util.List;
import java.util.Map;

public class Config {
    public String version;
    public int enabled;
    public List<Model> models;
    public String enabledDataCollector;
    public SdkResourceCtrlConfig sdkResourceCtrlConfig;
    public int eam;
    public String dll;
    public String[] registrableTables;
    public String dbfs;
    public List<String> notSupportedDevices;
    public List<String> notSupportOsVersions;
    public PythonLib pythonCorelib;
    public int[] utEventIds;
    public UploadStrategy uploadStrategy;
    public String scenesConfig;
    public int modelReloadEnable;

    public static class Model {
        public String name;
        public String fileUrl;
        public String modelFileMd5;
        public String classmame;
        public String extendArg1;
        public String inputMock;
        public String outputMock;
        /** Sampling: the model runs on devices whose identity code (0..9999) is below this. */
        public int enabled;
        /** Lowest device grade the model runs on (1 high, 2 middle, 3 low); 0 means any. */
        public int deviceLevel;
        public int uploadPriority;
        public DAIComputeService.TaskPriority priority;
        public boolean async;
        public boolean oldRes;
        public long timeout;
        public List<ModelTrigger> triggers;
        public ModelResource resource;
        public List<ModelResource> res;
    }

    public static class ModelResource {
        public String fileUrl;
        public String fileMd5;
        public Map<String, String> files;
        public Map<String, String> versions;
    }

    public static class ModelTrigger {
        public String type;
        public Map<String, Object> data;
        public ModelTriggerMatchRuleForUT dataExtend;
    }

    public static class ModelTriggerMatchRuleForUT {
        public int eventId;
        public int batch;
        public String ownerId;
    }

    public static class PythonLib {
        public String packageName;
        public String fileUrl;
        public String md5;
    }

    public static class SdkResourceCtrlConfig {
        public int sdkMonitorIntervalBaseOnQueuedTaskCount;
        public long diskUsageWarning;
        public long diskUsageClear;
        public int normalPriorityQueueTaskCountWarning;
        public int normalPriorityQueueTaskCountClear;
    }

    public static class UploadStrategy {
        public int aggregationNumber;
        public long aggregationTime;
    }
}
