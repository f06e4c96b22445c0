/*
 * Wraps a so-file fetcher so that one kernel archive name gets a pre-extraction path, while fetch
 * and fetchAsync pass other names through unchanged. Once the pre-extract flag is on, fetchAsync
 * unpacks the fetched 7z archive into a per-storage-key kernel directory and writes that storage
 * key to local storage. fetch later compares the stored key with the current index entry and, on a
 * match, returns that directory instead of the archive. The flag is copied from remote config into
 * local storage inside fetchAsync, so an async fetch must finish before fetch can return the
 * directory. fetchSync, batchFetch, batchFetchAsync and readConfig always delegate.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.android.launcher.statistics.TaoApm;
import com.taobao.android.remoteso.api.RSoException;
import com.taobao.android.remoteso.api.fetcher.BatchFetchCallback;
import com.taobao.android.remoteso.api.fetcher.FetchCallback;
import com.taobao.android.remoteso.api.fetcher.RSoFetcherInterface;
import com.taobao.android.remoteso.fetcher.BaseFetcherWrapper;
import com.taobao.android.remoteso.index.RSoIndexManager;
import com.taobao.android.remoteso.log.RSoLog;
import com.taobao.android.remoteso.onlineconfig.ILocalKV;
import com.taobao.android.remoteso.onlineconfig.IRSoConfig;
import com.taobao.android.remoteso.storage.RSoStorageManager;
import com.taobao.android.remoteso.util.StringUtils;

import java.io.File;
import java.util.List;

public class UCKernelFetcherWrapper extends BaseFetcherWrapper {
    private static final String KERNEL_NAME = "kernelu4_7z_uc";
    private static final String KERNEL_DIR_NAME = "kernel";

    private static final String TASK_PRE_EXTRACT = "preExtractedUC";
    /**
     * Sentinel stored under KEY_KERNEL_READY to mean no usable extraction. It is also the default
     * read back when the key was never written.
     */
    private static final String NULL_VALUE = "_null_";

    /**
     * Local storage key for the pre-extract flag. Once fetchAsync saves it as true, nothing in
     * this class sets it back.
     */
    private static final String KEY_PRE_EXTRACT_ENABLED = "uc_kernel_pre_extract_enabled";
    /**
     * Local storage key holding either the storage key of the last successful extraction or
     * NULL_VALUE.
     */
    private static final String KEY_KERNEL_READY = "uc_kernel_ready";

    /**
     * The three error codes mark three cases: extraction threw (11001), the extraction is missing
     * or stale (11002), and something threw during the pre-extracted check (11003).
     */
    private static final int ERROR_CODE_EXTRACT_FAILED = 11001;
    private static final int ERROR_CODE_NOT_READY = 11002;
    private static final int ERROR_CODE_FETCH_EXCEPTION = 11003;

    private final @NonNull RSoIndexManager indexManager;
    private final @NonNull RSoStorageManager storageManager;
    private final @NonNull Context context;
    private final @NonNull ILocalKV localKV;
    private final @NonNull IRSoConfig remoteConfig;
    private final @NonNull String releaseVersion;

    public UCKernelFetcherWrapper(@NonNull RSoFetcherInterface fetcher, @NonNull Context context,
               @NonNull ILocalKV localKV, @NonNull IRSoConfig remoteConfig,
               @NonNull RSoIndexManager indexManager, @NonNull RSoStorageManager storageManager,
               @NonNull String releaseVersion) {
        super(fetcher);
        this.context = context;
        this.localKV = localKV;
        this.remoteConfig = remoteConfig;
        this.indexManager = indexManager;
        this.storageManager = storageManager;
        this.releaseVersion = releaseVersion;
    }

    @NonNull
    public com.taobao.android.remoteso.api.fetcher.c fetch(@NonNull String kernelName) {
        // 非 UC 内核直接交给原有逻辑处理
        if (!KERNEL_NAME.equals(kernelName)) {
            return getFetcher().fetch(kernelName);
        }

        // UC 内核，进入带预解压的特殊流程
        return fetchPreExtracted(kernelName);
    }

    /**
     * Runs the normal fetch first, so its result is the fallback whenever pre-extraction cannot be
     * used. The pre-extracted directory is returned only when the flag is on and the recorded key
     * matches the current one.
     */
    @NonNull
    private com.taobao.android.remoteso.api.fetcher.c fetchPreExtracted(@NonNull String kernelName) {
        com.taobao.android.remoteso.api.fetcher.c kernelFetchResult = getFetcher().fetch(kernelName);
        if (!kernelFetchResult.is()) {
            // 拉取内核失败了，那就不用预解压了，直接返回拉取结果
            RSoLog.warn("UCKernelFetcherWrapper, fetch uc kernel failed, skip use pre extracted cache");
            return kernelFetchResult;
        }

        // 先检查下预解压开关有没有打开，没打开的话直接返回底层拉取结果
        boolean preExtractEnabled = localKV.readBool(KEY_PRE_EXTRACT_ENABLED, false);
        if (!preExtractEnabled) {
            RSoLog.info("UCKernelFetcherWrapper, return. preExtractEnabled = false");
            return kernelFetchResult;
        }

        // 接下来的是要看预解压是否完毕了
        try {
            // A missing record reads back as NULL_VALUE, so a kernel that was never extracted and
            // one whose extraction failed are reported the same way.
            String preExtractedStorageKey = localKV.read(KEY_KERNEL_READY, NULL_VALUE);
            if (TextUtils.equals(NULL_VALUE, preExtractedStorageKey)) {
                RSoLog.trackError("ERR_CODE_UC_KERNEL_FETCH_NOT_READY", preExtractedStorageKey);
                // 记录为 _null_，表明预解压还没完成，返回错误结果
                return com.taobao.android.remoteso.api.fetcher.c.a(kernelName,
                        RSoException.error(ERROR_CODE_NOT_READY, "preExtractedStorageKey = " + NULL_VALUE));
            }

            // The recorded key is checked against the index's current key. For example, if an
            // extraction recorded key A and the index now offers B, the result is an 11002 error
            // rather than a directory holding the other archive.
            String currentStorageKey = indexManager.getAvailableFileInfo(kernelName).provideStorageKey();
            if (!TextUtils.equals(preExtractedStorageKey, currentStorageKey)) {
                // 预解压记录的 StorageKey 与当前的不一致，说明预解压的不是当前版本
                RSoLog.trackError("ERR_CODE_UC_KERNEL_FETCH_NOT_READY", preExtractedStorageKey);
                return com.taobao.android.remoteso.api.fetcher.c.a(kernelName,
                        RSoException.error(ERROR_CODE_NOT_READY, String.format(
                                "preExtractedStorageKey = %s, storageKey = %s",
                                preExtractedStorageKey, currentStorageKey)));
            }

            RSoLog.info("UCKernelFetcherWrapper, check pre extracted success, start fetch. preExtractedStorageKey = " + preExtractedStorageKey);

            TaoApm.startTask(TASK_PRE_EXTRACT);
            TaoApm.endTask(TASK_PRE_EXTRACT);

            // 直接用预解压目录作为此次拉取结果
            return com.taobao.android.remoteso.api.fetcher.c.a(kernelName, buildKernelDir(currentStorageKey));
        } catch (Throwable t) {
            // Any throwable from the storage or index lookups becomes an 11003 error result
            // instead of reaching the caller.
            return com.taobao.android.remoteso.api.fetcher.c.a(kernelName, RSoException.error(ERROR_CODE_FETCH_EXCEPTION, t));
        }
    }

    /**
     * Batch and sync fetches skip pre-extraction and return the wrapped fetcher's results as they
     * are.
     */
    @NonNull
    public com.taobao.android.remoteso.api.fetcher.a_2 batchFetch(@NonNull List<String> kernelNames) {
        return getFetcher().batchFetch(kernelNames);
    }

    @NonNull
    public com.taobao.android.remoteso.api.fetcher.c fetchSync(@NonNull String kernelName) {
        return getFetcher().fetchSync(kernelName);
    }

    /**
     * The wrapped fetcher's callback is intercepted so the archive can be extracted before the
     * caller hears back. The caller receives the original fetch result, never the kernel
     * directory, or an 11001 error if extraction throws.
     */
    public void fetchAsync(@NonNull String kernelName, @NonNull FetchCallback callback) {
        getFetcher().fetchAsync(kernelName, new FetchCallback() {
            @Override
            public void onFetchFinished(@NonNull com.taobao.android.remoteso.api.fetcher.c result) {
                // 非 UC 内核，直接交给业务处理
                if (!KERNEL_NAME.equals(kernelName)) {
                    callback.onFetchFinished(result);
                    return;
                }

                boolean remoteConfigEnabled = remoteConfig.readBool(KEY_PRE_EXTRACT_ENABLED, false);
                // A match on the release version forces the flag on even when remote config leaves
                // it off.
                boolean myReleaseVersion = "10.15.0.10".equals(releaseVersion);
                if (remoteConfigEnabled || myReleaseVersion) {
                    // 已经打开过一次预解压，就认为它永远打开了
                    localKV.save(KEY_PRE_EXTRACT_ENABLED, Boolean.TRUE.toString());
                }

                // The flag is read back from local storage, so a value saved by any earlier call
                // still counts after remote config turns it off.
                boolean preExtractEnabled = localKV.readBool(KEY_PRE_EXTRACT_ENABLED, false);
                // When the flag is off, the fetch result is passed to the callback without pre-extracting.
                if (!preExtractEnabled) {
                    RSoLog.info("UCKernelFetcherWrapper, return. preExtractEnabled = false");
                    callback.onFetchFinished(result);
                    return;
                }

                RSoLog.info("UCKernelFetcherWrapper, doPreExtractUCKernel start, remoteConfigEnabled = " + remoteConfigEnabled + ", myReleaseVersion = " + myReleaseVersion);
                handleFetchResult(result);
            }

            // 预解压内核并记录就绪状态，然后回调结果
            private void handleFetchResult(@NonNull com.taobao.android.remoteso.api.fetcher.c result) {
                try {
                    // isSuccess needs both the result check and a non-empty archive path.
                    // Otherwise NULL_VALUE is stored, and fetch then reports not ready.
                    String archivePath = result.fc();
                    boolean isSuccess = result.is() && StringUtils.isNotEmpty(archivePath);
                    if (isSuccess) {
                        String storageKey = indexManager.getAvailableFileInfo(kernelName).provideStorageKey();
                        String outputDir = buildKernelDir(storageKey);

                        // 将 7z 包解压到内核目录
                        boolean decompressExecuted = ArchiveDecompressor.decompress(context, archivePath,
                                "7z", outputDir,
                                false);
                        RSoLog.info("UCKernelFetcherWrapper, " + kernelName + " decompressExecuted = " + decompressExecuted);

                        // This is the value fetch compares against. It is written before the
                        // callback runs, so a fetch made from inside the callback already sees the
                        // new key.
                        localKV.save(KEY_KERNEL_READY, storageKey);
                    } else {
                        // 拉取失败或者拉取结果为空，标记为未就绪
                        localKV.save(KEY_KERNEL_READY, NULL_VALUE);
                    }

                    callback.onFetchFinished(result);
                } catch (Throwable t) {
                    // 发生异常时标记为未就绪，避免遗留上一份记录
                    localKV.save(KEY_KERNEL_READY, NULL_VALUE);

                    RSoException exception = RSoException.error(ERROR_CODE_EXTRACT_FAILED, t);
                    callback.onFetchFinished(com.taobao.android.remoteso.api.fetcher.c.a(kernelName, exception));
                }
            }
        });
    }

    @NonNull
    private String buildKernelDir(@NonNull String s) {
        // Gives the lib directory for the key plus "kernel" and a trailing separator. Extraction
        // writes to this path, and fetch returns the same path.
        return storageManager.buildLibDirPath(s) + File.separator + KERNEL_DIR_NAME + File.separator;
    }

    /**
     * Batch async fetches go straight through, so a kernel requested only in a batch is never
     * pre-extracted.
     */
    public void batchFetchAsync(@NonNull List<String> kernelNames, @NonNull BatchFetchCallback callback) {
        getFetcher().batchFetchAsync(kernelNames, callback);
    }

    @NonNull
    public com.taobao.android.remoteso.api.fetcher.b readConfig(@NonNull String kernelName) {
        return getFetcher().readConfig(kernelName);
    }
}
