package com.velrinix.wrieless.advertisenment.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.milavan.wireless.components.init.Initscheduler.initjob.AdInitJob;
import com.milavan.wireless.popup.entity.HomePopupConfig;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ad SDK's SQLite cache, started by its init job. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {

    private static BaseAdsBean ad(long pitId, String md5, long start, long end, String content) {
        BaseAdsBean bean = new BaseAdsBean();
        bean.pitId = pitId;
        bean.materialContentMapperMD5 = md5;
        bean.startTimestamp = start;
        bean.endTimestamp = end;
        bean.materialContentMapper = content;
        return bean;
    }

    @Test
    public void cachedAdsOfAPitComeBackInOrderAsTheListenersBeanAndExpiredOnesAreDropped() throws Exception {
        new AdInitJob().execute("adSdk");
        long now = AdEngine.getInstance().getServerTime();
        List<BaseAdsBean> ads = new ArrayList<BaseAdsBean>(Arrays.asList(
                ad(1943, "a", now - 1000, now + 60000, "{\"type\":\"1\",\"title\":\"First\"}"),
                ad(1943, "b", now - 1000, now + 60000, "{\"type\":\"3\",\"title\":\"Second\"}"),
                ad(1943, "c", now - 60000, now - 1000, "{\"type\":\"2\",\"title\":\"Expired\"}"),
                ad(457, "d", now - 1000, now + 60000, "{\"title\":\"Other pit\"}")));
        assertTrue(DBHelper.insertBatchAds(ads));

        List<BaseAdsBean> popups = DBHelper.getAdFromDBByPitId(1943, HomePopupConfig.class);
        assertEquals(2, popups.size());
        HomePopupConfig first = (HomePopupConfig) (Object) popups.get(0);
        assertEquals("First", first.title);
        assertEquals("1", first.type);
        assertEquals(1943, first.pitId);
        assertEquals("Second", ((HomePopupConfig) (Object) popups.get(1)).title);

        // The same ads again need no update; a changed one does.
        List<BaseAdsBean> same = Arrays.asList(ads.get(0), ads.get(1), ads.get(2));
        assertNull(DBHelper.checkIfUpdate(1943, same));
        List<BaseAdsBean> changed = Arrays.asList(ads.get(0), ads.get(1), ad(1943, "z", now, now + 1, null));
        assertNotNull(DBHelper.checkIfUpdate(1943, changed));

        DBHelper.deleteInvalidAds();
        assertNull(DBHelper.checkIfUpdate(1943, Arrays.asList(ads.get(0), ads.get(1))));

        AdEngine.getInstance().clearAllCache();
        assertTrue(DBHelper.getAdFromDBByPitId(457, null).isEmpty());
    }
}
