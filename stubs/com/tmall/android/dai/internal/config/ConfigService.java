// Stand-in for the DAI edge-computing SDK's config service interface (com.tmall.android.dai.internal.config).
package com.tmall.android.dai.internal.config;

public interface ConfigService {
    interface BaseConfigCheckSuccessListener {
        void onSuccess();
    }

    void syncConfig();

    String getModelConfig(String name);

    void setBaseConfigCheckListener(BaseConfigCheckSuccessListener listener);

    void handleMockConfig(String json);
}
