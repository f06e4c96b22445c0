// Stand-in for the privacy-list SDK's debug switch (com.alibaba.mobsec.privacydoublelist): off.
package com.alibaba.mobsec.privacydoublelist;

public class DebugConfig {
    public static boolean debug = false;
}
