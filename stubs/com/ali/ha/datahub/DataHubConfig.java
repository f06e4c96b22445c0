// Stand-in for the APM data hub's switches (com.ali.ha.datahub).
package com.ali.ha.datahub;

public class DataHubConfig {
    public static boolean needProcedureParamMapCopy = false;
}
