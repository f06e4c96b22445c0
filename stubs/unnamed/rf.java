// Stand-in for AliNNKit's file helper (shipped shrunk into the unnamed package as rf): copies a
// bundled asset to a local file.
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class rf {
    public static void k(Context context, String assetPath, String localPath) throws IOException {
        File target = new File(localPath);
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
