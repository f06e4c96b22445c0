// Stand-in for the UC SDK's settings view handed to a media plug-in (com.uc.webview.export.media).
package com.uc.webview.export.media;

public interface Settings {
    boolean get(String name, boolean defaultValue);

    int get(String name, int defaultValue);

    float get(String name, float defaultValue);

    String get(String name, String defaultValue);
}
