package com.milavan.wireless.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.mtop.response.data.AreaChoseEntity;
import com.milavan.wireless.mtop.response.data.LanguageChoseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AreaLanguageUtilTest {

    @Test
    public void choosingAnAreaKeepsTheLanguageAndStoresTheChoice() {
        LanguageChoseEntity english = new LanguageChoseEntity();
        english.langCode = "en";
        AreaChoseEntity hongKong = new AreaChoseEntity();
        hongKong.areaCode = "HK";
        hongKong.regionCode = "HK";
        // The first change sets both area and language.
        AreaLanguageUtil.getInstance().notifyInfoChanged(hongKong, english);

        AreaChoseEntity singapore = new AreaChoseEntity();
        singapore.areaCode = "SG";
        // A null language keeps the one set before, so the language stays English.
        AreaLanguageUtil.getInstance().notifyInfoChanged(singapore, null);

        assertEquals("SG", AreaLanguageUtil.getInstance().getCurrentAreaCode());
        assertEquals("en", AreaLanguageUtil.getInstance().getCurrentLangCode());
        assertTrue(AreaLanguageUtil.getInstance().currentLangIsEnglish());
        // The choice is stored as JSON under USER_AREA_CHOSE_RESULT and holds the latest area, SG.
        String stored = SharedPreUtils.getInstance().getStringStorage(SharedPreUtils.USER_AREA_CHOSE_RESULT);
        assertEquals("SG", JSON.parseObject(stored, AreaChoseEntity.class).areaCode);
    }
}
