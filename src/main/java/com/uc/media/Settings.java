/*
 * Typed key lookup with caller-supplied defaults. The two constants are the keys the factory hub
 * reads for the plugin spec and for apollo options.
 */
package com.uc.media;

import com.uc.media.annotation.KeepForRuntime;

@KeepForRuntime
public interface Settings {
    String ApolloSettings = "apollo_settings";
    String MediaPlayerPlugin = "crsp_mpplgs";

    String get(String key, String defaultValue);

    float get(String key, float defaultValue);

    int get(String key, int defaultValue);

    boolean get(String key, boolean defaultValue);
}
