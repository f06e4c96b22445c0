// Stand-in for the mtop SDK's client instance (mtopsdk.mtop.intf.Mtop). The gateway that requests
// go to is named by the system property "mtop.gateway" (e.g. http://127.0.0.1:8080); with none set,
// every request answers the network-error result, as the real client does offline.
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.global.MtopConfig;

public class Mtop {
    public static final String GATEWAY_PROPERTY = "mtop.gateway";
    public static final String DEFAULT_INSTANCE_ID = "INNER";

    private static final Map<String, Mtop> instanceMap = new ConcurrentHashMap<>();

    private final String instanceId;
    private final MtopConfig mtopConfig;
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    Context context;
    String ttid;

    private Mtop(String instanceId) {
        this.instanceId = instanceId;
        this.mtopConfig = new MtopConfig(instanceId);
    }

    public static Mtop instance(String instanceId, Context context, String ttid) {
        String id = instanceId == null ? DEFAULT_INSTANCE_ID : instanceId;
        Mtop mtop = instanceMap.get(id);
        if (mtop == null) {
            mtop = new Mtop(id);
            instanceMap.put(id, mtop);
        }
        if (context != null) {
            mtop.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (ttid != null) {
            mtop.ttid = ttid;
        }
        return mtop;
    }

    /** The gateway's base URL, or null when none is set. */
    public static String gateway() {
        String gateway = System.getProperty(GATEWAY_PROPERTY);
        return gateway == null || gateway.trim().isEmpty() ? null : gateway.trim();
    }

    public String getInstanceId() {
        return instanceId;
    }

    /** Turns the SDK's console log on or off. */
    public Mtop logSwitch(boolean enable) {
        mtopsdk.common.util.TBSdkLog.setPrintLog(enable);
        return this;
    }

    public MtopConfig getMtopConfig() {
        return mtopConfig;
    }

    /** Keeps the session (sid) and user id that requests built for userInfo send. */
    public void registerMultiAccountSession(String userInfo, String sid, String userId) {
        sessions.put(userInfo == null ? "DEFAULT" : userInfo, new String[]{sid, userId});
    }

    String[] session(String userInfo) {
        return sessions.get(userInfo == null ? "DEFAULT" : userInfo);
    }

    public MtopBuilder build(IMTOPDataObject input, String ttid) {
        return new MtopBuilder(this, input, ttid);
    }
}
