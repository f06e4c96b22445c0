package com.milavan.wireless.cnb_config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_interface.cnb_config.ICNBBaseConfig;
import com.taobao.login4android.Login;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConfigManager2;

/** Remote config through ServiceLocator.config: Orange values, their cache, and the gray filters. */
@RunWith(RobolectricTestRunner.class)
public class CNBConfigTest {
    /** The sign-in is the process's: a test that signs in signs out. */
    @After
    public void signOut() {
        // The sign-in is process-wide, so later tests would otherwise start signed in.
        Login.logout(RuntimeEnvironment.getApplication());
    }


    /**
     * Arguments alternate key, value. An odd count throws on pairs[i + 1].
     */
    private static Map<String, String> values(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void readsOrangeValuesThroughTheCacheUntilOrangeReportsAChange() {
        OrangeConfig.getInstance().updateConfigs("home", values("tab", "parcels", "count", "12a", "empty", "", "list", "a,b,,c"));
        ICNBBaseConfig config = ServiceLocator.INSTANCE.getConfig();

        assertEquals("parcels", ConfigManager2.getInstance().getConfig("home", "tab", "none"));
        assertEquals("none", config.getString("home", "missing", "none"));
        // "12a" does not parse, so the default 7 comes back.
        assertEquals(7, config.getInt("home", "count", 7));
        // An empty value gives 0, not the default.
        assertEquals(0, config.getInt("home", "empty", 7));
        // The empty field between the two commas is kept.
        assertArrayEquals(new String[]{"a", "b", "", "c"}, config.getArrayFromString("home", "list", ","));

        // The Orange init job's listener hands the update's config version on to the cache.
        OrangeConfig.getInstance().updateConfigs("home", values("tab", "stations"));
        assertEquals("stations", config.getString("home", "tab", null));
        // The update replaces the whole group, so "count" is gone and the default is returned.
        assertEquals("none", config.getString("home", "count", "none"));
    }

    @Test
    public void customGroupIsReadWholeAndRefreshedOnChange() {
        ICNBBaseConfig config = ServiceLocator.INSTANCE.getConfig();
        // An absent custom group gives the default.
        assertEquals("{}", config.getCustomString("page_switch", "{}"));
        OrangeConfig.getInstance().updateCustomConfig("page_switch", "{\"on\":true}");
        // The form with false returns the current value.
        assertEquals("{\"on\":true}", config.getCustomString("page_switch", false, null));
        OrangeConfig.getInstance().updateCustomConfig("page_switch", "{\"on\":false}");
        // The two-argument form still serves the cached value after the change.
        assertEquals("{\"on\":true}", config.getCustomString("page_switch", null));
        assertEquals("{\"on\":false}", config.getCustomString("page_switch", false, null));
    }

    @Test
    public void grayRulesFollowUserListsAndGrayRate() {
        ICNBBaseConfig config = ServiceLocator.INSTANCE.getConfig();
        Login.signIn("20001234", "tester", "sid");
        // A stored score of 60 puts the device at "medium", not "high" (see the last two checks).
        ServiceLocator.INSTANCE.getStorage().saveInt("oldDeviceScore", 60);

        // A white-listed user matches even though the gray range 0–10 would leave them out.
        assertTrue(config.matchFilter(JSONObject.parseObject("{\"whiteUserId\":[\"20001234\"],\"startGrayRate\":0,\"endGrayRate\":10}")));
        assertFalse(config.matchFilter(JSONObject.parseObject("{\"blackUserId\":[\"20001234\"]}")));
        // The signed-in user's gray value lies between 1000 and 1234, so a start of 1235 excludes
        // it.
        assertTrue(config.matchFilter(JSONObject.parseObject("{\"startGrayRate\":1000,\"endGrayRate\":1234}")));
        assertFalse(config.matchFilter(JSONObject.parseObject("{\"startGrayRate\":1235}")));
        // Empty lists filter nothing.
        assertTrue(config.matchFilter(JSONObject.parseObject("{\"whiteUserId\":[],\"blackUtdid\":[]}")));
        assertFalse(config.matchFilter(JSONObject.parseObject("{\"deviceLevel\":[\"high\"]}")));
        assertTrue(config.matchFilter(JSONObject.parseObject("{\"deviceLevel\":[\"medium\"]}")));
    }

    @Test
    public void versionRulesCompareTheAppVersion() {
        ICNBBaseConfig config = ServiceLocator.INSTANCE.getConfig();
        String appVersion = ServiceLocator.INSTANCE.getEnv().getAppVersionName();
        assertTrue(config.matchFilter(JSONObject.parseObject("{\"version\":\"" + appVersion + "\"}")));
        assertTrue(config.matchFilter(JSONObject.parseObject("{\"minVersion\":\"0.0.0\",\"maxVersion\":\"999.0\"}")));
        // No app version reaches the minimum of 999.0.
        assertFalse(config.matchFilter(JSONObject.parseObject("{\"minVersion\":\"999.0\"}")));
        // The list does not hold the app's version.
        assertFalse(config.matchFilter(JSONObject.parseObject("{\"multiVersion\":[\"0.0.0-none\"]}")));
        assertNull(config.getJsonObject("home", "absent"));
    }
}
