package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Pages that the special-page sampling picked for monitoring in this run.
 */
public class PageSampleRegistry {
    /**
     * Copy-on-write: iteration never throws while pages are added, and a page added twice is kept
     * once.
     */
    public static final Set<String> specialPages = new CopyOnWriteArraySet<>();

    public static void addSpecialPage(String pageName) {
        specialPages.add(pageName);
    }
}
