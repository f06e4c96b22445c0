// Stand-in for the kernel's command line: the set of switches the native side starts with.
package org.chromium.base;

import java.util.LinkedHashSet;
import java.util.Set;

public final class CommandLine {
    private static final CommandLine INSTANCE = new CommandLine();
    private final Set<String> switches = new LinkedHashSet<>();

    public static CommandLine getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasSwitch(String name) {
        return switches.contains(name);
    }

    public synchronized void appendSwitch(String name) {
        switches.add(name);
    }

    public synchronized void removeSwitch(String name) {
        switches.remove(name);
    }
}
