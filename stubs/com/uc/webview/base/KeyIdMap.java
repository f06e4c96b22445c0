// Stand-in for the UC WebView SDK's setting-key table com.uc.webview.base.KeyIdMap (SDK not in
// the tree): one key name per setting index, which the core's table
// (org.chromium.base.global_settings.SettingKeys) uses too. The names are neutral ids ("k0", "k1",
// ...), unique per index, but for the two whose names the media player's code gives.
package com.uc.webview.base;

public final class KeyIdMap {
    public static final String[] a = new String[281];

    static {
        for (int i = 0; i < a.length; i++) {
            a[i] = "k" + i;
        }
        // The two names the media player reads its plugin settings by (com.uc.media.Settings).
        a[184] = "apollo_settings";
        a[200] = "crsp_mpplgs";
    }

    private KeyIdMap() {
    }
}
