// Stand-in for the UC SDK's archive tool (com.uc.webview.export.cyclone.UCCyclone): unpacks a
// kernel archive into a folder, unless it is unpacked there already. 7z archives are read with the
// served commons-compress.
package com.uc.webview.export.cyclone;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public final class UCCyclone {
    private UCCyclone() {
    }

    /**
     * Unpacks archive into outDir, only the entries filter accepts (all when null). Returns false,
     * unpacking nothing, when outDir holds files already and overwrite is off; true once unpacked.
     */
    public static boolean decompressIfNeeded(Context context, String type, File archive, File outDir, FilenameFilter filter,
            boolean overwrite) {
        if (!"7z".equals(type)) {
            throw new IllegalArgumentException("unsupported archive type: " + type);
        }
        String[] present = outDir.list();
        if (!overwrite && present != null && present.length > 0) {
            return false;
        }
        try (SevenZFile sevenZ = new SevenZFile(archive)) {
            String root = outDir.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            for (SevenZArchiveEntry entry = sevenZ.getNextEntry(); entry != null; entry = sevenZ.getNextEntry()) {
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)
                        || (filter != null && !filter.accept(target.getParentFile(), target.getName()))) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int n = sevenZ.read(buffer); n > 0; n = sevenZ.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot unpack " + archive, e);
        }
        return true;
    }
}
