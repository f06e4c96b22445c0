/*
 * Ensures the output directory exists, then passes the archive, compression type and overwrite
 * flag to UCCyclone.decompressIfNeeded and returns its boolean result.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.taobao.android.remoteso.tbadapter.util.ArchiveUtils;
import com.uc.webview.export.cyclone.UCCyclone;

import java.io.File;

public class ArchiveDecompressor {
    public static boolean decompress(@NonNull Context ctx, @NonNull String archiveFilePath, @NonNull @ArchiveUtils.CompressType String compressType, @NonNull String outputDir, boolean isOverWITE) {
        File fileDir = new File(outputDir);
        if (!fileDir.exists()) {
            // Missing parent directories are created too, so a nested output path such as
            // a/b/kernel can be used directly.
            fileDir.mkdirs();
        }
        return UCCyclone.decompressIfNeeded(ctx, compressType, new File(archiveFilePath), fileDir, null, isOverWITE);
    }
}
