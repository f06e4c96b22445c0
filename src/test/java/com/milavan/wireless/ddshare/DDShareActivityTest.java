package com.milavan.wireless.ddshare;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DingTalk's share callback comes back to DDShareActivity, which closes on any answer. */
@RunWith(RobolectricTestRunner.class)
public class DDShareActivityTest {

    private DDShareActivity start(Intent intent) {
        return Robolectric.buildActivity(DDShareActivity.class, intent).create().get();
    }

    @Test
    public void closesWhenTheShareAnswers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DDShareActivity.class);
        // A user cancel still counts as an answer, so the page must close on it as well.
        intent.putExtra(BaseResp.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(start(intent).isFinishing());
    }

    @Test
    public void staysWithoutAnAnswer() {
        // Without the error-code extra the page stays open.
        assertFalse(start(new Intent(RuntimeEnvironment.getApplication(), DDShareActivity.class)).isFinishing());
    }
}
