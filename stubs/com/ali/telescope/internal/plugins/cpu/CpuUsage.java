// Stand-in for the Telescope APM SDK's CPU usage sample (com.ali.telescope.internal.plugins.cpu).
package com.ali.telescope.internal.plugins.cpu;

public class CpuUsage {
    public long timeStamp;
    public long firstUsage;
    public long secondUsage;
}
