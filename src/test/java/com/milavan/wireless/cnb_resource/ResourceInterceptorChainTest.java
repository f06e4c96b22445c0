package com.milavan.wireless.cnb_resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CNMd5Util;
import unnamed.ResourceInterceptorChain;

/** A downloaded page's protocol and H5 config are read through the resource centre's shared interceptors. */
@RunWith(RobolectricTestRunner.class)
public class ResourceInterceptorChainTest {
    private static final String H5_CONFIG = "https://cdn.example/page/h5.json";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * A ready item with a protocol file. Its H5 directory is the temporary folder's root.
     */
    private CNResourceConfigItem downloadedItem() throws Exception {
        File protocol = dir.newFile("protocol.json");
        Files.write(protocol.toPath(), "{\"pageId\":\"station\"}".getBytes(StandardCharsets.UTF_8));
        CNResourceConfigItem item = new CNResourceConfigItem();
        item.setResourceReady(true);
        item.setProtocolLocalPath(protocol.getPath());
        item.setH5LocalPath(dir.getRoot().getPath());
        item.setH5Config(H5_CONFIG);
        return item;
    }

    @Test
    public void readyItemGetsItsProtocolAndTheH5ConfigSavedUnderTheUrlsMd5() throws Exception {
        CNResourceConfigItem item = downloadedItem();
        // The H5 config is looked up under the MD5 of its URL plus ".json".
        File h5 = new File(dir.getRoot(), CNMd5Util.getStrMD5(H5_CONFIG) + ".json");
        Files.write(h5.toPath(), "{\"resourceList\":[\"a.js\"]}".getBytes(StandardCharsets.UTF_8));

        assertTrue(ResourceInterceptorChain.INSTANCE.runInterceptors("station", item));
        assertEquals("station", item.getProtocolContent().getString("pageId"));
        assertEquals("a.js", item.getH5ConfigContent().getJSONArray("resourceList").getString(0));
    }

    @Test
    public void missingH5FileOrUnreadyItemFailsTheChain() throws Exception {
        CNResourceConfigItem item = downloadedItem();
        // Without the H5 file the chain fails and leaves the H5 content null.
        assertFalse(ResourceInterceptorChain.INSTANCE.runInterceptors("station", item));
        assertNull(item.getH5ConfigContent());

        // An unready item fails the chain and gets no protocol content.
        item.setResourceReady(false);
        item.setProtocolContent(null);
        assertFalse(ResourceInterceptorChain.INSTANCE.runInterceptors("station", item));
        assertNull(item.getProtocolContent());
    }
}
