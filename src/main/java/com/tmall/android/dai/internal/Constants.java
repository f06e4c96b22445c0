/*
 * Groups the SDK's fixed values into nested interfaces: the local database name and schema
 * version, a system parameter key, remote configuration keys, storage directory names, analytics
 * monitor and argument names, and compute timeouts with a default charset. Every field of an
 * interface is implicitly public, static and final. ROOT_PATH and the paths built on it use
 * File.separator, and DEFAULT_CHARSET uses Charset.forName, so these values are computed when the
 * interface is first loaded rather than inlined as literals.
 */
package com.tmall.android.dai.internal;

import java.io.File;
import java.nio.charset.Charset;

public interface Constants {

    interface Database {
        String DB_NAME = "edge_compute.db";
        int DB_VERSION = 1;
    }

    interface SystemParam {
        String USERTRACK_ID = "DAI_usertrack_id";
    }

    interface Orange {
        String NAMESPACE_EDGE_COMPUTING_IS_ENABLE = "EdgeComputingIsEnabled";
        String KEY_IS_ENABLE_OVERSIZE_DB_CLEAN_ = "isEnableOversizeDBClean";
        String KEY_DB_MAX_SIZE = "dbMaxSize";
        String KEY_PARAMETER_SERVICE_UPLOAD_DELAY_TIME = "aggregateTime";
        String KEY_PARAMETER_SERVICE_UPLOAD_DELAY_COUNT = "aggregateNumber";
        String KEY_MTOP_CONFIG_DELAY_TIME = "maxDelayTime";
    }

    /**
     * Each path begins with File.separator and has no base directory in front. On Android the
     * separator is "/", so MODEL_PATH becomes "/DAI/Model" and can be appended directly to a base
     * directory string.
     */
    interface Path {
        String ROOT_PATH = File.separator + "DAI";
        String MODEL_PATH = ROOT_PATH + File.separator + "Model";
        String MODEL_RESOURCE_PATH = ROOT_PATH + File.separator + "ModelResource";
        String SOLIB_PATH = ROOT_PATH + File.separator + "SoLib";
        String DATABASE_PATH = ROOT_PATH + File.separator + "Database";
        String JSLIB_PATH = ROOT_PATH + File.separator + "Js";
        String CHECKPOINT_PATH = ROOT_PATH + File.separator + "Checkpoint";
        String PYTHON_PATH = ROOT_PATH + File.separator + "Utlink";
        String MODEL_RESOURCE_PATH_NEW = ROOT_PATH + File.separator + "res";
    }

    /**
     * The first group names monitors, and the ARG constants below are argument values whose prefix
     * shows which monitor they go with. LOCAL_STORAGE_ARG_READ_DATA and
     * DATA_CHANNEL_COUNTER_ARG_READ_DATA are both "readData", so only the monitor they are
     * reported under tells them apart.
     */
    interface Analytics {
        String MODEL_RUN_STAT_MONITOR = "ModelRunStat";
        String MODEL_RUN_STAT_MONITOR_NEW = "model_run_stat";
        String BUSINESS_MONITOR = "Business";
        String LOCAL_STORAGE_MONITOR = "LocalStorage";
        String DATA_CHANNEL_MONITOR = "DataChannel";
        String DATA_CHANNEL_COUNTER_MONITOR = "DataChannelCounter";
        String DATA_CHANNEL_STAT_MONITOR = "DataChannelStat";
        String DOWNLOAD_MONITOR = "Download";
        String DOWNLOAD_STAT_MONITOR = "DownloadStat";
        String DOWNLOAD_STAT_NEW = "download_stat";
        String PYTHON_EXCEPTION_ALARM = "python_exception_alarm";
        String SDK_EXCEPTION_ALARM = "sdk_exception_alarm";
        String MODEL_EXCEPTION_STAT = "model_exception_stat";
        String SERVICE_RUN_STAT = "service_run_stat";

        String BUSINESS_ARG_INITIALIZE = "initialize";
        String BUSINESS_ARG_LOAD_LIBRARY = "loadLibrary";
        String BUSINESS_ARG_SYNC_CONFIG = "syncConfig";
        String BUSINESS_ARG_RUN_MODEL = "runModel";
        String LOCAL_STORAGE_ARG_READ_DATA = "readData";
        String LOCAL_STORAGE_ARG_WRITE_DATA = "writeData";
        String LOCAL_STORAGE_ARG_REMOVE_DATA = "removeData";
        String LOCAL_STORAGE_ARG_INIT_DATA_DB = "initDataDB";
        String DOWNLOAD_ARG_DOWNLOAD = "download";
        String DOWNLOAD_ARG_SO = "so";
        String DOWNLOAD_ARG_JS = "js";
        String DOWNLOAD_ARG_MODEL = "model";
        String DOWNLOAD_ARG_MODEL_RESOURCE = "modelResource";
        String DOWNLOAD_ARG_PYTHON = "python";
        String DATA_CHANNEL_COUNTER_ARG_READ_DATA = "readData";
        String DATA_CHANNEL_COUNTER_ARG_WRITE_DATA = "writeData";
        String DATA_CHANNEL_COUNTER_ARG_LOCAL_DATA = "localData";
        String DATA_CHANNEL_ARG_MTOP = "mtop";
    }

    interface BasicConstants {
        /**
         * The run timeout is one third of the system timeout: 30000 against 90000.
         */
        long MODEL_COMPUTE_RUN_TIMEOUT = 30000;
        long MODEL_COMPUTE_SYSTEM_TIMEOUT = 90000;
        /**
         * Charset.forName runs once, when the interface loads. UTF-8 is a charset that every Java
         * platform must support, so this lookup does not throw.
         */
        Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

        int UT_WRITE_DATA_BATCH_NUM = 5;
    }
}
