package com.milavan.wireless.adapter.impl.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.milavan.wireless.adapter.share.IShareCallback;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareException;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5.8: the share component registers a plugin for each configured target; a share goes to the
 * target's plugin (copy puts the link on the clipboard) and a target without SDK reports failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAdapterTest {
    /**
     * Both targets are configured; the copy share succeeds and the QQ share fails, as a target
     * without its SDK does.
     */
    @Test
    public void sharesGoToTheConfiguredTargetsPlugin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<ShareType, ShareItem> items = new HashMap<>();
        for (ShareType type : new ShareType[]{ShareType.Share2Copy, ShareType.Share2QQ}) {
            ShareItem item = new ShareItem();
            item.setShareType(type);
            item.setName(type.getValue());
            items.put(type, item);
        }
        HashMap<String, Object> config = new HashMap<>();
        config.put("appName", "Milavan");
        config.put("parameters", items);
        ShareAdapter adapter = new ShareAdapter();
        // Before init the list is null, not empty.
        assertNull(adapter.getSupportShareItemList());
        adapter.init(activity, config);
        // One supported item for each configured target.
        assertEquals(2, adapter.getSupportShareItemList().size());

        ShareContent content = new ShareContent();
        content.title = "Parcel";
        content.url = "https://m.example.test/p/42";
        List<String> results = new ArrayList<>();
        IShareCallback callback = new IShareCallback() {
            @Override
            public void onPrepare(ShareType platform, ShareContent c) {
            }

            @Override
            public void onSuccess(ShareType platform, ShareContent c) {
                results.add("ok " + platform);
            }

            @Override
            public void onFailure(ShareType platform, ShareContent c, ShareException e) {
                results.add("fail " + platform);
            }
        };
        // The callbacks record outcomes in call order, so copy's result comes first.
        adapter.share(activity, ShareType.Share2Copy, content, callback);
        adapter.share(activity, ShareType.Share2QQ, content, callback);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy target puts the content's URL on the clipboard, not its title.
        assertEquals("https://m.example.test/p/42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("[ok Share2Copy, fail Share2QQ]", results.toString());
    }
}
