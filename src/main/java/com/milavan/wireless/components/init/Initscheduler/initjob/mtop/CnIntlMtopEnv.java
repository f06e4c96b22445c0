package com.milavan.wireless.components.init.Initscheduler.initjob.mtop;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.SharedPreUtils;

/**
 * The mtop environment tag of the pre-release and daily stages: chosen on the dev screen and kept
 * per stage with its description; the online stage has none.
 */
public class CnIntlMtopEnv {
    public static final String PRE_ENV_KEY = "cnintl_mtop_pre_env";
    public static final String PRE_ENV_DESC_KEY = "cnintl_mtop_pre_env_desc";
    public static final String DAILY_ENV_KEY = "cnintl_mtop_daily_env";
    public static final String DAILY_ENV_DESC_KEY = "cnintl_mtop_daily_env_desc";

    /** The pre-release sets the dev screen switches between; the base set has no tag. */
    public enum MtopPreEnv {
        PRE_BASE_ENV(""),
        PRE_1("pre1");

        private final String desc;

        MtopPreEnv(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * PRE and TEST both count as non-online.
     */
    public static boolean isNonOnlineStage() {
        return MilavanApplication.getInstance().getStage() != Stage.ONLINE;
    }

    /** The tag stored for the current stage, or null online. */
    public static String getMtopEnv() {
        return read(PRE_ENV_KEY, DAILY_ENV_KEY);
    }

    /**
     * The description follows the same stage rule, so the tag and its description always come from
     * the same stage's keys.
     */
    public static String getMtopEnvDesc() {
        return read(PRE_ENV_DESC_KEY, DAILY_ENV_DESC_KEY);
    }

    /**
     * PRE reads the pre key and TEST reads the daily key. ONLINE gets null without reading
     * storage.
     */
    private static String read(String preKey, String dailyKey) {
        Stage stage = MilavanApplication.getInstance().getStage();
        if (stage == Stage.PRE) {
            return SharedPreUtils.getInstance().getStringStorage(preKey);
        } else if (stage == Stage.TEST) {
            return SharedPreUtils.getInstance().getStringStorage(dailyKey);
        }
        return null;
    }
}
