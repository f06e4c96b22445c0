/*
 * Keeps the process-wide list of privacy-sensitive API names, which decides which intercepted
 * calls get per-result statistics, along with argument rules for a few of those APIs. getInstance
 * creates the single instance lazily. Its constructor seeds the name set with a built-in list, and
 * loadSensitiveApis later replaces that list with one read from a JSON array. StatsManager checks
 * the set with contains on every recorded invocation, which is why the set is concurrent while
 * rules is a plain map filled in the constructor.
 */
package unnamed;

import com.alibaba.mobsec.privacydoublelist.DebugConfig;
import com.alibaba.wireless.security.aopsdk.Invocation;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class PrivacyApiRegistry {

    /**
     * Lookups compare the invocation's proxy name as exact text. Method entries carry a parameter
     * list, as in getImei(int), and some entries have none, as in android.os.Build.getMODEL, so
     * each overload needs its own entry.
     */
    public final Set<String> sensitiveApis;
    /**
     * Maps a full method signature, parameter types included, to the argument rule for that
     * signature.
     */
    public final Map<String, ApiRule> rules;
    /**
     * volatile, so a thread that sees a non-null instance in the unsynchronized first check also
     * sees a fully constructed registry.
     */
    public static volatile PrivacyApiRegistry instance;

    public static PrivacyApiRegistry getInstance() {
        if (instance == null) {
            // The second null check under the class lock stops two threads that both passed the
            // first check from each creating a registry.
            synchronized (PrivacyApiRegistry.class) {
                if (instance == null) {
                    instance = new PrivacyApiRegistry();
                }
            }
        }
        return instance;
    }

    public PrivacyApiRegistry() {
        // Backed by a concurrent map, so calls to contains can run while loadSensitiveApis is
        // updating the set.
        sensitiveApis = Collections
                .newSetFromMap(new ConcurrentHashMap<String, Boolean>());
        rules = new HashMap<>(2);
        // Each rule pairs a zero-based argument position with accepted values.
        // Settings$Secure.getString is checked on its second argument (index 1) against
        // android_id, and SystemProperties.get is checked on its first argument against
        // ro.serialno.
        rules.put("android.provider.Settings$Secure.getString(android.content.ContentResolver,java.lang.String)",
                new ApiRule(1, "android_id"));
        rules.put("android.os.SystemProperties.get(java.lang.String)",
                new ApiRule(0, "ro.serialno"));
        // Both getDefaultSensor overloads get the same rule, because the map is keyed by exact
        // signature. In both, argument 0 must format to 18 or 19.
        rules.put("android.hardware.SensorManager.getDefaultSensor(int,boolean)",
                new ApiRule(0,
                        "18", "19")
        );
        rules.put("android.hardware.SensorManager.getDefaultSensor(int)",
                new ApiRule(0, "18", "19"));

        // Built-in default list. It stays in force until loadSensitiveApis succeeds, which then
        // replaces it with the loaded names rather than adding to it.
        sensitiveApis.addAll(Arrays.asList("android.os.Build.getMODEL", "android.os.Build.getPRODUCT", "android.telephony.TelephonyManager.getImei()",
                "android.telephony.TelephonyManager.getImei(int)",
                "android.telephony.TelephonyManager.getDeviceId()",
                "android.telephony.TelephonyManager.getDeviceId(int)",
                "android.telephony.TelephonyManager.getMeid()",
                "android.telephony.TelephonyManager.getMeid(int)",
                "android.telephony.TelephonyManager.getSubscriberId()",
                "android.telephony.TelephonyManager.getSimSerialNumber()",
                "android.net.wifi.WifiInfo.getMacAddress()",
                "java.net.NetworkInterface.getHardwareAddress()",
                "android.provider.Settings$Secure.getString(android.content.ContentResolver,java.lang.String)",
                "com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(android.content.Context)",
                "android.os.SystemProperties.get(java.lang.String)",
                "android.os.Build.getSERIAL", "android.os.Build.getSerial()",
                "android.telephony.TelephonyManager.getSimOperator()",
                "android.telephony.TelephonyManager.getSimOperatorName()",
                "android.bluetooth.BluetoothAdapter.getAddress()",
                "android.os.Build$VERSION.getRELEASE",
                "android.os.Build$VERSION.getRELEASE_OR_CODENAME",
                "android.util.DisplayMetrics.getwidthPixels",
                "android.util.DisplayMetrics.getheightPixels",
                "android.graphics.Point.getx", "android.graphics.Point.gety",
                "android.graphics.Rect.width()",
                "android.graphics.Rect.height()", "android.os.Build.getBRAND",
                "android.os.Build.getMANUFACTURER",
                "android.os.Build.getCPU_ABI",
                "android.telephony.TelephonyManager.getNetworkType()",
                "android.telephony.TelephonyManager.getDataNetworkType()",
                "android.location.Location.getLongitude()", "android.location.Location.getLatitude()",
                "android.location.Location.getAltitude()", "com.bun.miitmdid.interfaces.IdSupplier.getOAID()",
                "com.coolpad.deviceidsupport.IDeviceIdManager.getOAID(java.lang.String)",
                "com.heytap.openid.sdk.OpenIDSDK.getOAID(android.content.Context)",
                "com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(android.content.Context)",
                "com.meizu.flyme.openidsdk.OpenIdHelper.getOAID(android.content.Context)",
                "com.samsung.android.deviceidservice.IDeviceIdService.getOAID(java.lang.String)",
                "com.vivo.identifier.IdentifierIdClient.getOAID()",
                "com.zui.deviceidservice.IDeviceidInterface.getOAID()",
                "com.asus.msa.SupplementaryDID.IDidAidlInterface.getOAID()",
                "com.bun.miitmdid.provider.nubia.NubiaIdentityImpl.getOAID(android.content.Context)",
                "com.bun.miitmdid.provider.xiaomi.IdentifierManager.getOAID(android.content.Context)",
                "com.alibaba.openid.OpenDeviceId.getOAID(android.content.Context)",
                "android.net.ConnectivityManager.getActiveNetworkInfo()"));
    }

    /**
     * Expects a JSON array of strings. For example, with the built-in list present, loading
     * ["a","b"] adds both names and then drops every other entry, leaving {a, b}. Loading []
     * leaves the set empty, so afterwards no call is treated as sensitive. Duplicate names in the
     * array collapse into one entry.
     */
    public void loadSensitiveApis(String sensitiveApiJson) {
        try {

            // The whole array is parsed before the set changes, so malformed JSON keeps the
            // current entries; new entries are added before stale ones are removed.
            Set<String> loaded = new HashSet<>();
            JSONArray jsonArray = new JSONArray(sensitiveApiJson);
            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {
                String item = jsonArray.getString(i);
                loaded.add(item);
            }
            sensitiveApis.addAll(loaded);
            // Because adding comes before removing, a name present in both the old and new lists
            // is never missing during the update, so concurrent contains checks keep seeing it.
            sensitiveApis.retainAll(loaded);

        } catch (JSONException e) {
            // Failures are swallowed. A stack trace appears only when DebugConfig.debug is on, and
            // the caller gets no signal that the load failed.
            if (DebugConfig.debug) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Narrows a sensitive API to calls whose argument at argIndex takes one of the listed values.
     */
    public static class ApiRule {

        public final int argIndex;
        /**
         * Compared as strings against ValueFormatter.format of the argument, so each entry must
         * equal that formatted text exactly.
         */
        public final String[] values;

        public ApiRule(int argIndex, String... values) {
            this.argIndex = argIndex;
            this.values = values;
        }

        // true when the argument at argIndex is present and equals one of the values
        public boolean matches(Invocation invocation) {
            boolean matched = false;
            // Worked case for getDefaultSensor(int), with argIndex 0 and values 18 and 19: an args
            // array of length 0 fails this bound check and gives false, and a null first argument
            // also gives false. Otherwise the loop stops at the first value equal to the formatted
            // argument.
            if (invocation.args.length > argIndex) {
                Object arg = invocation.args[argIndex];
                if (arg != null) {
                    for (String expected : values) {
                        matched = ValueFormatter.format(arg).equals(expected);
                        if (matched) {
                            break;
                        }
                    }
                    return matched;
                }
            }
            return false;
        }
    }

    /**
     * Outcome of the sensitivity check. ENABLED and DISABLED are shared instances, and callers
     * test only the enabled flag, not identity.
     */
    public static class Decision {

        public static final Decision ENABLED = new Decision(true);
        public static final Decision DISABLED = new Decision(false);
        public final boolean enabled;

        public Decision(boolean enabled) {
            this.enabled = enabled;
        }

    }

}
