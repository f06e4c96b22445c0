// Stand-in for the UC kernel's table of the global-setting ids sent to child processes at
// launch (b: to browser-type children, c: to the others). The kernel's own table is not in the
// tree, so none are listed and no settings map is sent.
package org.chromium.base.global_settings;

public final class n {
    public static final int[] b = new int[0];
    public static final int[] c = new int[0];
}
