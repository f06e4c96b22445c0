/*
 * Checks a wrapper around a library fetcher. When pre-extraction is on, it unpacks the kernel's 7z
 * archive into a folder keyed by the current storage key and then serves that folder. Other
 * libraries, failed fetches and the switched-off case pass through unchanged. A stub fetcher
 * answers every call with whatever the fetched field holds, and a map stands in for the local
 * key-value store. The wrapper also gets lambdas for the remote switch, the storage key and the
 * libs path under a temporary folder. Each test changes kv, storageKey and fetched between calls
 * to steer the wrapper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.android.remoteso.api.RSoException;
import com.taobao.android.remoteso.api.fetcher.BatchFetchCallback;
import com.taobao.android.remoteso.api.fetcher.FetchCallback;
import com.taobao.android.remoteso.api.fetcher.RSoFetcherInterface;
import com.taobao.android.remoteso.api.fetcher.a_2;
import com.taobao.android.remoteso.api.fetcher.b;
import com.taobao.android.remoteso.api.fetcher.c;
import com.taobao.android.remoteso.onlineconfig.ILocalKV;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1.6: the UC kernel fetched through remote-so is unpacked once and then served from its folder. */
@RunWith(RobolectricTestRunner.class)
public class UCKernelFetcherWrapperTest {
    /**
     * The library name the wrapper handles as the kernel. A different name, such as "other" below,
     * is expected to bypass unpacking.
     */
    private static final String KERNEL = "kernelu4_7z_uc";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Map<String, String> kv = new HashMap<>();
    private final ILocalKV localKV = new ILocalKV() {
        @Override
        public boolean readBool(String key, boolean defaultValue) {
            // readBool falls back to the default only when the key is absent. Any stored string is
            // parsed, and anything other than "true", ignoring case, reads as false.
            return kv.containsKey(key) ? Boolean.parseBoolean(kv.get(key)) : defaultValue;
        }

        @Override
        public String read(String key, String defaultValue) {
            return kv.getOrDefault(key, defaultValue);
        }

        @Override
        public void save(String key, String value) {
            kv.put(key, value);
        }
    };
    /**
     * The storage-key supplier returns this on every call, so changing it mid-test makes folders
     * unpacked earlier belong to a different key.
     */
    private String storageKey = "k1";
    /**
     * Every stub fetch method returns this, or hands it to the callback, so it must be set before
     * the wrapper is called.
     */
    private c fetched;

    @Test
    public void theKernelIsUnpackedOnceFetchedAndThenServedFromItsFolder() throws Exception {
        File archive = kernelArchive();
        fetched = c.a(KERNEL, archive.getPath());
        // The remote switch is on, yet the first sync fetch must still return the archive path
        // unchanged.
        UCKernelFetcherWrapper wrapper = wrapper(true);

        // Pre-extraction not on yet: the archive as fetched.
        assertEquals(archive.getPath(), wrapper.fetch(KERNEL).fc());

        List<c> heard = new ArrayList<>();
        // The stub calls back at once, so heard is filled before the next line. With the switch
        // on, the async path also unpacks into libs/k1/kernel, whose single file must hold "so".
        wrapper.fetchAsync(KERNEL, heard::add);
        assertEquals(List.of(fetched), heard);
        File kernelDir = new File(tmp.getRoot(), "libs/k1/kernel");
        assertEquals("so", new String(Files.readAllBytes(new File(kernelDir, "libwebviewuc.so").toPath()), StandardCharsets.UTF_8));

        c result = wrapper.fetch(KERNEL);
        assertTrue(result.is());
        // After unpacking, a sync fetch points at the kernel folder with a trailing separator.
        assertEquals(kernelDir.getPath() + File.separator, result.fc());

        // The kernel was updated since: what was unpacked is not this version.
        storageKey = "k2";
        // With storageKey now "k2", the folder unpacked under "k1" is not served. The result
        // instead carries an exception with code 11002.
        assertEquals(11002, wrapper.fetch(KERNEL).getException().getCode());
    }

    @Test
    public void aFailedFetchOrAnOtherLibraryIsPassedOnAsFetched() throws Exception {
        fetched = c.a(KERNEL, RSoException.error(7, "offline"));
        UCKernelFetcherWrapper wrapper = wrapper(false);
        // The local flag is on while the remote switch is off. The error set above still comes
        // back with its code 7 from a sync fetch.
        kv.put("uc_kernel_pre_extract_enabled", "true");
        assertEquals(7, wrapper.fetch(KERNEL).getException().getCode());

        List<c> heard = new ArrayList<>();
        wrapper.fetchAsync(KERNEL, heard::add);
        // Nothing was fetched to unpack, so the kernel is marked not ready.
        assertEquals("_null_", kv.get("uc_kernel_ready"));
        assertEquals(List.of(fetched), heard);

        fetched = c.a("other", "/lib/other.so");
        // A name other than the kernel gets its path back unchanged, and no libs folder is ever
        // created.
        assertEquals("/lib/other.so", wrapper.fetch("other").fc());
        assertFalse(new File(tmp.getRoot(), "libs").exists());
    }

    @Test
    public void withPreExtractionOffTheFetchedKernelStillReachesTheCaller() throws Exception {
        fetched = c.a(KERNEL, kernelArchive().getPath());
        List<c> heard = new ArrayList<>();
        // The remote switch is off and no local flag is set, so the async callback still gets the
        // fetched value but nothing is unpacked.
        wrapper(false).fetchAsync(KERNEL, heard::add);
        assertEquals(List.of(fetched), heard);
        assertFalse(new File(tmp.getRoot(), "libs").exists());
    }

    private UCKernelFetcherWrapper wrapper(boolean remoteEnabled) {
        RSoFetcherInterface fetcher = new RSoFetcherInterface() {
            @Override
            public c fetch(String name) {
                return fetched;
            }

            @Override
            public a_2 batchFetch(List<String> names) {
                // The batch and config methods throw, so any call to them from the wrapper fails
                // the test.
                throw new UnsupportedOperationException();
            }

            @Override
            public c fetchSync(String name) {
                return fetched;
            }

            @Override
            public void fetchAsync(String name, FetchCallback callback) {
                callback.onFetchFinished(fetched);
            }

            @Override
            public void batchFetchAsync(List<String> names, BatchFetchCallback callback) {
                throw new UnsupportedOperationException();
            }

            @Override
            public b readConfig(String name) {
                throw new UnsupportedOperationException();
            }
        };
        // The remote switch lambda ignores its key and returns remoteEnabled. Each storage key
        // maps to its own folder under tmp/libs.
        return new UCKernelFetcherWrapper(fetcher, RuntimeEnvironment.getApplication(), localKV,
                (key, defaultValue) -> remoteEnabled, name -> () -> storageKey,
                key -> new File(tmp.getRoot(), "libs/" + key).getPath(), "1.0.0");
    }

    private File kernelArchive() throws Exception {
        // Writes a real 7z archive holding one entry, libwebviewuc.so, with the two bytes "so".
        // This lets the unpacked file be checked by its content.
        File archive = tmp.newFile("kernel.7z");
        try (SevenZOutputFile out = new SevenZOutputFile(archive)) {
            byte[] data = "so".getBytes(StandardCharsets.UTF_8);
            SevenZArchiveEntry entry = new SevenZArchiveEntry();
            entry.setName("libwebviewuc.so");
            entry.setSize(data.length);
            out.putArchiveEntry(entry);
            out.write(data);
            out.closeArchiveEntry();
        }
        return archive;
    }
}
