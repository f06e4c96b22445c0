// Stand-in for the DAI edge-computing SDK's model resource archive (com.tmall.android.dai.model): its URL and md5,
// and the md5 of each file it holds.
package com.tmall.android.dai.model;

import java.util.Map;

public class DAIModelResource {
    public final String fileUrl;
    public final String fileMd5;
    private final Map<String, String> entryMd5s;
    public final Map<String, String> versions;

    public DAIModelResource(String fileUrl, String fileMd5, Map<String, String> files, Map<String, String> versions) {
        this.fileUrl = fileUrl;
        this.fileMd5 = fileMd5;
        this.entryMd5s = files;
        this.versions = versions;
    }

    public Map<String, String> getEntryMd5s() {
        return entryMd5s;
    }
}
