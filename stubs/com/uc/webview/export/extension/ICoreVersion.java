// Stand-in for the UC SDK's core-version interface: the core registers its implementation in
// Instance, where the SDK reads it.
package com.uc.webview.export.extension;

public abstract class ICoreVersion {
    public static final class Instance {
        private static volatile ICoreVersion instance;

        public static void set(ICoreVersion version) {
            instance = version;
        }

        public static ICoreVersion get() {
            return instance;
        }
    }

    public abstract String version();

    public abstract String minSupportVersion();

    public abstract int apiLevel();

    public abstract String cpuArch();

    public abstract String buildTimestamp();

    public abstract String lastCommitAuthor();

    public abstract String lastCommitRevision();

    public abstract boolean supportInspector();

    public abstract Object invoke(int cmdId, Object[] args);
}
