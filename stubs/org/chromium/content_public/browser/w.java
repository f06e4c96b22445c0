// Stand-in for the UC kernel's (obfuscated) org.chromium.content_public.browser.w, the browser's
// task traits: a is the UI thread's.
package org.chromium.content_public.browser;

import org.chromium.base.task.TaskTraits;

public final class w {
    public static final TaskTraits a = new TaskTraits(true);

    private w() {
    }
}
