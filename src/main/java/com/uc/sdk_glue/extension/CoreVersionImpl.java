/*
 * Reports fixed facts about this core build: version, minimum supported version, API level, build
 * stamp, revision and inspector support. CPU architecture is the one value decided at run time,
 * from EnvInfo.is64Bit. Construction registers the object through ICoreVersion's Instance holder,
 * and instance() returns the object kept by CoreVersionHolder.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.base.EnvInfo;
import com.uc.webview.base.annotations.Reflection;
import com.uc.webview.export.extension.ICoreVersion;

public final class CoreVersionImpl extends ICoreVersion {
    CoreVersionImpl(int i) {
        this();
    }

    @Reflection
    public static CoreVersionImpl instance() {
        return CoreVersionHolder.version;
    }

    private CoreVersionImpl() {
        // Registering in the constructor makes the object reachable through Instance as soon as it
        // exists, with no separate setup call.
        Instance.set(this);
    }

    @Override
    public final String cpuArch() {
        return EnvInfo.is64Bit() ? "arm64" : "arm";
    }

    @Override
    public final Object invoke(int cmdId, Object[] arvg) {
        // Arguments are ignored, and ids other than the two below return null.
        switch (cmdId) {
        case 1:
            return 8;
        case 1992344604:
            return "100.0.4896.58";
        default:
            return null;
        }
    }

    @Override
    public final int apiLevel() {
        return 40;
    }

    @Override
    public final String buildTimestamp() {
        return "250414151733";
    }

    @Override
    public final String lastCommitAuthor() {
        return "ci-agent@vendor.example";
    }

    @Override
    public final String lastCommitRevision() {
        return "368c7ca9b495667ab4a23b5584c9c858223e836f";
    }

    @Override
    public final String minSupportVersion() {
        return "5.6.0.6";
    }

    @Override
    public final boolean supportInspector() {
        return false;
    }

    @Override
    public final String version() {
        return "5.18.6.0";
    }
}
